package com.calrinor.nl.mobile.payments.modules.payment.ui.view

import android.content.Context
import android.graphics.Canvas
import com.github.mikephil.charting.components.MarkerView
import util.chart.MPPointF

/**
 *  Marker view with the center the default anchor placement.
 *  Inheriting MarkerView by default is placing its' contents in such a way that the left upper corner referenced to the given position.
 *  This marker is instead centered on its' position.
 *
 * @param resourceId Reference to the R.layout to be used as the marker view
 */
class CenteredMarkerView(context: Context, resourceId: Int) :
    MarkerView(context, resourceId) {

    // The x position of the first draw is used for every later draw
    private var cachedX = 0f

    override fun getOffset(): MPPointF {
        return MPPointF.getInstance((-(this.width / 2)).toFloat(), (-(this.height / 2)).toFloat())
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        if (cachedX == 0f) {
            cachedX = posX
        }
        super.draw(canvas, cachedX, posY)
    }
}
