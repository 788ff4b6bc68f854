/*
 * A Kotlin function of one Animator argument that fits the onAnimationEnd and onEnd helpers. The
 * animator passed in is ignored, and target is cast by id when the function runs.
 */
package unnamed;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One class serves two animator steps, picked by id: 0 starts the target animator, 1 runs the
 * target function.
 */
public final class AnimatorStepCallback extends Lambda<Unit> implements Function1<Animator, Unit> {
    public final int id;
    public final Object target;

    public AnimatorStepCallback(int id, Object target) {
        super(1);
        this.id = id;
        this.target = target;
    }

    @Override
    public Unit invoke(Animator animator) {
        // Any id other than 0 treats target as a Function0, and a target of the other type throws
        // ClassCastException.
        if (this.id == 0) {
            ((Animator) this.target).start();
        } else {
            ((Function0) this.target).invoke();
        }
        return Unit.INSTANCE;
    }
}
