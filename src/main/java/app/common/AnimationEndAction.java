package app.common;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a no-argument action into a function of the finished Animator, as AnimatorEndListener
 * expects, and ignores the animator itself.
 */
public final class AnimationEndAction extends Lambda<Unit> implements Function1<Animator, Unit> {
    public final Function0 endAction;

    public AnimationEndAction(Function0 endAction) {
        // The arity of 1 matches Function1's single Animator argument.
        super(1);
        this.endAction = endAction;
    }

    public Unit invoke(Animator it) {
        Intrinsics.checkNotNullParameter(it, "it");
        endAction.invoke();
        return Unit.INSTANCE;
    }
}
