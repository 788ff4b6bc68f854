package app.widgets;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for the view to get a non-zero size, then marks the host as laid out and runs
 * [Snackbar.slideInOut] if a dismiss is pending.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Snackbar host;

    public LayoutReadyListener(View view, Snackbar host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes with zero width or height are ignored, and the listener stays registered
        // until both are positive.
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            host.isLaidOut = true;
            // Removed after the first sized pass, so later layouts don't rerun the pending
            // dismiss.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (host.pendingDismiss) {
                Snackbar.slideInOut(host);
            }
        }

    }
}
