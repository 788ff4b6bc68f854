/*
 * Coroutine body, launched by SeekBarUpdateAction on the main thread, that syncs the take-credit
 * seek bar with its TimeoutWidget's countdown. When the widget still has both a view and a timer,
 * it sets the bar to the ticks remaining. When either is gone, it resets the timer if one exists.
 * It never suspends, so each run completes in one pass.
 */
package app.widgets;

import android.view.View;
import android.widget.SeekBar;

import app.common.CountdownTimer;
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
 * Does the actual work of updating the UI.
 */
@DebugMetadata(c = "com.priredex.evrovel.widgets.TimeoutWidget$show$2$1",
        f = "TimeoutWidget.kt",
        l = {},
        m = "invokeSuspend")
public final class SeekBarUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final SeekBarUpdateAction owner;

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(result);
        TimeoutWidget widget = owner.owner;
        View view = widget.view;
        // Both must be present, because the bar lives in the view and its value comes from the
        // timer.
        if (view != null && widget.timer != null) {
            Intrinsics.checkNotNull(view);
            SeekBar bar = (SeekBar) view.findViewById(R.id.takeCreditBar);
            Intrinsics.checkNotNullExpressionValue(bar, "view!!.takeCreditBar");
            View currentView = owner.owner.view;
            Intrinsics.checkNotNull(currentView);
            SeekBar currentBar = (SeekBar) currentView.findViewById(R.id.takeCreditBar);
            Intrinsics.checkNotNullExpressionValue(currentBar, "view!!.takeCreditBar");
            int max = currentBar.getMax();
            CountdownTimer timer = owner.owner.timer;
            Intrinsics.checkNotNull(timer);
            // Progress counts down: with a max of 30 and 12 ticks elapsed, the bar shows 18, and
            // the (int) cast narrows the elapsed value before subtracting.
            bar.setProgress(max - (int) timer.getTicksElapsed());
        } else {
            CountdownTimer timer = widget.timer;
            if (timer != null) {
                // With no view left to update, the timer is reset rather than left running.
                timer.reset();
            }
        }

        return unit;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        continuation.getContext();
        // Runs the body on this instance with a unit result instead of building a new one through
        // create().
        return this.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each create call yields a new instance tied to the given completion, carrying the scope
        // passed as value.
        SeekBarUpdater updater = new SeekBarUpdater(owner, completion);
        updater.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) updater;
    }

    public SeekBarUpdater(SeekBarUpdateAction owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }
}
