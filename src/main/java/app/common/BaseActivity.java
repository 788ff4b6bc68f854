package app.common;

import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.widgets.NoInternetDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base screen that locks portrait orientation, watches NetworkLiveData once a layout is set, and
 * shows a no-internet dialog while offline. A data refresh through onConnectionResumed and
 * refreshData runs on resume when online. When offline, resumePending defers it until the network
 * returns. Subclasses can turn on press-twice-to-exit back handling and override refreshData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public NoInternetDialog progressDialog;
    public boolean resumePending;
    public boolean doubleBackToExit;
    public long lastBackPressTime;

    @Override
    public void onBackPressed() {
        if (!doubleBackToExit) {
            super.onBackPressed();
            return;
        }
        final long timeNow = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms differ by 1500, which is under 2000, so the
        // second press exits. A press at 13000 after one at 10000 only shows the toast again.
        if (timeNow - lastBackPressTime < 2000) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
        lastBackPressTime = timeNow;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) progressDialog.dismiss();
        // Clears the shared placement's callback so a later ad event does not run code tied to
        // this destroyed activity.
        AdPlacement.placementA.onDone = null;
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Both overloads must call observeNetwork, or the screen gets no orientation lock and no
        // network dialog.
        observeNetwork();
    }

    /**
     * For a screen that inflates its own root view (the home screen): the same orientation lock
     * and network observer as a layout id.
     */
    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        observeNetwork();
    }

    public void observeNetwork() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        NetworkLiveData networkState = NetworkLiveData.instance;
        if (networkState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        // The observer is tied to this activity's lifecycle. If NetworkLiveData already holds a
        // value, it is delivered when the activity starts, before onResume, so an offline start
        // shows the dialog and marks a refresh pending.
        networkState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                    onNetworkConnected();
                } else {
                    onNetworkDisconnected();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkLiveData networkState = NetworkLiveData.instance;
        if (networkState == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        if (networkState.isOnline) {
            // Clearing the flag here stops onNetworkConnected from refreshing a second time.
            resumePending = false;
            onConnectionResumed();
        } else {
            resumePending = true;
        }
    }

    public void onNetworkConnected() {
        if (progressDialog != null) progressDialog.dismiss();
        if (resumePending) {
            resumePending = false;
            onConnectionResumed();
        }
    }

    public void onNetworkDisconnected() {
        // Dismissing the old dialog first keeps at most one dialog on screen across repeated
        // disconnects.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new NoInternetDialog(this);
        if (progressDialog != null) progressDialog.show();
        // Makes sure the refresh runs when the network comes back, even if onResume already
        // refreshed.
        resumePending = true;
    }

    public void onConnectionResumed() {
        Log.d("BaseActivity", "Jordan:onResumeOrNetworkConnected");
        refreshData();
    }

    /**
     * The home screen's name for the same moment: runs from onConnectionResumed.
     */
    public void refreshData() {
    }

}
