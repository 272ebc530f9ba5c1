package com.calrinor.nl.mobile.payments.shared.ui.accessibility

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Presents the referenced views as a single accessibility node: the views themselves are
 * hidden from accessibility services and the group announces the text of the visible ones.
 */
class AccessibilityGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintHelper(context, attrs, defStyleAttr) {

    init {
        // Before API 28 there is no screen-reader focus flag, so plain focusability makes the
        // group a stop for screen readers.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isScreenReaderFocusable = true
        } else {
            isFocusable = true
        }
    }

    override fun updatePreLayout(container: ConstraintLayout) {
        super.updatePreLayout(container)
        // Re-resolves the referenced ids so mIds matches the current views.
        mReferenceIds?.let {
            setIds(it)
        }

        for (id in mIds) {
            val view: View? = container.getViewById(id)
            // The referenced views are hidden from accessibility so they are not announced twice.
            view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        super.onPopulateAccessibilityEvent(event)
        // Outside a ConstraintLayout the event keeps the default text.
        val parent = parent as? ConstraintLayout
        parent?.let {
            // Clear all objects first and send only text from group
            event.text.clear()

            for (id in mIds) {
                val view: View? = it.getViewById(id)
                // Invisible or gone views add no text.
                if (view != null && view.visibility == VISIBLE) {
                    view.onPopulateAccessibilityEvent(event)
                }
            }
        }

    }
}
