// Stands in for firebase-common's FirebaseApp: the default app, holding one instance of each Firebase service.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    private val components = HashMap<Class<*>, Any>()

    /** The app's single instance of a Firebase service, created on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> component(type: Class<T>, create: () -> T): T = synchronized(components) { components.getOrPut(type, create) as T }

    companion object {
        /**
         * Replaced on every initializeApp call; the real one returns the existing default app
         * instead.
         */
        @Volatile private var instance: FirebaseApp? = null

        /** Each call starts a fresh default app, so every Firebase service starts empty (Robolectric makes a new Application per test). */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = FirebaseApp(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.")
    }
}
