/*
 * Shared singleton whose f() builds a new StoreManager on every call and never reuses one.
 */
package com.priredex.evrovel.activities;

import kd.a_2;

import kotlin.jvm.internal.Lambda;

import ui.StoreManager;

public final class StoreFactory extends Lambda implements a_2 {
    public static final StoreFactory INSTANCE = new StoreFactory();

    @Override
    public final Object f() {
        return new StoreManager();
    }

    public StoreFactory() {
        super(0);
    }
}
