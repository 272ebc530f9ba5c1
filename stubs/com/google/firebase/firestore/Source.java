// Stands in for Cloud Firestore's Source (firebase-firestore, not served).
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
