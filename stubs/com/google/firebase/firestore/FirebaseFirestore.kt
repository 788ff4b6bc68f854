// Stands in for Cloud Firestore: an in-memory document store (documents by path, merges, increments, batches, reads).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

class FirebaseFirestore {
    internal val docs = HashMap<String, HashMap<String, Any?>>()
    var firestoreSettings = FirebaseFirestoreSettings()

    fun collection(collectionPath: String) = CollectionReference(this, collectionPath)

    /** Runs the function, then applies all its writes together. */
    fun runBatch(function: WriteBatch.Function): Task<Void> {
        val batch = WriteBatch()
        function.apply(batch)
        synchronized(docs) { batch.writes.forEach { it.run() } }
        return Tasks.forResult(null)
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseFirestore = FirebaseApp.getInstance().component(FirebaseFirestore::class.java) { FirebaseFirestore() }
    }
}

class FirebaseFirestoreSettings {
    class Builder {
        /**
         * Ignored here; the real setting controls the offline cache.
         */
        fun setPersistenceEnabled(enabled: Boolean) = this

        fun build() = FirebaseFirestoreSettings()
    }
}

class CollectionReference(private val firestore: FirebaseFirestore, val path: String) {
    fun document(documentPath: String) = DocumentReference(firestore, "$path/$documentPath")

    /** A document with a new random 20-character id. */
    fun document() = document((1..20).map { "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".random() }.joinToString(""))
}

class DocumentReference(private val firestore: FirebaseFirestore, val path: String) {
    fun collection(collectionPath: String) = CollectionReference(firestore, "$path/$collectionPath")

    /** A snapshot of a copy of the stored fields; a missing document does not exist. */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(synchronized(firestore.docs) { firestore.docs[path]?.let { HashMap(it) } }))

    fun set(data: Any, options: SetOptions): Task<Void> {
        write(data, true)
        return Tasks.forResult(null)
    }

    /** Stores a map of fields: merged into the stored ones or replacing them. Ints are kept as Longs, as Firestore returns them; an increment adds to the stored number (missing counts as 0). */
    fun write(data: Any, merge: Boolean) = synchronized(firestore.docs) {
        val old = if (merge) firestore.docs[path] else null
        val doc = HashMap(old ?: emptyMap())
        // Only maps are accepted here; the real set also takes plain objects and stores their
        // fields.
        for ((key, value) in data as Map<*, *>) {
            // Merge is shallow here: a nested map replaces the stored one, where Firestore merges
            // into it.
            doc[key as String] = when (value) {
                is FieldValue -> ((old?.get(key) as? Number)?.toLong() ?: 0L) + value.increment
                is Int, is Short, is Byte -> (value as Number).toLong()
                else -> value
            }
        }
        firestore.docs[path] = doc
    }
}

class DocumentSnapshot(val data: Map<String, Any?>?) {
    fun exists() = data != null

    /**
     * A field that is not a number gives null here; the real getLong throws for it.
     */
    fun getLong(field: String) = (data?.get(field) as? Number)?.toLong()
}

class SetOptions private constructor() {
    companion object {
        @JvmStatic
        fun merge() = SetOptions()
    }
}

class FieldValue private constructor(internal val increment: Long) {
    companion object {
        @JvmStatic
        fun increment(l: Long) = FieldValue(l)
    }
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
