// Stands in for MicroBlink's OcrLineViewfinder (MicroBlink SDK, not served): a line across the
// middle of the preview to hold the text line to, green once the line is found.
package com.microblink.view.viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.microblink.hardware.orientation.Orientation;
import com.microblink.view.recognition.DetectionStatus;

public class OcrLineViewfinder extends View {

    private final Paint paint = new Paint();
    private Orientation hostActivityOrientation;
    private DetectionStatus detectionStatus = DetectionStatus.FAIL;

    public OcrLineViewfinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    public void setHostActivityOrientation(Orientation hostActivityOrientation) {
        this.hostActivityOrientation = hostActivityOrientation;
    }

    public void setDefaultTarget() {
        detectionStatus = DetectionStatus.FAIL;
        invalidate();
    }

    public void setNewTarget() {
        invalidate();
    }

    public void publishDetectionStatus(DetectionStatus detectionStatus) {
        this.detectionStatus = detectionStatus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(detectionStatus == DetectionStatus.SUCCESS ? Color.GREEN : Color.WHITE);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
