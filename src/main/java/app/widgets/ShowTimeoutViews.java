package app.widgets;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.CoroutineUtils;

import com.priredex.evrovel.R;

import i.a.a0;

/**
 * Does the actual set-up of the error UI
 */
@o.q.j.a.e(c = "com.priredex.evrovel.widgets.TimeoutWidget$show$3$1",
        f = "TimeoutWidget.kt",
        l = {},
        m = "invokeSuspend")
public final class ShowTimeoutViews extends o.q.j.a.h implements o.t.b.p_2 {
    public a0 scope;
    public final ShowTimeoutAction owner;

    @Override
    public final Object d(Object result) {
        CoroutineUtils.throwOnFailure(result);
        View current = owner.owner.view;
        // If the widget's view is gone, nothing changes and the coroutine still completes.
        if (current != null) {
            o.t.c.h.c(current);
            AppCompatTextView text = (AppCompatTextView) current.findViewById(R.id.or_textview);
            o.t.c.h.d(text, "view!!.or_textview");
            // Hides every way to earn more time: the "or" text, the extra-time text, the gem
            // credit, the watch-ad button and the credit bar. Only retry is left.
            CoroutineUtils.hide(text, true);
            current = owner.owner.view;
            o.t.c.h.c(current);
            text = (AppCompatTextView) current.findViewById(R.id.extratime_text);
            o.t.c.h.d(text, "view!!.extratime_text");
            CoroutineUtils.hide(text, true);
            current = owner.owner.view;
            o.t.c.h.c(current);
            ConstraintLayout creditTime = (ConstraintLayout) current.findViewById(R.id.creditTimeByGems);
            o.t.c.h.d(creditTime, "view!!.creditTimeByGems");
            CoroutineUtils.hide(creditTime, true);
            current = owner.owner.view;
            o.t.c.h.c(current);
            AppCompatButton watchAd = (AppCompatButton) current.findViewById(R.id.watch_ad_btn);
            o.t.c.h.d(watchAd, "view!!.watch_ad_btn");
            CoroutineUtils.hide(watchAd, true);
            current = owner.owner.view;
            o.t.c.h.c(current);
            SeekBar creditBar = (SeekBar) current.findViewById(R.id.takeCreditBar);
            o.t.c.h.d(creditBar, "view!!.takeCreditBar");
            CoroutineUtils.hide(creditBar, true);
            current = owner.owner.view;
            o.t.c.h.c(current);
            AppCompatButton retry = (AppCompatButton) current.findViewById(R.id.timeout_retry);
            o.t.c.h.d(retry, "view!!.timeout_retry");
            // Retry is shown last, after all the credit options are hidden.
            CoroutineUtils.show(retry);
        }

        return o.n_2.a;
    }

    @Override
    public final Object F(Object value, Object completion) {
        // Unlike SeekBarUpdater, this builds a fresh instance bound to the scope through a()
        // before running the body.
        return ((ShowTimeoutViews) this.a(value, (o.q.d_2) completion)).d(o.n_2.a);
    }

    @Override
    public final o.q.d_2<o.n_2> a(Object value, o.q.d_2<?> completion) {
        o.t.c.h.e(completion, "completion");
        ShowTimeoutViews views = new ShowTimeoutViews(owner, completion);
        views.scope = (a0) value;
        return (o.q.d_2<o.n_2>) (o.q.d_2) views;
    }

    public ShowTimeoutViews(ShowTimeoutAction owner, o.q.d_2 completion) {
        super(2, completion);
        this.owner = owner;
    }
}
