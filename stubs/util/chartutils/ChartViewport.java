// Stand-in for MPAndroidChart's ViewPortHandler (relocated here; the library is not served): the chart's
// size and the content rectangle inside its offsets.
package util.chartutils;

import android.graphics.RectF;

public class ChartViewport {
    private final RectF content = new RectF();
    private float width;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        this.width = width;
        content.set(left, top, width - right, height - bottom);
    }

    public RectF contentRect() {
        return content;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentBottom() {
        return content.bottom;
    }

    public float chartWidth() {
        return width;
    }
}
