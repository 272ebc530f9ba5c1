// Stand-in for MPAndroidChart's LineDataSet (not served). The shortened members the code calls: x() the
// entries; c(float) line width; d(int) line color; a(int) highlight color; d(float) circle radius;
// b(float) circle hole radius; b(List) circle colors; h(int) circle hole color; b(boolean) draw circles;
// e(boolean) draw values; f(boolean) draw filled; a(Drawable) fill drawable; a(FillPositionFormatter)
// fill formatter; a(boolean) highlight enabled; d(boolean)/g(boolean) vertical/horizontal highlight lines.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;
import util.chartutils.FillPositionFormatter;
import util.dataset.ChartDataSet2;

public class LineDataSet extends ChartDataSet2<Entry> {
    public float lineWidth = 2.5f;
    public int highlightColor = 0xFFBB7373;
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    public List<Integer> circleColors = new ArrayList<>();
    public int circleHoleColor = 0xFFFFFFFF;
    public boolean drawCircles = true;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public FillPositionFormatter fillFormatter;
    public boolean drawVerticalHighlight = true;
    public boolean drawHorizontalHighlight = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        circleColors.add(0xFF8CEAFF);
    }

    public List<Entry> x() {
        return values;
    }

    public void c(float width) {
        lineWidth = width;
    }

    public void d(int color) {
        colors.clear();
        colors.add(color);
    }

    public void a(int color) {
        highlightColor = color;
    }

    public void d(float radius) {
        circleRadius = radius;
    }

    public void b(float radius) {
        circleHoleRadius = radius;
    }

    public void b(List<Integer> colors) {
        circleColors = new ArrayList<>(colors);
    }

    public void h(int color) {
        circleHoleColor = color;
    }

    public void b(boolean enabled) {
        drawCircles = enabled;
    }

    public void e(boolean enabled) {
        drawValues = enabled;
    }

    public void f(boolean filled) {
        drawFilled = filled;
    }

    public void a(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void a(FillPositionFormatter formatter) {
        fillFormatter = formatter;
    }

    public void a(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void d(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    public void g(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }
}
