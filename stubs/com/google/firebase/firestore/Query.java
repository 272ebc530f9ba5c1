// Stands in for Cloud Firestore's Query (firebase-firestore, not served): equality filters over the
// in-memory documents of one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Query {

    private final List<DocumentSnapshot> documents;
    private final List<Object[]> filters;

    Query(List<DocumentSnapshot> documents, List<Object[]> filters) {
        this.documents = documents;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(documents, more);
    }

    /** Server and cache are the same memory here. */
    public Task<QuerySnapshot> get(Source source) {
        List<DocumentSnapshot> found = new ArrayList<>();
        synchronized (documents) {
            for (DocumentSnapshot document : documents) {
                boolean matches = true;
                for (Object[] filter : filters) {
                    // Objects.equals tells Long 1 from Double 1.0, whereas Firestore matches
                    // numbers by value, so such a filter misses those documents here.
                    matches &= Objects.equals(document.get((String) filter[0]), filter[1]);
                }
                if (matches) {
                    found.add(document);
                }
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
