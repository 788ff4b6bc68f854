// Stands in for Firebase Remote Config: values come from the defaults XML; fetch and activate complete at once.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig(private val context: Context) {
    private val values = ConcurrentHashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** Reads <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap> from an XML resource. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name.also { if (it == "value") value = "" }
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        if (key != null && value != null) values[key!!] = value!!
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
        }
        return Tasks.forResult(null)
    }

    /** Defaults from a map, as the real overload takes them. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String) = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            FirebaseApp.getInstance().let { app -> app.component(FirebaseRemoteConfig::class.java) { FirebaseRemoteConfig(app.applicationContext) } }
    }
}

class FirebaseRemoteConfigSettings {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
