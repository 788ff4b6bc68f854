/*
 * Supplies MainActivity's HomeViewModel on demand. The activity keeps this factory in a lazy, so
 * invoke runs only once per activity instance, on the first getViewModel call.
 */
package com.priredex.evrovel.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.board.coroutines.HomeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;

/**
 * Passes the owner, the store supplier and the HomeViewModel class to Koin's getViewModel and returns
 * the result.
 */
public final class MainViewModelFactory extends Lambda implements Function0 {
    public final AppCompatActivity owner;
    public final Function0 storeProvider;

    public MainViewModelFactory(AppCompatActivity owner, ViewModelStoreFactory storeProvider) {
        super(0);
        this.owner = owner;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object invoke() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(HomeViewModel.class);
        Function0 storeProvider = this.storeProvider;

        // The three null arguments keep Koin's defaults for its optional slots. The ViewModelStore
        // comes from storeProvider.
        return ActivityExtKt.getViewModel(this.owner, null, null, storeProvider, viewModelClass, null);
    }
}
