/*
 * Each f() call reads the owner's ViewModelStore and rejects a null store with an exception. It
 * then passes the store to a new xe.a_2 and returns that object, so every call gets a fresh object
 * around the same store.
 */
package com.priredex.evrovel.activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import g.f_2;

import kd.a_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements a_2 {
    public final f_2 owner;

    @Override
    public final Object f() {
        ComponentActivity storeOwner = this.owner;
        Intrinsics.checkNotNullParameter(storeOwner, "storeOwner");
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
        xe.a_2 it = new xe.a_2(viewModelStore);

        return it;
    }

    public ViewModelStoreProvider(f_2 owner) {
        super(0);
        this.owner = owner;
    }
}
