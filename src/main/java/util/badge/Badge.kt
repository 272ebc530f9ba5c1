package util.badge

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.calrinor.nl.mobile.payments.R
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

/**
 * Replaces any badge on this view with a new BadgeDrawable set up by [configure]. With
 * [inParentFrame] the view's parent FrameLayout hosts the badge, otherwise the view's overlay.
 */
fun View.showBadge(inParentFrame: Boolean, configure: BadgeDrawable.() -> Unit = {}) {
    hideBadge()
    val badge = BadgeDrawable.create(ContextThemeWrapper(context, R.style.Theme_Badge)).apply(configure)
    BadgeUtils.attachBadgeDrawable(badge, this, if (inParentFrame) parent as FrameLayout else null)
    setTag(R.id.badge_drawable, badge)
}

fun View.hideBadge() {
    (getTag(R.id.badge_drawable) as? BadgeDrawable)?.let { BadgeUtils.detachBadgeDrawable(it, this) }
    setTag(R.id.badge_drawable, null)
}
