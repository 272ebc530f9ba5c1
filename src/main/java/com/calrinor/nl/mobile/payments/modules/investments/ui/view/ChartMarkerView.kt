/*
 * Chart marker drawn centred on the highlighted point, offset by minus half its width and height
 * (100×40 gives -50, -20) regardless of where the point lies.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.view

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import util.chart.MPPointF

/**
 * The custom chart marker view.
 */
class ChartMarkerView(context: Context, layoutResourceId: Int) : MarkerView(context, layoutResourceId) {
    override fun getOffset(): MPPointF {
        return MPPointF.getInstance(-(width / 2).toFloat(), -(height / 2).toFloat())
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        return offset
    }
}
