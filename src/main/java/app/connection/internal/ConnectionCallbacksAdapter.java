/*
 * Passes each ConnectionClient callback, unchanged and with the same argument, to a
 * ConnectionEventHandler supplied at construction; the adapter keeps no other state.
 */
package app.connection.internal;

import android.os.Bundle;
import app.connection.events.ConnectionEventHandler;

/** Adapter class that forwards connection callbacks to a {@link ConnectionEventHandler}. */
public final class ConnectionCallbacksAdapter implements ConnectionClient.ConnectionCallbacks {
    /**
     * Set once in the constructor and called by both callbacks, so a null delegate fails on the
     * first callback.
     */
    public final ConnectionEventHandler delegate;

    public ConnectionCallbacksAdapter(ConnectionEventHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        delegate.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected(Bundle connectedBundle) {
        delegate.onConnected(connectedBundle);
    }
}
