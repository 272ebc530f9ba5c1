// Stand-in for the MiSnap SDK's Cascades (native Haar cascade data, not served): the cascades by kind;
// loading one gives its handle, here its kind.
package com.lanlazo.misnap.natives;

public final class Cascades {
    public enum Cascade { MRZ_1LINE, MRZ_3LINE_TOP, MRZ_3LINE_BOTTOM }

    private Cascades() {
    }

    public static long loadCascade(int cascade) {
        return cascade;
    }
}
