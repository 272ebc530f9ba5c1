// Stands in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): the documents
// live in memory, one list per collection; queries filter them here.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final Map<String, List<DocumentSnapshot>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public Query collection(String collectionPath) {
        synchronized (collections) {
            List<DocumentSnapshot> documents = collections.get(collectionPath);
            if (documents == null) {
                documents = new ArrayList<>();
                collections.put(collectionPath, documents);
            }
            return new Query(documents, new ArrayList<>());
        }
    }
}
