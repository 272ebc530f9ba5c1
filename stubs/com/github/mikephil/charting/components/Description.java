// Stand-in for MPAndroidChart's Description (not served): the chart's corner text. a(String) is the
// shortened setText.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    String text = "Description Label";

    public void a(String text) {
        this.text = text;
    }

    public String text() {
        return text;
    }
}
