/*
 * Places a login-screen tooltip centred horizontally at a vertical offset computed by the
 * fragment, after measuring the anchor's screen position. When the anchor reports a y of zero,
 * showing is put off until layout, either at once or through an inner listener that fires a single
 * time. The location field is shared by the runnable and that listener, and each overwrites it
 * before showing.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.calrinor.nl.emerald.widgets.tooltip.EmeraldTooltip
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import androidx.core.view.ViewCompat
import util.extensions.show

class TooltipPositionRunnable(
    private val view: View,
    private val fragment: LoginFragment,
    private val tooltip: EmeraldTooltip,
    private val model: TooltipModel
) : Runnable {

    /**
     * Holds the last measured [x, y] screen position of the anchor.
     */
    private var location: IntArray = intArrayOf(0, 0)

    override fun run() {
        location = IntArray(2).also { view.getLocationOnScreen(it) }

        tooltip.contentView.apply {
            // The top arrow is centred to match the horizontal gravity passed to showAtLocation.
            findViewById<View>(R.id.emerald_tooltip_arrow_top).apply {
                (layoutParams as LinearLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
                show()
            }
        }.also {
            // Here `it` is the tooltip's content view returned by apply, and the offset comes from
            // the passcode view model for this model.
            val offset = fragment.passcodeViewModel.getTooltipOffset(model)
            // For example, a location of [40, 0] takes the deferred branch, while [40, 580] shows
            // straight away.
            if (location[1] != 0) {
                tooltip.showAtLocation(view, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, fragment.getTooltipOffset(it, location, offset))
            } else {
                // The anchor has no position yet: show right away once it is laid out, otherwise after its next layout
                if (ViewCompat.isLaidOut(view)) {
                    // A pending layout would make the current position stale, so showing waits for
                    // it.
                    if (view.isLayoutRequested) {
                        view.addOnLayoutChangeListener(PositionTooltipOnLayoutListener(it, offset, view))
                    } else {
                        location = IntArray(2).also { view.getLocationOnScreen(it) }
                        tooltip.showAtLocation(view, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, fragment.getTooltipOffset(it, location, offset))
                    }
                } else {
                    view.addOnLayoutChangeListener(PositionTooltipOnLayoutListener(it, offset, view))
                }
            }
        }
    }

    inner class PositionTooltipOnLayoutListener(private val contentView: View, private val offset: Int, private val anchor: View) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // The listener removes itself before showing, so later layout changes never show the
            // tooltip again.
            v.removeOnLayoutChangeListener(this)
            location = IntArray(2).also { anchor.getLocationOnScreen(it) }
            tooltip.showAtLocation(anchor, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, fragment.getTooltipOffset(contentView, location, offset))
        }
    }
}
