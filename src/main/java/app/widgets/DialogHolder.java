package app.widgets;

import android.app.AlertDialog;
import android.view.View;

public final class DialogHolder {
    public AlertDialog dialog;
    public View view;

    /**
     * Cancel the [AlertDialog] and drop the reference to it
     */
    public final void dismiss() {
        // The field is cleared even when no dialog was set, so a second call cancels nothing.
        AlertDialog current = this.dialog;
        if (current != null) {
            current.cancel();
        }

        this.dialog = null;
    }
}
