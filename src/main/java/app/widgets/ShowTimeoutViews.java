/*
 * Coroutine body, launched by ShowTimeoutAction on the main thread, that turns the TimeoutWidget's
 * view into its retry state. It hides or_textview, extratime_text, the credit-by-gems button, the
 * watch-ad button and the take-credit bar, then shows the retry button. Nothing happens if the
 * widget has no view, and the body never suspends.
 */
package app.widgets;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.CoroutineUtils;

import com.priredex.evrovel.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Does the actual set-up of the error UI
 */
@DebugMetadata(c = "com.priredex.evrovel.widgets.TimeoutWidget$show$3$1",
        f = "TimeoutWidget.kt",
        l = {},
        m = "invokeSuspend")
public final class ShowTimeoutViews extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ShowTimeoutAction owner;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        // The view is read once for the null check; each later lookup reads owner.owner.view
        // again, and the non-null checks throw if it was cleared in between.
        View current = owner.owner.view;
        if (current != null) {
            Intrinsics.checkNotNull(current);
            AppCompatTextView text = (AppCompatTextView) current.findViewById(R.id.or_textview);
            // Each findViewById result is checked too, so a layout missing any of these ids throws
            // instead of being skipped.
            Intrinsics.checkNotNullExpressionValue(text, "view!!.or_textview");
            CoroutineUtils.hide(text, true);
            current = owner.owner.view;
            Intrinsics.checkNotNull(current);
            text = (AppCompatTextView) current.findViewById(R.id.extratime_text);
            Intrinsics.checkNotNullExpressionValue(text, "view!!.extratime_text");
            CoroutineUtils.hide(text, true);
            current = owner.owner.view;
            Intrinsics.checkNotNull(current);
            ConstraintLayout creditTime = (ConstraintLayout) current.findViewById(R.id.creditTimeByGems);
            Intrinsics.checkNotNullExpressionValue(creditTime, "view!!.creditTimeByGems");
            CoroutineUtils.hide(creditTime, true);
            current = owner.owner.view;
            Intrinsics.checkNotNull(current);
            AppCompatButton watchAd = (AppCompatButton) current.findViewById(R.id.watch_ad_btn);
            Intrinsics.checkNotNullExpressionValue(watchAd, "view!!.watch_ad_btn");
            CoroutineUtils.hide(watchAd, true);
            current = owner.owner.view;
            Intrinsics.checkNotNull(current);
            SeekBar creditBar = (SeekBar) current.findViewById(R.id.takeCreditBar);
            Intrinsics.checkNotNullExpressionValue(creditBar, "view!!.takeCreditBar");
            CoroutineUtils.hide(creditBar, true);
            current = owner.owner.view;
            Intrinsics.checkNotNull(current);
            AppCompatButton retry = (AppCompatButton) current.findViewById(R.id.timeout_retry);
            Intrinsics.checkNotNullExpressionValue(retry, "view!!.timeout_retry");
            // The retry button is shown last, after the other five controls are hidden, so it ends
            // as the only one of these six that is visible.
            CoroutineUtils.show(retry);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Unlike SeekBarUpdater, this builds a fresh instance bound to the scope through create()
        // before running the body.
        return ((ShowTimeoutViews) (Continuation) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    // Builds the instance the coroutine machinery runs: a copy with the same owner, the given
    // completion and the scope passed as value. A null completion throws.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ShowTimeoutViews views = new ShowTimeoutViews(owner, completion);
        views.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) views;
    }

    public ShowTimeoutViews(ShowTimeoutAction owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }
}
