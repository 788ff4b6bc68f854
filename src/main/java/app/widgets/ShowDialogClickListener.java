package app.widgets;

import android.view.View;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final TimeoutWidget.Callback target;

    @Override
    public final void onClick(View view) {
        // Any click on the attached view calls onRetry(), whichever view it was.
        target.onRetry();
    }

    public ShowDialogClickListener(TimeoutWidget.Callback target) {
        this.target = target;
    }
}
