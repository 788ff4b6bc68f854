/*
 * Holds an AlertDialog together with its view and showing flag; dismiss() closes the dialog and
 * clears all three fields so that a new one can be set.
 */
package app.widgets;

import android.app.AlertDialog;
import android.view.View;

public final class TimeoutDialog {

    public AlertDialog dialog;
    public View view;
    public boolean isShowing;

    public final void dismiss() {
        AlertDialog current = this.dialog;
        if (current != null) {
            current.dismiss();
        }

        this.dialog = null;
        this.isShowing = false;
        this.view = null;
    }
}
