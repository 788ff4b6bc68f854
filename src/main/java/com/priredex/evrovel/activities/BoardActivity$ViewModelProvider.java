/*
 * Resolves BoardViewModel through Koin's getViewModel for the given activity, passing the stored
 * factory that supplies the ViewModelStore owner. BoardActivity wraps it in a Lazy, so resolution
 * happens on the first getViewModel call.
 */
package com.priredex.evrovel.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CoroutineUtils;
import com.priredex.evrovel.viewModel.BoardViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class BoardActivity$ViewModelProvider extends Lambda implements Function0 {
    public final AppCompatActivity activity;
    public final Function0 factory;

   @Override
   public Object invoke() {
      // The qualifier and parameters arguments are passed as null.
      return ActivityExtKt.getViewModel(this.activity, null, null, this.factory, Reflection.getOrCreateKotlinClass(BoardViewModel.class), null);
   }

   public BoardActivity$ViewModelProvider(AppCompatActivity activity, Qualifier qualifier, Function0 factory, Function0 parameters) {
      super(0);
      this.activity = activity;
      this.factory = factory;
   }
}
