/*
 * A Material card with a header and optional content text that a tap expands or collapses. XML
 * attributes set both texts, the collapsed line limit (default 2) and whether changes animate.
 * When the header runs past the limit or there is content, a chevron and a click toggle are
 * installed. hasOverflow decides whether a tap collapses or expands. Each change rotates the
 * chevron, reapplies the header limit, toggles the content and may start a delayed transition.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import util.extensions.hide
import util.extensions.isVisible
import util.extensions.show
import util.extensions.showIf
import util.extensions.waitForView
import com.calrinor.nl.mobile.payments.R
import android.transition.TransitionManager

class FloatingNotificationCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.floating_notification_style
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * An optional callback, invoked at the start of each expand that passes its guard.
     */
    private var onExpandAction: (() -> Unit)? = null
    var animationEnabled: Boolean = true
    private var collapsedLines: Int = 2

    init {
        inflate(context, R.layout.floating_notification, this)

        context.obtainStyledAttributes(attrs, R.styleable.FloatingNotificationCard, 0, 0)
            .apply {
                readAttributes(this)
                recycle()
            }
        // This runs after readAttributes, so collapsedLines and contentText already hold the
        // attribute values.
        setupTruncation()
    }

    // region Public Api
    fun setOnExpandAction(action: Runnable) {
        // Wraps a Runnable for callers that pass one instead of a Kotlin lambda.
        onExpandAction = { action.run() }
    }

    fun setOnExpandAction(action: () -> Unit) {
        onExpandAction = action
    }

    var headerText: CharSequence?
        get() {
            return txtHeader.text
        }

        set(value) {
            txtHeader.text = value
        }

    var contentText: CharSequence?
        get() {
            return txtContent.text
        }

        set(value) {
            txtContent.text = value
        }
    // endregion

    // region Internals
    private val container: ViewGroup
        get() = findViewById(R.id.floating_notification_card_content_container)
    private val txtHeader: TextView
        get() = findViewById(R.id.floating_notification_card_header)
    private val txtContent: TextView
        get() = findViewById(R.id.floating_notification_card_content)
    private val imgChevron: ImageView
        get() = findViewById(R.id.floating_notification_card_chevron)

    private fun readAttributes(ta: TypedArray) {
        headerText = ta.getString(R.styleable.FloatingNotificationCard_header_text)
        contentText = ta.getString(R.styleable.FloatingNotificationCard_notification_text)
        collapsedLines = ta.getInteger(
            R.styleable.FloatingNotificationCard_max_lines_collapsed,
            2
        )
        animationEnabled = ta.getBoolean(
            R.styleable.FloatingNotificationCard_animate,
            true
        )
    }

    private fun setupTruncation() {
        txtHeader.waitForView {
            // The check runs inside the waitForView callback. TextView.lineCount is 0 until the
            // text has a layout. A header of 3 lines with a limit of 2 installs the toggle, and so
            // does non-empty content.
            if (txtHeader.lineCount > collapsedLines || !contentText.isNullOrEmpty()) {
                setupToggle()
                applyMaxLines(txtHeader)
            }
        }
        // These run at once, before the callback, so the card starts with its content hidden and
        // no chevron.
        txtContent.hide()
        imgChevron.setChevronVisible(false)
    }

    private fun setupToggle() {
        imgChevron.setChevronVisible(true)
        container.setOnClickListener {
            when {
                // When hasOverflow is true, a tap collapses the card. Otherwise it expands.
                hasOverflow() -> collapse()
                else -> expand()
            }
        }
    }

    fun expand() {
        // Expansion goes ahead only when hasOverflow is false, which means the header is within
        // the limit and the content is hidden.
        if (hasOverflow()) return

        onExpandAction?.invoke()

        // Turns the chevron 180 degrees over 200 ms. collapse turns it back to 0.
        val rotation = 180f
        imgChevron.animate().apply {
            rotation(rotation)
            duration = 200
        }
        applyMaxLines(txtHeader)
        updateContentVisibility(txtContent)
        // The content text is announced for accessibility once it becomes visible.
        announceForAccessibility(txtContent.text)

        beginTransition()
    }

    fun collapse() {
        // Collapsing goes ahead only when hasOverflow is true.
        if (hasOverflow().not()) return

        val rotation = 0f
        imgChevron.animate().apply {
            rotation(rotation)
            duration = 200
        }

        applyMaxLines(txtHeader)
        updateContentVisibility(txtContent)

        beginTransition()
    }

    private fun hasOverflow(): Boolean {
        // True when the header has more lines than collapsedLines or when the content is showing.
        return txtHeader.lineCount > collapsedLines || txtContent.isVisible
    }

    private fun beginTransition() {
        // Changes show without animation when animationEnabled is false.
        if (animationEnabled) TransitionManager.beginDelayedTransition(this)
    }

    private fun ImageView.setChevronVisible(visible: Boolean) {
        if (visible) {
            // The layout params are reassigned so the new width is applied. A hidden chevron gets
            // width 0 and takes no horizontal space.
            layoutParams = layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            show()
        } else {
            hide()
            layoutParams = layoutParams.apply { width = 0 }
        }
    }

    private fun applyMaxLines(view: TextView) {
        // With collapsedLines 2, a 4-line header is cut to 2 lines and ends in an ellipsis. A
        // 1-line header gets unlimited lines and no ellipsis.
        if (view.lineCount > collapsedLines) {
            view.maxLines = collapsedLines
            view.ellipsize = TextUtils.TruncateAt.END
        } else {
            view.maxLines = Int.MAX_VALUE
            view.ellipsize = null
        }
    }

    private fun updateContentVisibility(view: TextView) {
        // Visible content is hidden. Hidden content is shown through showIf only when its text is
        // non-empty.
        if (view.isVisible) view.hide() else view.showIf { !view.text.isNullOrEmpty() }
    }
    // endregion
}
