package app.widgets;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Holds a reference to the dialog, the view inside it, and an optional media player.
 */
public final class DialogState {
    public AlertDialog dialog;
    public View view;
    /**
     * May be null; readers check it before starting playback.
     */
    public MediaPlayer mediaPlayer;
}
