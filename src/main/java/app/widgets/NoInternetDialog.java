/*
 * Full-screen, non-cancelable bottom sheet that shows the no_internet layout over an activity. A
 * back press runs the sheet's own handling and then the activity's back handling as well.
 */
package app.widgets;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.priredex.evrovel.R;

public final class NoInternetDialog extends BottomSheetDialog {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Forwarding the back press lets the host activity react even though the sheet itself is
        // not cancelable.
        this.activity.onBackPressed();
    }

    public final AppCompatActivity activity;

    /**
     * Inflates the [R.layout.no_internet] layout full screen and makes the dialog not cancelable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.no_internet);
        this.setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, which stretches the window across the
            // screen.
            window.setLayout(-1, -1);
        }

    }

    public NoInternetDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
