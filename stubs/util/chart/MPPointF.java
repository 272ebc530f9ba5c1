// Stand-in for MPAndroidChart's MPPointF (relocated here by the build the code came from; the library is not served): a point.
package util.chart;

public class MPPointF {
    public float x;
    public float y;

    public static MPPointF getInstance(float x, float y) {
        MPPointF p = new MPPointF();
        p.x = x;
        p.y = y;
        return p;
    }
}
