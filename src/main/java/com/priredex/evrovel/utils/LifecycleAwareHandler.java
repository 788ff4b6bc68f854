package com.priredex.evrovel.utils;

import android.os.Handler;

import androidx.activity.ComponentActivity;

import l.p.Lifecycle;
import l.p.LifecycleObserver;
import l.p.LifecycleOwner;
import l.p.LifecycleRegistry;
import l.p.OnLifecycleEvent;

import o.t.c.Intrinsics;

public final class LifecycleAwareHandler implements LifecycleObserver {

    public Handler handler;

    public LifecycleAwareHandler(LifecycleOwner owner) {

        Intrinsics.e(owner, "owner");

        // The owner must be a ComponentActivity, or this cast throws ClassCastException.
        ComponentActivity activity = (ComponentActivity) owner;

        LifecycleRegistry lifecycle = activity.g_3;
        Intrinsics.d(lifecycle, "owner.lifecycle");

        // An owner that is already destroyed gets no handler, so postIfAlive returns false from
        // the start.
        if (lifecycle.b_3 != Lifecycle.State.DESTROYED) {
            handler = (new Handler());
            activity.g_3.a(this);
        }
    }

    /**
     * Drops every pending post. The null handler afterwards turns later posts into no-ops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
    }

    /**
     * Returns false without queuing r once destroyed, or if this was built after destruction.
     */
    public final boolean postIfAlive(Runnable r, long delayMillis) {

        Intrinsics.e(r, "r");

        Handler safeHandler = this.handler;

        return safeHandler != null ? safeHandler.postDelayed(r, delayMillis) : false;
    }
}
