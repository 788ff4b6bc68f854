/*
 * Click listener that closes the given TimeoutDialog, which also clears its dialog, view and
 * showing flag.
 */
package app.widgets;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final TimeoutDialog owner;

    @Override
    public final void onClick(View v) {
        this.owner.dismiss();
    }

    public DismissClickListener2(TimeoutDialog owner) {
        this.owner = owner;
    }
}
