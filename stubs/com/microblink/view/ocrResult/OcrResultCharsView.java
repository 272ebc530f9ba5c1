// Stands in for MicroBlink's OcrResultCharsView (MicroBlink SDK, not served): shows the characters
// read so far.
package com.microblink.view.ocrResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.microblink.hardware.orientation.Orientation;

public class OcrResultCharsView extends TextView implements IOcrResultView {

    public OcrResultCharsView(Context context, AttributeSet attrs, Orientation orientation) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addOcrResult(CharSequence ocrResult) {
        setText(ocrResult);
    }

    @Override
    public void clearOcrResults() {
        setText(null);
    }
}
