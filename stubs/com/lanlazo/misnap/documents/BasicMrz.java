// Stand-in for the MiSnap SDK's BasicMrz (not served): a one-line MRZ as read.
package com.lanlazo.misnap.documents;

public class BasicMrz extends BaseDocument {
    private final String rawData;

    public BasicMrz(String rawData) {
        this.rawData = rawData;
    }

    public String getRawData() {
        return rawData;
    }
}
