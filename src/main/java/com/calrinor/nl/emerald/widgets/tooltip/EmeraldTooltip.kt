package com.calrinor.nl.emerald.widgets.tooltip

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.transition.AutoTransition
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.appdynamics.eumagent.runtime.c_2
import com.google.android.material.button.MaterialButton
import com.calrinor.nl.mobile.payments.R
import util.state2.Dimension
import util.state2.UiText
import util.theme.setContentDescription
import util.theme.dp
import util.theme.hide
import util.theme.minus
import util.theme.plus
import util.theme.setText
import util.extensions.show

class EmeraldTooltip private constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    message: UiText,
    contentDescription: UiText,
    text: UiText,
    textContentDescription: UiText,
    onClick: () -> Boolean,
    onDismiss: () -> Unit
) : PopupWindow(
    TooltipViewFactory.createView(context),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
    true
), LifecycleObserver {

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        // A non-null background lets outside touches dismiss the popup on older platform versions.
        // Transparency leaves only the layout's own card visible.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitTransition = AutoTransition()
        isOutsideTouchable = true
        isFocusable = true

        // These setters exist only from API 29. Older versions keep the platform defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setIsLaidOutInScreen(false)
            setIsClippedToScreen(false)
            isTouchModal = false
        }

        contentView.findViewById<View>(R.id.emerald_tooltip_card).setContentDescription(contentDescription)
        contentView.findViewById<TextView>(R.id.emerald_tooltip_message).setText(message)
        contentView.findViewById<MaterialButton>(R.id.emerald_tooltip_button).apply {
            setText(text)
            setContentDescription(textContentDescription)
            // The tooltip closes only when onClick returns true. A false result keeps it open.
            c_2.a(this, View.OnClickListener { if (onClick()) dismiss() })
        }
        // This runs for every dismissal, including the button click and outside touches.
        setOnDismissListener { onDismiss() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun destroy() {
        // The listener is cleared first, so onDismiss is not called when the owner is destroyed.
        setOnDismissListener(null)
        dismiss()
    }

    /**
     * Shows the tooltip at the given [anchor] with a default offset. Set [extraOffsetX]
     * (horizontally) or [extraOffsetY] (vertically) to additionally offset the tooltip.
     *
     * This method assumes the tooltip is not visible yet. To reposition the tooltip, first dismiss
     * it using [dismiss] and then call this function again.
     * */
    fun showAt(
        anchor: View,
        extraOffsetX: Dimension = Dimension.Px(0),
        extraOffsetY: Dimension = Dimension.Px(0)
    ) {
        // Deferred until the anchor's pre-draw so that its width and screen position are known
        // when the arrow target is measured.
        anchor.doOnPreDraw {
            val tooltipContentView = contentView
            val resources = tooltipContentView.context.resources
            // For example, with a 12dp offset resource and no extra offset, the popup sits 14dp
            // above the plain drop-down spot and overlaps the anchor's bottom edge.
            val offsetY = Dimension.DimensionResource(R.dimen.emerald_tooltip_offset).negate() - 2.dp() + extraOffsetY
            showAsDropDown(anchor, extraOffsetX.toPixels(resources), offsetY.toPixels(resources), 0)
            val centerX = anchor.getCenterX()

            // Translate arrow so the center is aligned with the middle of the anchored view, after
            // layout of the tooltip.

            tooltipContentView.doOnLayout {
                tooltipContentView.findViewById<View>(R.id.emerald_tooltip_arrow).apply {
                    // Both centers are in screen coordinates. An anchor center at 300px and an
                    // arrow center at 180px gives a 120px shift right.
                    translationX = centerX.toFloat() - getCenterX()
                }.show()

                // Only the other arrow is used, so hide the bottom one.
                tooltipContentView.findViewById<View>(R.id.emerald_tooltip_arrow_bottom).hide()
            }
        }
    }

    /**
     * Returns the X-coordinate of the center of the given view in screen space.
     * */
    private fun View.getCenterX(): Int =
        IntArray(2).also { getLocationOnScreen(it) }[0] + width / 2

    class Builder(private val context: Context, private val lifecycleOwner: LifecycleOwner) {

        private var message: UiText = UiText.EmptyText
        private var text: UiText = UiText.EmptyText
        /**
         * These defaults copy the initial Empty values. They do not follow later setMessage or
         * setTextWithOnClick calls, so descriptions stay empty unless set explicitly.
         */
        private var textContentDescription: UiText = text
        private var contentDescription: UiText = message
        private var onDismiss: () -> Unit = {}
        private var onClick: () -> Boolean = { true }

        fun setMessage(message: UiText): Builder {
            this.message = message
            return this
        }

        fun setContentDescription(contentDescription: UiText): Builder {
            this.contentDescription = contentDescription
            return this
        }

        fun setTextWithOnClick(
            text: UiText,
            contentDescription: UiText = text,
            onClick: () -> Boolean = { true }
        ): Builder {
            this.text = text
            this.textContentDescription = contentDescription
            this.onClick = onClick
            return this
        }

        /**
         * Called when the tooltip is dismissed, either by click of the button or any way to dismiss
         * the popup.
         * */
        fun setOnDismiss(onDismiss: () -> Unit): Builder {
            this.onDismiss = onDismiss
            return this
        }

        fun build() = EmeraldTooltip(
            context, lifecycleOwner, message, contentDescription, text, textContentDescription, onClick, onDismiss
        )
    }
}
