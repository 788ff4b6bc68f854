/*
 * Returns the default Firestore instance after applying settings that turn off local persistence,
 * so data is not cached on the device. The settings are applied again on every call.
 */
package app.common;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;

public final class FirestoreKt {
    public static FirebaseFirestore getFirestore() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings =
                new FirebaseFirestoreSettings.Builder()
                        .setPersistenceEnabled(false)
                        .build();
        firestore.setFirestoreSettings(settings);
        return firestore;
    }
}
