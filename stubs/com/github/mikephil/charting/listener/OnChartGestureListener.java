// Stand-in for MPAndroidChart's OnChartGestureListener (not served), with the shortened names the code
// implements: b(me, gesture) gesture start, a(me, gesture) gesture end, c(me) single tap, a(me) double tap,
// b(me) long press, a(me, scaleX, scaleY) scale, b(me, dX, dY) translate.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void b(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void c(MotionEvent me);

    void a(MotionEvent me);

    void b(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void a(MotionEvent me, float scaleX, float scaleY);

    void b(MotionEvent me, float dX, float dY);
}
