// Stands in for MicroBlink's OcrMetadata (MicroBlink SDK, not served): the text read from a frame.
package com.microblink.metadata;

public class OcrMetadata extends Metadata {

    private final CharSequence ocrResult;

    public OcrMetadata(CharSequence ocrResult) {
        this.ocrResult = ocrResult;
    }

    public CharSequence getOcrResult() {
        return ocrResult;
    }
}
