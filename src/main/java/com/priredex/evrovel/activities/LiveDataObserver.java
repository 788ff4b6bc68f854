/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes every emitted value to
 * it. Equality and hashing depend only on the wrapped function, so two wrappers around the same
 * function count as the same observer.
 */
package com.priredex.evrovel.activities;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class LiveDataObserver implements Observer, FunctionAdapter {
    public final Function1 callback;

    @Override
    public final Function1 getFunctionDelegate() {
        return this.callback;
    }

    @Override
    public final void onChanged(Object value) {
        this.callback.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Any other object that is both an Observer and a FunctionAdapter is equal when its
        // delegate matches; the comparison handles a null delegate without throwing.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.callback, ((FunctionAdapter)other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // callback must be non-null, because both this and onChanged dereference it.
        return this.callback.hashCode();
    }

    public LiveDataObserver(Function1 callback) {
        this.callback = callback;
    }
}
