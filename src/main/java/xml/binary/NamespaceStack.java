/*
 * Keeps namespace prefix/URI pairs in two lists: those in scope, and those not yet written as
 * xmlns attributes. resolvePrefix looks up a prefix by URI.
 */
package xml.binary;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple class to handle namespace prefixes
 */
public class NamespaceStack {

    class NamespaceEntry
    {
        public String prefix;
        public String uri;
        public NamespaceEntry(String p, String u)
        {
            prefix = p;
            uri = u;
        }
        @Override
        public boolean equals(Object obj)
        {
            if(this == obj) return true;
            if((obj == null) || (obj.getClass() != this.getClass()))
                return false;
            NamespaceEntry test = (NamespaceEntry) obj;
            // A null prefix or URI matches only null in the other entry; non-null fields are
            // compared with equals.
            if(prefix == null && test.prefix != null)return false;
            if(uri == null && test.uri != null)return false;
            return
                    ((prefix==null || prefix.equals(test.prefix)) &&
                            (uri==null || uri.equals(test.uri)));
        }

        @Override
        public int hashCode() {
            return prefix.hashCode() * 31 + uri.hashCode();
        }
    }

    /** Active namespaces */
    public List<NamespaceEntry> namespaces = new ArrayList<NamespaceEntry>();
    /** Namespaces not yet written to a start tag */
    public List<NamespaceEntry> pendingNamespaces = new ArrayList<NamespaceEntry>();

    public String resolvePrefix(String namespace) {
        if (namespace == null) {
            return null;
        }

        // Scans in insertion order and returns the first match, so when two prefixes share a URI
        // the one added earlier wins. An unknown URI gives null.
        for (NamespaceEntry entry : namespaces) {
            if (entry.uri.equals(namespace)) {
                return entry.prefix;

            }
        }

        return null;
    }
}
