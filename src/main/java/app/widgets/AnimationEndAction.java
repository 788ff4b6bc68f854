package app.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Finishes the dismissal of the [Snackbar] when invoked with the animator
 */
public final class AnimationEndAction extends o.t.c.i_2 implements o.t.b.l_2 {
    public final Snackbar owner;

    @Override
    public Object L(Object obj) {
        // The argument must be an Animator, or the cast fails. Its value is not otherwise used.
        o.t.c.h.e((Animator) obj, "it");
        // Dismisses the owner each time this is invoked.
        this.owner.dismiss();
        return o.n_2.a;
    }

    public AnimationEndAction(Snackbar owner, ObjectAnimator firstAnimator, ObjectAnimator
            secondAnimator) {
        super(1);
        this.owner = owner;
    }
}
