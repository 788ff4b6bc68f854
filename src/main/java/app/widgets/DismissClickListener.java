/*
 * On click, cancels the AlertDialog held in the shared DialogState, if there is one, and clears
 * both its dialog and view references. A second click then finds null and only clears them again.
 */
package app.widgets;

import android.app.AlertDialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DismissClickListener implements View.OnClickListener {

    public final DialogState state;

    public final Function1 onDismiss;

    @Override
    public final void onClick(View v) {
        DialogState state = this.state;

        AlertDialog alertDialog = state.dialog;

        if (alertDialog != null) {
            alertDialog.cancel();
        }

        state.dialog = null;
        state.view = null;
    }

    public DismissClickListener(DialogState state, Function1 onDismiss, int flags) {
        this.state = state;
        this.onDismiss = onDismiss;
    }
}
