// Stand-in for MPAndroidChart's Transformer (relocated here; the library is not served): maps chart values
// (x, y pairs) to pixels inside the viewport's content rectangle.
package util.chartutils;

public class AxisTransformer {
    private final ChartViewport viewport;
    private float xMin, xRange = 1f, yMin, yRange = 1f;

    public AxisTransformer(ChartViewport viewport) {
        this.viewport = viewport;
    }

    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange == 0f ? 1f : xRange;
        this.yMin = yMin;
        this.yRange = yRange == 0f ? 1f : yRange;
    }

    public float scaleX() {
        return (viewport.contentRight() - viewport.contentLeft()) / xRange;
    }

    public void pointValuesToPixel(float[] pts) {
        float height = viewport.contentBottom() - viewport.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = viewport.contentLeft() + (pts[i] - xMin) * scaleX();
            pts[i + 1] = viewport.contentBottom() - (pts[i + 1] - yMin) / yRange * height;
        }
    }
}
