// Stands in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served): one document's
// fields, kept in memory.
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public Object get(String field) {
        return data.get(field);
    }

    public String getString(String field) {
        return (String) data.get(field);
    }

    public Date getDate(String field) {
        return (Date) data.get(field);
    }
}
