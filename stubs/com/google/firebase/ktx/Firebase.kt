// Stands in for firebase-common's Kotlin entry point, the receiver of Firebase.auth and Firebase.analytics.
package com.google.firebase.ktx

object Firebase
