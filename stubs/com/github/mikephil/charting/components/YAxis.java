// Stand-in for MPAndroidChart's YAxis (not served), with its limit lines. The shortened members the code
// calls: a(float)/b(float) set axis minimum/maximum, u() axis minimum, a(LimitLine) add a limit line,
// m() remove all limit lines, d(boolean) draw limit lines behind the data.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final List<LimitLine> limitLines = new ArrayList<>();
    private Float axisMinimum;
    private Float axisMaximum;
    public boolean limitLinesBehindData;
    /** Range of the data, used when no minimum or maximum is set. */
    public float dataMin, dataMax;

    public void a(float min) {
        axisMinimum = min;
    }

    public void b(float max) {
        axisMaximum = max;
    }

    public float u() {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float getAxisMaximum() {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    public void a(LimitLine line) {
        limitLines.add(line);
    }

    public void m() {
        limitLines.clear();
    }

    public void d(boolean enabled) {
        limitLinesBehindData = enabled;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }
}
