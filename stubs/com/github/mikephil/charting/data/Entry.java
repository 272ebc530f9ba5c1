// Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart, not served): one x/y point with
// attached data. h() and i() are the shortened getData() and getX() the code calls.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public Object h() {
        return data;
    }

    public float i() {
        return x;
    }
}
