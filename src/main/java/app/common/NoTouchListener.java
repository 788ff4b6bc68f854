package app.common;

import android.view.MotionEvent;
import android.view.View;

public final class NoTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so the view's own touch and click handling never
        // sees it. The shared instance holds no state.
        return true;
    }

    public static final NoTouchListener instance = new NoTouchListener();
}
