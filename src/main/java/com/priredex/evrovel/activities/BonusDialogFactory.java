/*
 * Supplies a fresh DialogState each time it is invoked; its shared INSTANCE is the lazy
 * initializer for the activity's daily-bonus dialog state.
 */
package com.priredex.evrovel.activities;

import app.widgets.DialogState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BonusDialogFactory extends Lambda implements Function0 {
        public static final BonusDialogFactory INSTANCE;

        @Override
        public Object invoke() {
            return new DialogState();
        }

        public BonusDialogFactory() {
            super(0);
        }

        static {
            INSTANCE = new BonusDialogFactory();
        }
}
