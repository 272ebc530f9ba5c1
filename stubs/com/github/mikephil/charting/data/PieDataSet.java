// Stand-in for MPAndroidChart's PieDataSet (not served). The shortened setters the code calls:
// c(float) slice space, c(boolean) draw values, b(float) selection shift, a(List) colors.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;
import util.dataset.ChartDataSet2;

public class PieDataSet extends ChartDataSet2<PieEntry> {
    private float sliceSpace;
    private float selectionShift = 12f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public float sliceSpace() {
        return sliceSpace;
    }

    public void c(float space) {
        sliceSpace = space;
    }

    public void c(boolean enabled) {
        drawValues = enabled;
    }

    public void b(float shift) {
        selectionShift = shift;
    }

    public void a(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }
}
