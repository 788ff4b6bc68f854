/*
 * Supplies a new LoadingDialog on each invoke. BoardActivity passes the shared INSTANCE to
 * LazyKt.lazy, so each activity builds one dialog.
 */
package com.priredex.evrovel.activities;

import app.widgets.LoadingDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoardActivity$DialogHolderFactory extends Lambda implements Function0 {
    public static final BoardActivity$DialogHolderFactory INSTANCE = new BoardActivity$DialogHolderFactory();

   @Override
   public Object invoke() {
      return new LoadingDialog();
   }

   public BoardActivity$DialogHolderFactory() {
      super(0);
   }
}
