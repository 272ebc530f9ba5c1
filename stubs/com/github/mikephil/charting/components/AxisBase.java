// Stand-in for MPAndroidChart's AxisBase (not served). The shortened setters the code calls: a(boolean)
// draw grid lines, b(boolean) draw labels, c(boolean) draw axis line.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;

    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    public void b(boolean enabled) {
        drawLabels = enabled;
    }

    public void c(boolean enabled) {
        drawAxisLine = enabled;
    }
}
