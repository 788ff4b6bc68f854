/*
 * Loads Firebase Remote Config once per process. fetchConfig applies a 900-second minimum fetch
 * interval, reads default key-value pairs from the remote_config_default XML resource into a map,
 * sets them as defaults and starts fetchAndActivate. Two static flags gate it: fetching is true
 * while a fetch is in flight, and fetched becomes true when FetchCompleteListener runs, whether
 * the fetch succeeded or not. Calls made while either flag is set return at once, and their
 * callback is never run.
 */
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
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigHelper {

    public static boolean fetched = false;
    public static boolean fetching = false;
    public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    public final FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public final void fetchConfig(Function0<Unit> callback) {
        if (!fetched && !fetching) {
            fetching = true;
            fetched = false;
            FirebaseRemoteConfig remoteConfig = getRemoteConfig();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // 900 seconds means at least 15 minutes between network fetches.
            settingsBuilder.setMinimumFetchIntervalInSeconds(900L);
            remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
            // appContext must be set first: a null context makes getResources throw a
            // NullPointerException, which the catch below does not cover.
            Context context = AppContextHolder.appContext;
            HashMap hashMap = new HashMap();
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlResourceParser xml = resources.getXml(R.xml.remote_config_default);
                    // Parser state: tagName is the tag whose text is being read, and key and value
                    // hold the current entry's texts.
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // For an entry holding key k and value v, the key start tag sets tagName, its
                    // text sets key and its end tag clears tagName. The same happens for value,
                    // and the entry end tag stores k mapped to v and clears both.
                    for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            tagName = xml.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            if (xml.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    hashMap.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                key = null;
                                value = null;
                            }
                            tagName = null;
                        } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                            if (tagName.equals("key")) {
                                key = xml.getText();
                            } else if (tagName.equals("value")) {
                                value = xml.getText();
                            } else {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // Entries stored before the error are still passed to setDefaultsAsync below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            remoteConfig.setDefaultsAsync(hashMap);
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new FetchCompleteListener<>(callback));
        }
    }

    /**
     * Closes the gate in both outcomes, so a failed fetch is never retried in this process.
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
            RemoteConfigHelper.fetching = false;
            RemoteConfigHelper.fetched = true;
            Function0 callback = this.callback;
            if (callback != null) {
                callback.invoke();
            }
        }

        public FetchCompleteListener(Function0 callback) {
            this.callback = callback;
        }
    }
}
