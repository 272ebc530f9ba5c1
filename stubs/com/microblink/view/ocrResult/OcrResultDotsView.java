// Stands in for MicroBlink's OcrResultDotsView (MicroBlink SDK, not served): one dot for each
// character read so far.
package com.microblink.view.ocrResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.microblink.hardware.orientation.Orientation;

public class OcrResultDotsView extends TextView implements IOcrResultView {

    public OcrResultDotsView(Context context, AttributeSet attrs, Orientation orientation) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addOcrResult(CharSequence ocrResult) {
        setText(ocrResult == null ? null : ocrResult.toString().replaceAll("\\S", "\u2022"));
    }

    @Override
    public void clearOcrResults() {
        setText(null);
    }
}
