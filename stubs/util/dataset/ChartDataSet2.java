// Stand-in for MPAndroidChart's DataSet (relocated here; the library is not served): a labelled list of
// entries with the colors and value drawing shared by line and pie data sets.
package util.dataset;

import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;
import util.chart.ChartEntry;

/**
 * Unlike MPAndroidChart's DataSet, which caches the x and y bounds until calcMinMax runs again,
 * this stub rescans the entries on every getter call, so edits to the list show at once.
 */
public abstract class ChartDataSet2<T extends Entry> implements ChartEntry {
    protected final List<T> values;
    protected final String label;
    public List<Integer> colors = new ArrayList<>();
    public boolean drawValues = true;
    public boolean highlightEnabled = true;

    protected ChartDataSet2(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    @Override
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public int getEntryCount() {
        return values.size();
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T e : values) m = Math.min(m, e.getX());
        return m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T e : values) m = Math.max(m, e.getX());
        return m;
    }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T e : values) m = Math.min(m, e.getY());
        return m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T e : values) m = Math.max(m, e.getY());
        return m;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
