/*
 * Handles a tap on the credit-time-by-gems button of a TimeoutWidget. It enters a loading state,
 * asks the widget's Callback to reset the board, pauses the countdown and disables the button
 * until the Callback reports back. The result callback always ends the loading state. On failure
 * it re-enables the button and restarts the timer; on success both are left as they are.
 */
package app.widgets;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.CountdownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.priredex.evrovel.R;

/**
 * Called on click of the "credit time by gems" button
 * @see TimeoutWidget
 */
public final class CreditTimeClickListener implements View.OnClickListener {
    public final TimeoutWidget owner;
    public final TimeoutWidget.Callback callback;

    @Override
    public final void onClick(View v) {
        // Taps while a request is in flight are ignored, so onResetBoard is never asked twice
        // before its result arrives.
        if (!this.owner.getLoading()) {
            TimeoutWidget.setLoading(this.owner, true);

            /**
             * Ends the loading state; if no credit was given, re-enables the
             * "credit time" button and restarts the timer.
             */
            final class CreditTimeCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    // Unboxing throws on a null result, before setLoading runs.
                    boolean success = (Boolean) obj;
                    TimeoutWidget.setLoading(owner, false);
                    if (!success) {
                        View view = owner.view;
                        if (view != null) {
                            ConstraintLayout creditTime = view.findViewById(R.id.creditTimeByGems);
                            if (creditTime != null) {
                                creditTime.setEnabled(true);
                            }
                        }

                        owner.startOrResumeTimer();
                    }

                    return Unit.INSTANCE;
                }

                CreditTimeCallback() {
                    super(1);
                }
            }

            this.callback.onResetBoard(new CreditTimeCallback());

            CountdownTimer timer = this.owner.timer;
            if (timer != null) {
                // Setting the cancelled flag stops the countdown while the reset is pending;
                // startOrResumeTimer in the result callback is how it resumes.
                timer.cancelled = true;
            }

            View view = this.owner.view;
            if (view != null) {
                ConstraintLayout creditTime = view.findViewById(R.id.creditTimeByGems);
                if (creditTime != null) {
                    creditTime.setEnabled(false);
                }
            }
        }

    }

    public CreditTimeClickListener(TimeoutWidget owner, TimeoutWidget.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
