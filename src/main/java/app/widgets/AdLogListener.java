/*
 * Receives ad load and ad UI events from the GreedyGame ad view callback and writes one debug log
 * line per event under the GGADS tag. It keeps no state, so events may arrive in any order and the
 * same instance can be reused.
 */
package app.widgets;

import android.util.Log;

import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs ad lifecycle events.
 */
public final class AdLogListener implements AdLoadCallback {

    /**
     * Log a failed ad load together with its cause
     * @param cause The error
     */
    @Override
    public void onAdLoadFailed(AdRequestErrors cause) {
        // Throws at once if the SDK passes a null cause, so the log line below never prints a null
        // error.
        Intrinsics.checkNotNullParameter(cause, "cause");
        Log.d("GGADS", "Ad Load Failed " + cause);
    }

    @Override
    public void onUiiOpened() {
        Log.d("GGADS", "Uii Opened");
    }

    @Override
    public void onReadyForRefresh() {
        Log.d("GGADS", "Ad ready for refresh");
    }

    @Override
    public void onUiiClosed() {
        Log.d("GGADS", "Uii Closed");
    }

    @Override
    public void onAdLoaded() {
        Log.d("GGADS", "Ad Loaded");
    }
}
