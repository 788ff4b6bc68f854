/*
 * Gives Koin the owner for BoardViewModel by wrapping the activity's ViewModelStore in a
 * ViewModelOwner. The store belongs to the activity, so the resolved view model lives as long as
 * that store does, including across configuration changes.
 */
package com.priredex.evrovel.activities;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BoardActivity$ViewModelStoreFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

   @Override
   public Object invoke() {
      ComponentActivity storeOwner = this.activity;
      ViewModelStore viewModelStore = storeOwner.getViewModelStore();
      return new ViewModelOwner(viewModelStore, null);
   }

   public BoardActivity$ViewModelStoreFactory(AppCompatActivity activity) {
      super(0);
      this.activity = activity;
   }
}
