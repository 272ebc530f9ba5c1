// Stand-in for the MiSnap SDK's DocType (not served): the kind of document a raw document type names.
package com.lanlazo.misnap.params;

public class DocType {
    private final String raw;

    public DocType(String raw) {
        this.raw = raw == null ? "" : raw;
    }

    public boolean isPassport() {
        return raw.equals("PASSPORT") || raw.equals("PARAMETER_DOCTYPE_PASSPORT");
    }
}
