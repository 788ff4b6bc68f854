package app.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Thin helpers over Firebase Analytics: each call fetches the shared instance and logs one named
 * event. The fixed app-open and error events are built on logEvent.
 */
public final class AnalyticsKt {
    @NonNull
    public static FirebaseAnalytics getAnalytics() {
        return com.google.firebase.analytics.ktx.AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }

    public static void logEvent(@NonNull String eventName, @Nullable Bundle params) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        FirebaseAnalytics analytics = getAnalytics();
        analytics.logEvent(eventName, params);
    }


    public static void logAppOpen() {
        logEvent("app_open", null);
    }


    public static void logError(String errorMsg) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        Bundle arguments = new Bundle();
        // Every error is logged under the same event name and key, so errors differ only by this
        // string parameter.
        arguments.putString("error", errorMsg);
        logEvent("error_msg", arguments);
    }
}
