/*
 * A click listener built per button with which, the hint cost, the dialog holder, the take action
 * and a precomputed canTake. onClick branches only on which and canTake.
 */
package listeners;

import android.view.View;

import app.widgets.DialogHolder;

import kotlin.jvm.functions.Function0;

/**
 * Clicks of the hint dialog: which 0 is the pay button, which runs onTake when the gems reach the
 * cost (onTake closes the dialog itself); which 1 is the close button.
 */
public final class HintDialogClickListener implements View.OnClickListener {
    public final int which;
    public final int hintCost;
    public final DialogHolder holder;
    public final Function0 onTake;
    public final boolean canTake;

    public HintDialogClickListener(int which, int hintCost, DialogHolder holder, Function0 onTake, boolean canTake) {
        this.which = which;
        this.hintCost = hintCost;
        this.holder = holder;
        this.onTake = onTake;
        this.canTake = canTake;
    }

    @Override
    public final void onClick(View view) {
        if (this.which == 0) {
            // When canTake is false the pay click does nothing and the dialog stays open.
            if (this.canTake) {
                this.onTake.invoke();
            }
        } else {
            // Every which other than 0 closes the dialog, for example 1 or 2.
            this.holder.dismiss();
        }
    }
}
