// Stands in for MicroBlink's OCR result view interface (MicroBlink SDK, not served): shows the text
// read so far over the camera preview.
package com.microblink.view.ocrResult;

import android.view.View;

public interface IOcrResultView {
    View getView();

    void addOcrResult(CharSequence ocrResult);

    void clearOcrResults();
}
