// Stand-in for MPAndroidChart's YAxisRenderer (relocated here; the library is not served): draws the limit
// lines of a y axis, each as a horizontal line across the content with its label above it.
package util.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import util.chartutils.AxisTransformer;
import util.chartutils.ChartViewport;

public class AxisRendererBase {
    protected final ChartViewport mViewPortHandler;
    protected final YAxis mYAxis;
    private final AxisTransformer transformer;
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mRectBuffer = new RectF();
    protected final float[] positionBuffer = new float[2];
    protected final Path limitLinePath = new Path();

    public AxisRendererBase(ChartViewport viewPortHandler, YAxis axis, AxisTransformer transformer) {
        this.mViewPortHandler = viewPortHandler;
        this.mYAxis = axis;
        this.transformer = transformer;
    }

    public AxisTransformer getTransformer() {
        return transformer;
    }

    public void drawLimitLines(Canvas canvas) {
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            positionBuffer[0] = 0f;
            positionBuffer[1] = line.getLimit();
            transformer.pointValuesToPixel(positionBuffer);
            // Unlike MPAndroidChart, which clips each limit line to the content area, applies its
            // dash effect, colours the label with the text colour and places it by its label
            // position, this stub draws an unclipped solid line and a left-aligned label in the
            // line colour.
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(mViewPortHandler.contentLeft(), positionBuffer[1], mViewPortHandler.contentRight(), positionBuffer[1], mLimitLinePaint);
            if (line.getLabel() != null) {
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setTextSize(line.getTextSize());
                canvas.drawText(line.getLabel(), mViewPortHandler.contentLeft() + line.getXOffset(), positionBuffer[1] - line.getYOffset(), mLimitLinePaint);
            }
        }
    }
}
