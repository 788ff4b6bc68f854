/*
 * Kotlin function object of no arguments that, when called, resolves an AllLevelViewModel for the
 * owner through Koin. It keeps only the owner and the store producer, so each call repeats the
 * same lookup.
 */
package com.priredex.evrovel.activities;

import androidx.appcompat.app.AppCompatActivity;

import app.board.coroutines.AllLevelViewModel;
import app.common.CoroutineUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AllLevelViewModelProvider extends Lambda implements Function0 {
        /**
         * The qualifier and parameters arguments are not stored. Resolution always passes null in
         * their place.
         */
        public AllLevelViewModelProvider(AppCompatActivity owner, org.koin.core.qualifier.Qualifier qualifier, Function0 storeProducer, Function0 parameters) {
            // Arity 0: invoke takes no arguments.
            super(0);
            this.owner = owner;
            this.storeProducer = storeProducer;
        }

        @Override
        public Object invoke() {
            // Resolves AllLevelViewModel for the owner through the stored store producer.
            return org.koin.androidx.viewmodel.ext.android.ActivityExtKt.getViewModel(owner, null, null, storeProducer, Reflection.getOrCreateKotlinClass(AllLevelViewModel.class), null);
        }

        public final AppCompatActivity owner;
        /**
         * Passed on unchanged to getViewModel on every call.
         */
        public final Function0 storeProducer;
    }
