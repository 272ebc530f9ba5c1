/*
 * Immutable holder for what the extraction controller posts once capture finishes: the encoded
 * final frame, the four document corners and the extracted MRZ data, which is null when nothing
 * was extracted; getters return the stored references without copying.
 */
package com.lanlazo.misnapextractioncontroller;

import com.lanlazo.misnap.documents.BaseDocument;

public class MiSnapExtractionControllerResult {

    private final byte[] finalFrame;
    private final int[][] fourCorners;
    private final BaseDocument extractedData;

    public MiSnapExtractionControllerResult(byte[] finalFrame,
                                            int[][] fourCorners,
                                            BaseDocument extractedData) {
        this.finalFrame = finalFrame;
        this.fourCorners = fourCorners;
        this.extractedData = extractedData;
    }

    public byte[] getFinalFrame() {
        return finalFrame;
    }

    public int[][] getFourCorners() {
        return fourCorners;
    }

    public BaseDocument getExtractedData() {
        return extractedData;
    }
}
