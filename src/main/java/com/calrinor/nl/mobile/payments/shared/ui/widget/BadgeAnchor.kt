/*
 * Builds a Material BadgeDrawable for an anchor view and draws it as the foreground of the
 * anchor's parent, which must be a FrameLayout or parentFrameLayout throws
 * IllegalArgumentException. BadgeBuilder holds the style settings and the number, and build()
 * pairs the configured drawable with the anchor. attachBadge() then installs and positions it, and
 * clearBadge() undoes this by emptying the anchor's overlay and the parent's foreground.
 */
package com.calrinor.nl.mobile.payments.shared.ui.widget

import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.appcompat.view.ContextThemeWrapper
import com.google.android.material.badge.BadgeDrawable
import util.extensions.waitForView
import com.calrinor.nl.mobile.payments.R as AppResourceIds

class BadgeAnchor private constructor(
        private val badgeDrawable: BadgeDrawable,
        private val anchorView: View
) {
    companion object {
        @JvmStatic
        fun builderFor(anchor: View): BadgeBuilder = BadgeBuilder(anchor)

        @JvmStatic
        fun clearBadge(anchor: View) {
            anchor.overlay.clear()
            anchor.parentFrameLayout.foreground = null
        }
    }

    fun attachBadge() {
        // The drawable is set as the foreground first, and its coordinates are computed against
        // the anchor and that same parent inside the waitForView callback.
        anchorView.parentFrameLayout.foreground = badgeDrawable
        anchorView.waitForView {
            badgeDrawable.updateBadgeCoordinates(anchorView, anchorView.parentFrameLayout)
        }
    }

    class BadgeBuilder(
        private val anchorView: View,
        private val maxCharacters: Int = 3,
        private var number: Int = 0,
        @ColorRes private val backgroundColorRes: Int = AppResourceIds.color.badge_background,
        @ColorRes private val textColorRes: Int = AppResourceIds.color.badge_text
    ) {
        fun setNumber(number: Int) = apply { this.number = number }

        fun build() = BadgeAnchor(
            BadgeDrawable.create(ContextThemeWrapper(anchorView.context, AppResourceIds.style.Theme_Badge)).apply {
                setBadgeGravity(Gravity.END or Gravity.TOP)
                // With the default of 3 characters, Material caps the text, so 150 is shown as
                // "99+".
                setMaxCharacterCount(maxCharacters)
                // The qualifier picks the builder's number; a bare number inside apply would refer
                // to the drawable's own property.
                setNumber(this@BadgeBuilder.number)
                setBackgroundColor(ContextCompat.getColor(anchorView.context, backgroundColorRes))
                setBadgeTextColor(ContextCompat.getColor(anchorView.context, textColorRes))
            },
            anchorView)
    }
}
