// Stands in for Firestore's WriteBatch: collects writes that FirebaseFirestore.runBatch applies together.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class WriteBatch {
    final List<Runnable> writes = new ArrayList<>();

    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.add(() -> documentRef.write(data, false));
        return this;
    }

    /**
     * Ignores options; Firestore's SetOptions.mergeFields would limit the write to the named
     * fields.
     */
    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(() -> documentRef.write(data, true));
        return this;
    }

    public interface Function {
        void apply(WriteBatch batch);
    }
}
