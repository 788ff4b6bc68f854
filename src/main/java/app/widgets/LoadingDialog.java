/*
 * Manages a non-cancelable loading dialog in two steps: show(context) builds a fresh dialog from
 * the processing-bar layout, and display() puts it on screen. The shown flag guards display(), so
 * repeated calls do nothing until dismiss() cancels the dialog and clears the flag.
 */
package app.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.priredex.evrovel.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog {
    public boolean shown;
    public AlertDialog dialog;

    /**
     * Cancel the dialog
     */
    public final void dismiss() {
        if (this.dialog != null) {
            AlertDialog current = this.dialog;
            Intrinsics.checkNotNull(current);
            current.cancel();
        }

        this.shown = false;
    }

    /**
     * Create the dialog, cancelling any previous one; [display] shows it
     */
    public final void show(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Cancelling first keeps at most one dialog from this holder on screen, and it resets
        // shown so that display() works on the new one.
        this.dismiss();
        android.app.AlertDialog.Builder alert = (new android.app.AlertDialog.Builder(context)).setCancelable(false);
        View content = LayoutInflater.from(context).inflate(R.layout.loding_processingbar_activity, null, false);

        alert.setView(content);
        this.dialog = alert.create();
        AlertDialog current = this.dialog;
        Intrinsics.checkNotNull(current);
        Window window = current.getWindow();
        if (window != null) {
            // A colour value of 0 is fully transparent, so only the inflated layout is visible and
            // not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Show the dialog once, if it has been created
     */
    public final void display() {
        if (!this.shown && this.dialog != null) {
            AlertDialog current = this.dialog;
            if (current != null) {
                current.show();
            }

            this.shown = true;
        }

    }
}
