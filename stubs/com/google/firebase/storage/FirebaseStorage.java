// Stands in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served): the
// files live in memory, keyed by path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final Map<String, byte[]> files = new HashMap<>();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
