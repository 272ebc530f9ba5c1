// Stand-in for the MiSnap SDK's HaarCascade (native image science, not served; the camera is a device).
// The stand-in camera shows an ID card (TD1) whose three-line MRZ fills the lower third of the document
// area: the 3-line cascades each find it there, the 1-line cascade finds nothing. Detections are
// {x, y, width, height} boxes, one array per cascade.
package com.lanlazo.misnap.natives;

import java.util.List;

public class HaarCascade {
    private final long cascade;

    public HaarCascade(long cascade, double scaleFactor, int minNeighbors, float[] dimensionRatio, int[] searchArea) {
        this.cascade = cascade;
    }

    /** rect is the document's four corners as x,y pairs, or null for the whole frame. */
    public static int[][][] multiDetect(List<HaarCascade> cascades, byte[] nv21, int width, int height,
                                        int rotation, int[] rect, int useEqHist) {
        int left = 0, top = 0, right = width, bottom = height;
        if (rect != null && rect.length >= 8) {
            left = Math.min(rect[0], rect[6]);
            top = Math.min(rect[1], rect[3]);
            right = Math.max(rect[2], rect[4]);
            bottom = Math.max(rect[5], rect[7]);
        }
        int[][][] out = new int[cascades.size()][][];
        for (int i = 0; i < out.length; i++) {
            boolean mrz3 = cascades.get(i).cascade != Cascades.Cascade.MRZ_1LINE.ordinal();
            int bandTop = top + (bottom - top) * 2 / 3;
            out[i] = mrz3 ? new int[][]{{left, bandTop, right - left, bottom - bandTop}} : new int[0][];
        }
        return out;
    }
}
