/*
 * Constraint layout that inflates the swipe_tutorial layout into itself and holds an optional
 * Animator. cancelAnimator stops that animator if it is running and drops the reference. The
 * SwipeDirection enum names three swipe directions.
 */
package com.priredex.evrovel.widgets.tutorial;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priredex.evrovel.R;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeTutorial extends ConstraintLayout {

    public Animator animator;

    /**
     * Keeps the context passed to the constructor.
     */
    public final Context context;

    public boolean animating;

    public SwipeTutorial(Context mContext, AttributeSet attrs) {
        super(mContext, attrs, 0);

        Intrinsics.checkNotNullParameter(mContext, "mContext");

        this.context = mContext;

        LayoutInflater.from(mContext).inflate(R.layout.swipe_tutorial, this, true);
    }

    /**
     * Cancels only a running animator, then clears the field in every case, so a second call does
     * nothing.
     */
    public final void cancelAnimator() {
        {
            Animator animator = this.animator;

            if (animator != null && animator.isRunning()) {
                Animator animator2 = this.animator;

                if (animator2 != null) {
                    animator2.cancel();
                }
            }
        }

        if (this.animator != null) {
            this.animator = (Animator) null;
        }
    }

    public enum SwipeDirection {
        LEFT_TO_RIGHT,
        TOP_TO_DOWN,
        LEFT_TO_RIGHT_CROSS
    }

}
