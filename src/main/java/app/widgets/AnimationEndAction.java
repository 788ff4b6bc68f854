/*
 * Callback for the end of a Snackbar animation: when invoked with the finished Animator, it
 * dismisses the owning Snackbar.
 */
package app.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Finishes the dismissal of the [Snackbar] when invoked with the animator
 */
public final class AnimationEndAction extends Lambda implements Function1 {
    public final Snackbar owner;

    @Override
    public Object invoke(Object obj) {
        // The cast fails for a non-Animator argument, and a null one throws before dismiss() runs.
        Intrinsics.checkNotNullParameter((Animator) obj, "it");
        this.owner.dismiss();
        return Unit.INSTANCE;
    }

    public AnimationEndAction(Snackbar owner, ObjectAnimator firstAnimator, ObjectAnimator
            secondAnimator) {
        super(1);
        this.owner = owner;
    }
}
