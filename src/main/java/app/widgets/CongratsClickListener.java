/*
 * Turns a click on one of the level-complete dialog's buttons into a call on that dialog's
 * CongratsCallback. The action code chosen at construction picks the callback method. The listener
 * is read on each click, so it is never held here, and a null listener makes the click do nothing.
 */
package app.widgets;

import android.view.View;

public final class CongratsClickListener implements View.OnClickListener {

    // 0: next level, 1: back, 2: all levels
    public final int action;

    /**
     * Held as Object but cast to CongratsDialog on every click, so it must be one.
     */
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    // Only the codes 0, 1 and 2 are valid; any other code ends the click with an
                    // exception.
                    throw null;
                }
                CongratsDialog.CongratsCallback listener = ((CongratsDialog) dialog).listener;
                if (listener != null) {
                    listener.onAllLevels();
                }
                return;
            }
            CongratsDialog.CongratsCallback listener = ((CongratsDialog) dialog).listener;
            if (listener != null) {
                listener.onBack();
            }
            return;
        }
        CongratsDialog.CongratsCallback listener = ((CongratsDialog) dialog).listener;
        if (listener != null) {
            listener.onNextLevel();
        }
    }

    public CongratsClickListener(int action, Object dialog) {
        this.action = action;
        this.dialog = dialog;
    }
}
