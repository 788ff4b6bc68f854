/*
 * Posts delayed runnables only while the owning activity is alive. The constructor creates a
 * Handler and registers as an observer unless the lifecycle is already destroyed. On destroy it
 * drops all pending work and the handler, so postIfAlive then returns false.
 */
package com.priredex.evrovel.utils;

import android.os.Handler;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleAwareHandler implements LifecycleObserver {

    public Handler handler;

    public LifecycleAwareHandler(LifecycleOwner owner) {

        Intrinsics.checkNotNullParameter(owner, "owner");

        // The owner must be a ComponentActivity; any other LifecycleOwner fails this cast.
        ComponentActivity activity = (ComponentActivity) owner;

        Lifecycle lifecycle = activity.getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "owner.lifecycle");

        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            // The no-argument Handler uses the calling thread's Looper, so runnables run on the
            // thread that built this object.
            handler = (new Handler());
            activity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
    }

    public final boolean postIfAlive(Runnable r, long delayMillis) {

        Intrinsics.checkNotNullParameter(r, "r");

        Handler safeHandler = this.handler;

        // Returns false when the handler is gone, when the activity was already destroyed at
        // construction or after onDestroy, so callers can tell the runnable was not queued.
        return safeHandler != null ? safeHandler.postDelayed(r, delayMillis) : false;
    }
}
