// Stands in for Firebase Auth: anonymous sign-in and linking a Google credential, kept in memory.
package com.google.firebase.auth

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth {
    var currentUser: FirebaseUser? = null
        private set
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    /** As in Firebase, a new listener is told the current state at once (posted to the main thread), then on each sign-in. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        notify(listener)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    /** Keeps a signed-in anonymous user; otherwise signs in a new anonymous user with a generated uid. */
    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser?.takeIf { it.isAnonymous } ?: FirebaseUser(UUID.randomUUID().toString().replace("-", ""))
        if (user !== currentUser) {
            currentUser = user
            listeners.forEach(::notify)
        }
        return Tasks.forResult(AuthResult(user))
    }

    private fun notify(listener: AuthStateListener) {
        Handler(Looper.getMainLooper()).post { listener.onAuthStateChanged(this) }
    }

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseApp.getInstance().component(FirebaseAuth::class.java) { FirebaseAuth() }
    }
}

class FirebaseUser(val uid: String) {
    var email: String? = null
        private set
    var displayName: String? = null
        private set
    var photoUrl: Uri? = null
        private set
    var isAnonymous = true
        private set
    private var linkedProvider: String? = null

    /** Always "firebase", as in Firebase. */
    val providerId: String get() = "firebase"

    /** The user stops being anonymous and takes the email, name and picture claims of the credential's ID token (a JWT) when it has them. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        // The token is decoded, not verified: a null or unreadable one still links with null
        // fields, where the real call fails.
        val claims = runCatching { JSONObject(String(Base64.getUrlDecoder().decode(credential.idToken!!.split('.')[1]))) }.getOrNull()
        email = claims?.optString("email", null)
        displayName = claims?.optString("name", null)
        photoUrl = claims?.optString("picture", null)?.let(Uri::parse)
        isAnonymous = false
        // Linking again just replaces the provider; the real call fails when one is already
        // linked.
        linkedProvider = credential.provider
        return Tasks.forResult(AuthResult(this))
    }

    /** Unlinking the linked provider makes the user anonymous again; any other provider fails. */
    fun unlink(provider: String): Task<AuthResult> {
        if (provider != linkedProvider) return Tasks.forException(FirebaseException("User is not linked to $provider"))
        linkedProvider = null
        email = null
        displayName = null
        photoUrl = null
        isAnonymous = true
        return Tasks.forResult(AuthResult(this))
    }
}

class AuthResult(val user: FirebaseUser)

class AuthCredential(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(PROVIDER_ID, idToken)
}
