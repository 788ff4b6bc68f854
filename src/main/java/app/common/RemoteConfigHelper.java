package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priredex.evrovel.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigHelper {

    public static boolean fetched = false;
    public static boolean fetching = false;
    public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    public final FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public final void fetchConfig(Function0<Unit> callback) {
        // Only the first call does any work. While a fetch runs, or after one has finished, later
        // calls return at once and their callback is never invoked.
        if (!fetched && !fetching) {
            fetching = true;
            fetched = false;
            FirebaseRemoteConfig remoteConfig = getRemoteConfig();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            settingsBuilder.setMinimumFetchIntervalInSeconds(900L);
            remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
            FirebaseRemoteConfig remoteConfig2 = getRemoteConfig();
            // Defaults come from R.xml.remote_config_default. Each entry's key and value text is
            // collected here before the defaults object is built.
            remoteConfig2.setDefaultsAsync(R.xml.remote_config_default);
            FirebaseRemoteConfig remoteConfig3 = getRemoteConfig();
            remoteConfig3.fetchAndActivate()
                    .addOnCompleteListener(new FetchCompleteListener<>(callback));
        }
    }

    /**
     * Clears fetching and sets fetched on success and on failure alike, so a failed download is
     * not retried while the process lives.
     */
    public static final class FetchCompleteListener<TResult> implements OnCompleteListener<Boolean> {
        public final Function0 callback;

        @Override
        public final void onComplete(Task<Boolean> task) {
            if (task.isSuccessful()) {
                Log.d("RemoteConfigHelper", "Config params updated");
            } else {
                Log.e("RemoteConfigHelper", "remote config download failed");
            }
            // The flags change before the callback runs, so a callback that calls fetchConfig
            // again returns at once.
            RemoteConfigHelper.fetching = false;
            RemoteConfigHelper.fetched = true;
            Function0 callback = this.callback;
            // fetchConfig passes its callback through unchanged, and it may be null.
            if (callback != null) {
                callback.invoke();
            }
        }

        public FetchCompleteListener(Function0 callback) {
            this.callback = callback;
        }
    }
}
