package app.common;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bridges a Kotlin function to Animator.AnimatorListener. The function receives the animator from
 * onAnimationEnd.
 */
public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Function1<? super Animator, Unit> callback;

    public AnimatorEndListener(Function1<? super Animator, Unit> callback) {
        this.callback = callback;
    }

    public void onAnimationStart(Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }


    /**
     * Start, cancel and repeat only check their argument for null.
     */
    public void onAnimationEnd(Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        callback.invoke(p0);
    }


    public void onAnimationCancel(Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }


    public void onAnimationRepeat(Animator p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
    }
}
