// Stand-in for MPAndroidChart's LineChartRenderer (relocated here; the library is not served): draws each
// line data set as a path, with its fill, circles and values. drawDataSet gets the pixel x the set starts
// at and the number of entries to draw (the animation phase applied).
package util.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import util.animation.ChartAnimator;
import util.chartutils.AxisTransformer;
import util.chartutils.ChartViewport;
import util.dataprovider.ChartDataProvider;
import util.dataset.ChartDataSet2;

public class DataRendererBase {
    protected final ChartDataProvider chart;
    protected final ChartAnimator animator;
    protected final ChartViewport viewport;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRendererBase(ChartDataProvider chart, ChartAnimator animator, ChartViewport viewport) {
        this.chart = chart;
        this.animator = animator;
        this.viewport = viewport;
    }

    public void drawData(Canvas c) {
        LineData data = chart.getData();
        if (data == null) return;
        float phaseX = animator == null ? 1f : animator.getPhaseX();
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float[] start = {set.getXMin(), 0f};
            chart.a(YAxis.AxisDependency.LEFT).pointValuesToPixel(start);
            drawDataSet(c, start[0], set.getEntryCount() * phaseX, set);
        }
    }

    public void drawDataSet(Canvas c, float calcXWithMinimum, float entryCount, ChartDataSet2<?> dataSet) {
        if (c == null || !(dataSet instanceof LineDataSet)) return;
        LineDataSet set = (LineDataSet) dataSet;
        AxisTransformer trans = chart.a(YAxis.AxisDependency.LEFT);
        float phaseY = animator == null ? 1f : animator.getPhaseY();
        int count = Math.min(set.getEntryCount(), (int) Math.ceil(entryCount));
        if (count == 0) return;
        float shift = Float.NaN;
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float[] p = {e.getX(), e.getY() * phaseY};
            trans.pointValuesToPixel(p);
            if (Float.isNaN(shift)) shift = calcXWithMinimum - p[0];
            pts[2 * i] = p[0] + shift;
            pts[2 * i + 1] = p[1];
        }
        // Points are always joined by straight segments here, whereas MPAndroidChart draws its
        // cubic, horizontal-bezier and stepped modes as curves or steps.
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) line.lineTo(pts[2 * i], pts[2 * i + 1]);
        if (set.drawFilled) {
            float[] bottom = {0f, set.fillFormatter == null ? 0f : set.fillFormatter.getFillLinePosition(set, chart)};
            trans.pointValuesToPixel(bottom);
            Path fill = new Path(line);
            fill.lineTo(pts[2 * count - 2], bottom[1]);
            fill.lineTo(pts[0], bottom[1]);
            fill.close();
            if (set.fillDrawable != null) {
                int save = c.save();
                c.clipPath(fill);
                set.fillDrawable.setBounds((int) viewport.contentLeft(), (int) viewport.contentTop(),
                        (int) viewport.contentRight(), (int) viewport.contentBottom());
                set.fillDrawable.draw(c);
                c.restoreToCount(save);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(0));
                // MPAndroidChart fills with the set's fill colour and fill alpha, but this stub
                // always uses the first line colour at alpha 85.
                paint.setAlpha(85);
                c.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.lineWidth);
        paint.setColor(set.getColor(0));
        c.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            if (set.drawCircles) {
                paint.setColor(set.circleColors.get(i % set.circleColors.size()));
                c.drawCircle(pts[2 * i], pts[2 * i + 1], set.circleRadius, paint);
                paint.setColor(set.circleHoleColor);
                c.drawCircle(pts[2 * i], pts[2 * i + 1], set.circleHoleRadius, paint);
            }
            if (set.drawValues) {
                paint.setColor(set.getColor(0));
                // Values appear as raw float text in the line colour, not formatted through the
                // set's value formatter and value text colour as in MPAndroidChart.
                c.drawText(String.valueOf(set.getEntryForIndex(i).getY()), pts[2 * i], pts[2 * i + 1] - set.circleRadius, paint);
            }
        }
    }
}
