/*
 * The view fills one even-odd path that holds the whole view plus the viewport, in the set overlay
 * colour.
 */
package com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Shades everything outside the crop viewport; shape 1 cuts an oval, any other value a rectangle.
 */
class CropOverlayView(context: Context, private val shape: Int) : View(context) {

    private val viewport = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    fun setOverlayColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setViewport(rect: RectF) {
        viewport.set(rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on each draw, so a new viewport or a new view size is picked up.
        path.reset()
        // With even-odd filling, the viewport area is enclosed twice and stays unpainted, which
        // leaves the hole.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        if (shape == 1) path.addOval(viewport, Path.Direction.CW) else path.addRect(viewport, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }
}
