/*
 * Wraps one AlertDialog at a time. show(Activity, Config) or setup builds it, dismissing any
 * earlier dialog first. show(), isShowing and dismiss act on the stored dialog and do nothing
 * while none has been built. Listener and Config only carry the callback and texts into the build.
 */
package app.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The exit confirmation of the home and level screens: the positive answer passes true to the
 * callback, the negative one false.
 */
public final class ExitDialog {
    /**
     * Null until the first build; replaced, not reused, on every later one.
     */
    public AlertDialog dialog;

    /**
     * Builds the dialog for activity, replacing an earlier one; the caller shows it with
     * dialog.show().
     */
    public final void show(Activity activity, final Config config) {
        dismiss();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // One listener serves both buttons, so which tells them apart.
                config.callback.invoke(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        dialog = new AlertDialog.Builder(activity)
                .setMessage(config.message)
                .setPositiveButton(config.positive, listener)
                .setNegativeButton(config.negative, listener)
                .setCancelable(false)
                .create();
    }

    /**
     * Builds the "Are you sure to exit?" dialog whose Yes and No go to listener; show() shows it.
     */
    public final void setup(Activity activity, Listener listener) {
        // listener is read here, and its callback then goes to both buttons.
        show(activity, new Config("Are you sure to exit?", "Yes", "No", listener.callback));
    }

    public final void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public final boolean isShowing() {
        // False before any build.
        return dialog != null && dialog.isShowing();
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static final class Listener {
        public final Function1<Boolean, Unit> callback;

        public Listener(Function1<Boolean, Unit> callback) {
            this.callback = callback;
        }
    }

    public static final class Config {
        public final String message;
        public final String positive;
        public final String negative;
        public final Function1<Boolean, Unit> callback;

        public Config(String message, String positive, String negative, Function1<Boolean, Unit> callback) {
            this.message = message;
            this.positive = positive;
            this.negative = negative;
            this.callback = callback;
        }
    }
}
