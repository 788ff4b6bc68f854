package app.widgets;

import android.util.Log;

/**
 * Logs ad lifecycle events.
 */
public final class AdLogListener implements d.f.b.d.h.a {

    /**
     * Log a failed ad load together with its cause
     * @param cause The error
     */
    @Override
    public void a(d.f.b.d.i.a cause) {
        o.t.c.h.e(cause, "cause");
        // Every event logs at debug level under the tag GGADS, so one filter shows them all.
        Log.d("GGADS", "Ad Load Failed " + cause);
    }

    @Override
    public void b() {
        Log.d("GGADS", "Uii Opened");
    }

    @Override
    public void c() {
        Log.d("GGADS", "Ad ready for refresh");
    }

    @Override
    public void d() {
        Log.d("GGADS", "Uii Closed");
    }

    @Override
    public void k() {
        Log.d("GGADS", "Ad Loaded");
    }
}
