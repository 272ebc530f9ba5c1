/*
 * Holds a frame's bytes, a corner array and a barcode string as fixed references, and hands each
 * back unchanged through its getter.
 */
package com.lanlazo.misnaphybridcontroller;

public class MiSnapHybridControllerResult {
    private final byte[] finalFrame;
    private final int[][] fourCorners;
    private final String extractedBarcode;

    public MiSnapHybridControllerResult(byte[] finalFrame,
                                        int[][] fourCorners,
                                        String extractedBarcode) {
        // The arrays are stored by reference and not copied, so later changes by the caller show
        // through the getters.
        this.finalFrame = finalFrame;
        this.fourCorners = fourCorners;
        this.extractedBarcode = extractedBarcode;
    }

    public byte[] getFinalFrame() {
        return finalFrame;
    }

    public int[][] getFourCorners() {
        return fourCorners;
    }

    public String getExtractedBarcode() {
        return extractedBarcode;
    }
}
