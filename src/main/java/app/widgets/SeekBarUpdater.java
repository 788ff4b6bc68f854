package app.widgets;

import android.view.View;
import android.widget.SeekBar;

import app.common.CountdownTimer;
import app.common.CoroutineUtils;

import com.priredex.evrovel.R;

import i.a.a0;

/**
 * Does the actual work of updating the UI.
 */
@o.q.j.a.e(c = "com.priredex.evrovel.widgets.TimeoutWidget$show$2$1",
        f = "TimeoutWidget.kt",
        l = {},
        m = "invokeSuspend")
public final class SeekBarUpdater extends o.q.j.a.h implements o.t.b.p_2 {
    public a0 scope;
    public final SeekBarUpdateAction owner;

    @Override
    public final Object d(Object result) {
        o.n_2 unit = o.n_2.a;
        CoroutineUtils.throwOnFailure(result);
        TimeoutWidget widget = owner.owner;
        View view = widget.view;
        // Needs both the view and the timer. If the view is gone, the timer is reset instead of a
        // detached bar being updated.
        if (view != null && widget.timer != null) {
            o.t.c.h.c(view);
            SeekBar bar = (SeekBar) view.findViewById(R.id.takeCreditBar);
            o.t.c.h.d(bar, "view!!.takeCreditBar");
            View currentView = owner.owner.view;
            o.t.c.h.c(currentView);
            SeekBar currentBar = (SeekBar) currentView.findViewById(R.id.takeCreditBar);
            o.t.c.h.d(currentBar, "view!!.takeCreditBar");
            int max = currentBar.getMax();
            CountdownTimer timer = owner.owner.timer;
            o.t.c.h.c(timer);
            // Progress counts down from the bar's max: with max 30 and 12 elapsed ticks the bar
            // shows 18. The long tick count is truncated to int.
            bar.setProgress(max - (int) timer.elapsedTicks);
        } else {
            // A timer left without a view is reset.
            CountdownTimer timer = widget.timer;
            if (timer != null) {
                timer.reset();
            }
        }

        return unit;
    }

    @Override
    public final Object F(Object value, Object completion) {
        o.q.d_2 continuation = (o.q.d_2) completion;
        o.t.c.h.e(continuation, "completion");
        continuation.getContext();
        // Runs the body on this instance with a unit result instead of building a new one through
        // a().
        return this.d(o.n_2.a);
    }

    @Override
    public final o.q.d_2<o.n_2> a(Object value, o.q.d_2<?> completion) {
        o.t.c.h.e(completion, "completion");
        SeekBarUpdater updater = new SeekBarUpdater(owner, completion);
        updater.scope = (a0) value;
        return (o.q.d_2<o.n_2>) (o.q.d_2) updater;
    }

    public SeekBarUpdater(SeekBarUpdateAction owner, o.q.d_2 completion) {
        super(2, completion);
        this.owner = owner;
    }
}
