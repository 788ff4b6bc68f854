// Stands in for Firebase Remote Config: values come from the defaults the app sets; fetch and activate complete at once.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig {
    private val values = ConcurrentHashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** Defaults from a map, as the real overload takes them. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * Always true here though nothing is fetched; the real call is true only when newly fetched
     * values were activated.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun getString(key: String): String = values[key] ?: ""

    fun getBoolean(key: String) = getString(key).lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            FirebaseApp.getInstance().component(FirebaseRemoteConfig::class.java) { FirebaseRemoteConfig() }
    }
}

class FirebaseRemoteConfigSettings {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
