/*
 * Handles a tap on the watch-ad button of a TimeoutWidget. It enters a loading state, calls the
 * Callback's onWatchAd with a result callback, pauses the countdown and disables the button. The
 * result callback always clears loading. When it reports false it re-enables the button and
 * restarts the timer; when true, both stay as they are.
 */
package app.widgets;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.common.CountdownTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.priredex.evrovel.R;

/**
 * Called on click of 'watch ad' button
 * @see TimeoutWidget
 */
public final class WatchAdClickListener implements View.OnClickListener {
    public final TimeoutWidget owner;
    public final TimeoutWidget.Callback callback;

    public WatchAdClickListener(TimeoutWidget owner, TimeoutWidget.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A second tap while loading does nothing, so at most one onWatchAd request is pending at
        // a time.
        if (!this.owner.getLoading()) {
            TimeoutWidget.setLoading(this.owner, true);

            /**
             * Ends the loading state; if the callback reports failure, re-enables the
             * button and restarts the timer.
             */
            final class LoadingCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    // Unboxing throws on a null result, before setLoading runs.
                    boolean shown = (Boolean) obj;
                    TimeoutWidget.setLoading(owner, false);
                    if (!shown) {
                        View view = owner.view;
                        if (view != null) {
                            AppCompatButton button = view.findViewById(R.id.watch_ad_btn);
                            if (button != null) {
                                button.setEnabled(true);
                            }
                        }

                        owner.startOrResumeTimer();
                    }

                    return Unit.INSTANCE;
                }

                LoadingCallback() {
                    super(1);
                }
            }

            this.callback.onWatchAd(new LoadingCallback());

            CountdownTimer timer = this.owner.timer;
            if (timer != null) {
                // Flagging the timer as cancelled halts the countdown until startOrResumeTimer is
                // called from the result callback.
                timer.cancelled = true;
            }

            View view = this.owner.view;
            if (view != null) {
                AppCompatButton button = view.findViewById(R.id.watch_ad_btn);
                if (button != null) {
                    button.setEnabled(false);
                }
            }
        }

    }
}
