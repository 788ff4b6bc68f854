// Stands in for Firebase Analytics: records each logged event (name and parameters) so it can be read back.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics {
    /** Every event logged since FirebaseApp.initializeApp, in order: name to parameters. */
    val loggedEvents = CopyOnWriteArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to params
    }

    /**
     * Ignored here; the real call sets the user ID on later events.
     */
    fun setUserId(id: String?) {}

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = FirebaseApp.getInstance().component(FirebaseAnalytics::class.java) { FirebaseAnalytics() }
    }
}
