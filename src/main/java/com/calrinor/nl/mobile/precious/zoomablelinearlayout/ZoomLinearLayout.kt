/*
 * Lets the user pinch-zoom the layout's first child between 1x and 4x and drag it while zoomed.
 * Nothing happens until initGestures installs its touch listener. That listener tracks a Mode
 * state machine from pointer events and passes each event to a ScaleGestureDetector, whose onScale
 * updates the shared scale. After each event during a drag or zoom, the listener clamps the
 * translation to the child's scaled edges and writes scale and translation onto the child.
 */
package com.calrinor.nl.mobile.precious.zoomablelinearlayout

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.LinearLayout

class ZoomLinearLayout(context: Context,attrs: AttributeSet)
    : LinearLayout(context, attrs), ScaleGestureDetector.OnScaleGestureListener {

    private enum class Mode {NONE, DRAG, ZOOM}

    private var mode = Mode.NONE
    private var lastScaleFactor = 0f

    private var scale = 1.0f // Initial scale has scale of x1.
    // these variables are for dragging
    private var dragStartX = 0f
    private var dragStartY = 0f
    private var translationX = 0f
    private var translationY = 0f
    /**
     * Translation at the end of the last gesture, the base that the next drag continues from.
     */
    private var savedTranslationX = 0f
    private var savedTranslationY = 0f

    @SuppressLint("ClickableViewAccessibility")
    fun initGestures(context: Context) {
        val scaleDetector = ScaleGestureDetector(context, this)
        setOnTouchListener(object : OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        if (scale > 1.0f) { // if scale x1 or less, don't drag
                            mode = Mode.DRAG
                            // Stores the start as touch point minus saved offset so that MOVE
                            // gives offset plus finger travel: saved 50 and down at 300 give 250,
                            // and a move to 320 gives translation 70.
                            dragStartX = event.x - savedTranslationX
                            dragStartY = event.y - savedTranslationY
                        }
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        mode = Mode.ZOOM
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (mode == Mode.DRAG) {
                            translationX = event.x - dragStartX
                            translationY = event.y - dragStartY
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        mode = Mode.NONE
                        // Commits this gesture's offset so the next ACTION_DOWN resumes from it.
                        savedTranslationX = translationX
                        savedTranslationY = translationY
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        mode = Mode.DRAG
                        // actionIndex is the lifted pointer, so the other of the first two stays
                        // down; re-basing on it keeps the child from jumping when dragging
                        // resumes.
                        val remainingIndex = if (event.actionIndex == 0) 1 else 0
                        dragStartX = event.getX(remainingIndex) - translationX
                        dragStartY = event.getY(remainingIndex) - translationY
                    }
                } // we're done tracking events, move on to scale detection
                scaleDetector.onTouchEvent(event)

                // we must always constrain translation to boundaries
                // constraints, this block must be in the END
                if ((mode == Mode.DRAG && scale >= 1.0f) || mode == Mode.ZOOM) {
                    parent.requestDisallowInterceptTouchEvent(true) // keep parent views from taking over the gesture
                    // The bound is half the extra size gained by scaling: width 400 at scale 2
                    // gives (400 - 200) / 2 * 2 = 200, so translation stays within ±200; at scale
                    // 1 it is 0.
                    val maxTranslationX = (childView.width-(childView.width/scale)) / 2.0f * scale
                    val maxTranslationY = (childView.height-(childView.height/scale)) / 2.0f * scale
                    translationX = translationX.coerceAtLeast(-1 * maxTranslationX).coerceAtMost(maxTranslationX)
                    translationY = translationY.coerceAtLeast(-1 * maxTranslationY).coerceAtMost(maxTranslationY)
                    applyTransform()
                }
                return true
            }
        })
    }

    override fun onScale(scaleDetector: ScaleGestureDetector): Boolean {
        val currentScaleFactor = scaleDetector.scaleFactor
        if (lastScaleFactor != 0f // we are not on the first time
            && Math.signum(currentScaleFactor) != Math.signum(lastScaleFactor)) {
            lastScaleFactor = 0f // reset, since don't know.  Helps filter noisy input.
        } else {
            // Don't let the object get too small or too large.
            scale = (scale * currentScaleFactor).coerceAtMost(4.0f).coerceAtLeast(1.0f)
            lastScaleFactor = currentScaleFactor
        }
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
    }

    private fun applyTransform() {
        childView.scaleX = this.scale
        childView.scaleY = this.scale
        childView.translationX = translationX
        childView.translationY = translationY
    }

    /**
     * Looked up on each access, so whatever is the first child at that moment is the one scaled
     * and moved.
     */
    private val childView: View
        get () = getChildAt(0)
}
