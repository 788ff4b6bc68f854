/*
 * Supplies a new, empty DialogHolder on each invoke. BoardActivity's lazy hint holder uses the
 * shared INSTANCE, so each activity gets its own holder.
 */
package com.priredex.evrovel.activities;

import app.widgets.DialogHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoardActivity$HintDialogFactory extends Lambda implements Function0 {
    public static final BoardActivity$HintDialogFactory INSTANCE = new BoardActivity$HintDialogFactory();

   @Override
   public Object invoke() {
      return new DialogHolder();
   }

   public BoardActivity$HintDialogFactory() {
      super(0);
   }
}
