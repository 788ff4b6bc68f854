package com.priredex.evrovel.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.common.CoroutineUtils;
import com.priredex.evrovel.viewModel.BoardViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * This resolves BoardViewModel for the activity through the store factory on first access.
 */
public final class BoardActivity$ViewModelProvider extends Lambda implements Function0 {
    public final AppCompatActivity activity;
    public final Function0 factory;

   @Override
   public Object invoke() {
      return CoroutineUtils.resolveViewModel(this.activity, null, this.factory, Reflection.getOrCreateKotlinClass(BoardViewModel.class), null);
   }

   /**
    * Only the activity and the factory are kept. The qualifier and parameters are not stored.
    */
   public BoardActivity$ViewModelProvider(AppCompatActivity activity, r.a.b.l.a qualifier, Function0 factory, Function0 parameters) {
      super(0);
      this.activity = activity;
      this.factory = factory;
   }
}
