/*
 * Supplies a new TimeoutDialog each time it is invoked; its single INSTANCE is the lazy
 * initializer behind the activity's store dialog that offers gems for watching an ad.
 */
package com.priredex.evrovel.activities;

import app.widgets.TimeoutDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GemsAdHelperFactory extends Lambda implements Function0 {
        public static final GemsAdHelperFactory INSTANCE;

        @Override
        public Object invoke() {
            return new TimeoutDialog();
        }

        public GemsAdHelperFactory() {
            super(0);
        }

        static {
            INSTANCE = new GemsAdHelperFactory();
        }
}
