/*
 * Handles the daily reward claim tap. It shows a spinner and hands a result callback to the
 * supplied function, which performs the claim. When the result comes back the spinner is hidden.
 * On success the event is logged, the gift box animation and the optional sound play, the claim
 * view is swapped for the claimed view, and the credited gem count is shown. A failed claim only
 * hides the spinner.
 */
package app.widgets;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AnalyticsKt;
import app.common.CoroutineUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priredex.evrovel.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Called on click of the daily reward claim button.
 */
public final class DailyRewardClickListener implements View.OnClickListener {

    public final View view;
    public final DialogState state;
    public final Function1 callback;
    public final int gemCount;

    public DailyRewardClickListener(View view, DialogState state, Function1 callback, int gemCount) {
        this.view = view;
        this.state = state;
        this.callback = callback;
        this.gemCount = gemCount;
    }

    @Override public final void onClick(View v) {
        ProgressBar loadingSpinner = view.findViewById(R.id.loadingSpinner);
        CoroutineUtils.show(loadingSpinner);

        /**
         * Receives whether the claim succeeded; on success logs the event and shows the claimed state.
         */
        final class ClaimResultCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // Unboxing throws if the function passes null instead of a Boolean.
                boolean success = ((Boolean) obj).booleanValue();
                ProgressBar loadingSpinner = view.findViewById(R.id.loadingSpinner);
                CoroutineUtils.hide(loadingSpinner);
                if (success) {
                    AnalyticsKt.logEvent("daily_reward_collected", null);
                    LottieAnimationView lottieGiftBoxPlayer2 = view.findViewById(R.id.lottieGiftBoxPlayer2);
                    // With the minimum progress at 0.2, playback covers the remaining part of the
                    // gift box animation rather than starting from its beginning.
                    lottieGiftBoxPlayer2.setMinProgress(0.2f);
                    lottieGiftBoxPlayer2.playAnimation();
                    // The media player on DialogState is optional, so the sound is skipped when
                    // none was set.
                    MediaPlayer mediaPlayer = state.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    ConstraintLayout bonusClaimedView = view.findViewById(R.id.bonusClaimedView);
                    CoroutineUtils.show(bonusClaimedView);
                    ConstraintLayout bonusClaimView = view.findViewById(R.id.bonusClaimView);
                    CoroutineUtils.hide(bonusClaimView, true);
                    AppCompatTextView gemsCredited = view.findViewById(R.id.gemsCreditedTxt);
                    // Pluralises by count: gemCount 1 gives "You got 1 gem" and 5 gives "You got 5
                    // gems", while 0 or a negative value also gets no "s".
                    gemsCredited.setText("You got " + gemCount + " gem" + (gemCount > 1 ? "s" : ""));
                }
                return Unit.INSTANCE;
            }

            ClaimResultCallback() {
                super(1);
            }
        }

        callback.invoke(new ClaimResultCallback());
    }


}
