package com.priredex.evrovel.activities;

import g.f_2;

import kd.a_2;

import kotlin.jvm.internal.Lambda;

import viewmodel.MainViewModel;

import y6.v0_2;

/**
 * Passes the owner, the store supplier and the MainViewModel class reference to v0_2.J and returns
 * the result.
 */
public final class MainViewModelFactory extends Lambda implements a_2 {
    public final f_2 owner;
    public final a_2 storeProvider;

    public MainViewModelFactory(f_2 owner, ViewModelStoreProvider storeProvider) {
        super(0);
        this.owner = owner;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object f() {
        ld.d_2 viewModelClass = ld.s_2.a(MainViewModel.class);
        a_2 storeProvider = this.storeProvider;

        return v0_2.J(this.owner, storeProvider, viewModelClass);
    }
}
