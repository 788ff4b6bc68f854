/*
 * One listener class serves three home buttons, told apart by the id fixed at construction;
 * onClick switches on it and does that button's work straight away. Cases 0 and 1 start other
 * activities. Case 2 builds the store dialog in place on the TimeoutDialog the activity supplies,
 * setting its view, dialog and isShowing fields.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.BoardActivity;
import com.priredex.evrovel.activities.MainActivity;
import com.priredex.evrovel.activities.ShowVideoAdAction;

import app.widgets.DismissClickListener2;
import app.widgets.TimeoutDialog;
import app.widgets.WatchAdsClickListener;

/**
 * The home screen's buttons: 0 plays the next level, 1 starts the Google sign-in that links the
 * account (request code 101, read back in onActivityResult), 2 opens the store dialog.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int id;

    public MainClickListener(MainActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        // Ids other than 0, 1 and 2 match no case and do nothing.
        switch (id) {
            case 0:
                activity.startActivity(new Intent(activity, BoardActivity.class));
                break;
            case 1:
                // The ID token and the email are requested so the sign-in result carries them back
                // to the activity.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(activity.getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();
                activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 101);
                break;
            case 2:
                // The store dialog of the level screen: its earn button plays the rewarded video.
                TimeoutDialog store = activity.getStore();
                // Any earlier store dialog is closed before its fields are replaced.
                store.dismiss();
                // No parent is given, so the layout is inflated on its own for the dialog.
                View layout = LayoutInflater.from(activity).inflate(R.layout.watch_ad_to_add_gems_widget, null, false);
                store.view = layout;
                ((ProgressBar) layout.findViewById(R.id.watch_Ads_progressbar)).setVisibility(View.INVISIBLE);
                ((Button) layout.findViewById(R.id.watchAds_CloseBtn)).setOnClickListener(new DismissClickListener2(store));
                ((Button) layout.findViewById(R.id.watch_Ads_earn_gems)).setOnClickListener(new WatchAdsClickListener(store, new ShowVideoAdAction(activity)));
                // A new dialog is created on every press.
                store.dialog = new AlertDialog.Builder(activity).setView(layout).create();
                Window window = store.dialog.getWindow();
                if (window != null) {
                    // Color 0 is fully transparent, so the layout's own background is what shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                store.dialog.show();
                // Set by hand because the dialog was shown directly rather than through the
                // holder.
                store.isShowing = true;
                break;
        }
    }
}
