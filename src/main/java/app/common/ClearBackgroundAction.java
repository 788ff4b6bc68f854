package app.common;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Animator end action that clears the view's background by setting the transparent color drawable,
 * resolved from the view's own context; the animator is only checked for null.
 */
public final class ClearBackgroundAction extends Lambda<Unit> implements Function1<Animator, Unit> {
    public final View view;

    public ClearBackgroundAction(View view) {
        super(1);
        this.view = view;
    }

    public Unit invoke(Animator it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Drawable clearDrawable = ContextCompat.getDrawable(view.getContext(), android.R.color.transparent);
        view.setBackground(clearDrawable);
        return Unit.INSTANCE;
    }
}
