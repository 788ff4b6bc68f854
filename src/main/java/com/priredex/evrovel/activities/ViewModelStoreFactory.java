package com.priredex.evrovel.activities;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the owner's ViewModelStore only when invoked, not at construction, and passes it to
 * a Koin ViewModelOwner.
 */
public final class ViewModelStoreFactory extends Lambda implements Function0 {
        public ViewModelStoreFactory(AppCompatActivity owner) {
            super(0);
            this.owner = owner;
        }

        @Override
        public Object invoke() {
            ComponentActivity storeOwner = owner;
            ViewModelStore store = storeOwner.getViewModelStore();
            return new ViewModelOwner(store, null);
        }

 public final AppCompatActivity owner;
}
