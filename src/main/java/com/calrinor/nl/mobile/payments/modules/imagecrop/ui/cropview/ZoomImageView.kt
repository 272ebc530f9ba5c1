/*
 * The view keeps its own matrix, imageMatrix2, as the image transform. Pinch gestures scale it
 * around the focus point and one-finger drags translate it. applyMatrix clamps it to the viewport,
 * sets it on the view and notifies the listener. setViewport and setImageBitmap restart from a
 * cover fit centred in the viewport, and imageBounds gives the shown image in viewport
 * coordinates.
 */
package com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view the user pans and pinch-zooms; the image always covers the viewport.
 */
class ZoomImageView(context: Context) : AppCompatImageView(context) {

    private val viewport = RectF()
    private val imageMatrix2 = Matrix()
    private var listener: ImageMoveListener? = null
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix2.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    init {
        // MATRIX is required, or ImageView would not use the matrix that applyMatrix sets.
        scaleType = ScaleType.MATRIX
    }

    /** Bounds of the shown image, relative to the top-left corner of the viewport. */
    val imageBounds: RectF
        get() = displayedRect().apply { offset(-viewport.left, -viewport.top) }

    fun setViewport(rect: RectF) {
        viewport.set(rect)
        resetMatrix()
    }

    fun setImageMoveListener(listener: ImageMoveListener?) {
        this.listener = listener
    }

    override fun setImageBitmap(bm: android.graphics.Bitmap?) {
        super.setImageBitmap(bm)
        resetMatrix()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first, so isInProgress is up to date for the drag check
        // below.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            // Drags are ignored during a pinch and with more than one finger, so that scaling does
            // not also pan the image.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrix2.postTranslate(event.x - lastX, event.y - lastY)
                applyMatrix()
                lastX = event.x; lastY = event.y
            }
            // When a finger lifts, the last position is taken from a remaining pointer: index 1 if
            // index 0 lifted, otherwise index 0. This keeps the next drag from jumping.
            MotionEvent.ACTION_POINTER_UP -> { val i = if (event.actionIndex == 0) 1 else 0; lastX = event.getX(i); lastY = event.getY(i) }
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true
    }

    private fun displayedRect(): RectF {
        // Without a drawable, the result is an empty rect at the origin.
        val d = drawable ?: return RectF()
        return RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also { imageMatrix2.mapRect(it) }
    }

    /**
     * The method needs both a drawable and a non-empty viewport, so whichever of setImageBitmap
     * and setViewport is called last performs the fit.
     */
    private fun resetMatrix() {
        val d = drawable ?: return
        if (viewport.isEmpty) return
        // For example, with a 300x300 viewport at the origin and a 600x400 image, the scale is
        // max(0.5, 0.75) = 0.75. The image becomes 450x300 and is translated by (150 - 225, 150 -
        // 150) = (-75, 0).
        val scale = maxOf(viewport.width() / d.intrinsicWidth, viewport.height() / d.intrinsicHeight)
        imageMatrix2.setScale(scale, scale)
        imageMatrix2.postTranslate(viewport.centerX() - d.intrinsicWidth * scale / 2, viewport.centerY() - d.intrinsicHeight * scale / 2)
        applyMatrix()
    }

    // Keeps the image at least as large as the viewport and covering it, then shows it.
    private fun applyMatrix() {
        var r = displayedRect()
        if (r.width() < viewport.width() || r.height() < viewport.height()) {
            // For example, a 200x300 image in a 300x300 viewport grows by max(1.5, 1.0) = 1.5
            // around the viewport centre.
            val grow = maxOf(viewport.width() / r.width(), viewport.height() / r.height())
            imageMatrix2.postScale(grow, grow, viewport.centerX(), viewport.centerY())
            r = displayedRect()
        }
        // Once the image is at least as large as the viewport, at most one side per axis can show
        // a gap, and shifting by that gap closes it.
        val dx = when { r.left > viewport.left -> viewport.left - r.left; r.right < viewport.right -> viewport.right - r.right; else -> 0f }
        val dy = when { r.top > viewport.top -> viewport.top - r.top; r.bottom < viewport.bottom -> viewport.bottom - r.bottom; else -> 0f }
        imageMatrix2.postTranslate(dx, dy)
        imageMatrix = imageMatrix2
        // The listener is called on every applied change, including resets and clamps.
        listener?.onImageMoved()
    }

    interface ImageMoveListener {
        fun onImageMoved()
    }
}
