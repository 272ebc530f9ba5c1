/*
 * Extension helpers that apply view-state models to Android views. They toggle and test
 * visibility, defer work to the next pre-draw pass, and resolve UiText and ColorSpec values
 * against the view's resources and theme. The helpers keep no state of their own.
 */
package util.theme

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.calrinor.nl.mobile.payments.R.color as Colors
import androidx.core.content.res.ResourcesCompat
import util.state2.ColorSpec
import util.state2.EmeraldCustomViewPaddingModel
import util.state2.UiText

/**
 * Runs block once, just before the next draw: the listener removes itself first so later frames
 * skip it, and returns true so the pending draw goes ahead.
 */
fun <T : View> T.doOnPreDraw(block: T.() -> Unit) {
    viewTreeObserver.addOnPreDrawListener(
        object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                block()
                return true
            }
        }
    )
}

inline fun View.show() {
    visibility = View.VISIBLE
}

/**
 * By default the view becomes GONE and gives up its layout space; invisible = true uses INVISIBLE
 * and keeps the space.
 */
inline fun View.hide(invisible: Boolean = false) {
    visibility = if (invisible) View.INVISIBLE else View.GONE
}

inline fun View.showIf(invisible: Boolean = false, condition: () -> Boolean) {
    if (condition()) {
        show()
    } else {
        hide(invisible)
    }
}

inline fun View.showUnless(invisible: Boolean = false, condition: () -> Boolean) {
    if (condition()) {
        hide(invisible)
    } else {
        show()
    }
}

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

// Checks this view and up to [depth] of its ancestors for visibility.
fun View.isVisibleRecursively(depth: Int): Boolean {
    val visible = visibility == View.VISIBLE

    if (!visible) return false
    // Depth 0 checks only this view; with depth 2 the view, its parent and its grandparent must
    // all be VISIBLE.
    if (depth <= 0) return true

    // A parent that is not a View, as at the hierarchy root, ends the walk as visible.
    val parentView = parent as? View ?: return true

    return parentView.isVisibleRecursively(depth - 1)
}

internal inline fun View.updatePaddings(model: EmeraldCustomViewPaddingModel) {
    setPadding(
        model.start,
        model.top,
        model.end,
        model.bottom
    )
}

/**
 * False without a first child; e.g. height 500, child 480, padding 10 and 20 gives 500 < 510, so
 * true.
 */
val ScrollView.isEffectivelyScrollable: Boolean
    get() = getChildAt(0).let { child ->
        child != null &&
            height < child.height + paddingTop + paddingBottom
    }

/**
 * Empty uses the default_background colour; DrawableResource replaces the drawable, and the other
 * cases set a solid colour.
 */
fun View.setBackground(background: ColorSpec) {
    when (background) {
        is ColorSpec.Empty -> this.setBackgroundColor(
            this.resources.getColor(
                Colors.default_background,
                this.context.theme
            )
        )

        is ColorSpec.Color -> this.setBackgroundColor(background.color)
        is ColorSpec.ColorResource -> this.setBackgroundColor(
            this.resources.getColor(
                background.colorResId,
                this.context.theme
            )
        )

        is ColorSpec.DrawableResource -> this.background = ResourcesCompat.getDrawable(
            this.resources,
            background.drawableResId,
            this.context.theme
        )

        is ColorSpec.ThemeAttribute -> this.setBackgroundColor(
            this.context.theme.getThemeAttributeValue(background.attrResId)
        )
    }
}

fun View.announceForAccessibility(announcement: UiText) {
    // Resource cases pass their arguments as format varargs, plurals choose the form by quantity,
    // and EmptyText announces an empty string.
    val text = when (announcement) {
        is UiText.EmptyText -> ""
        is UiText.PlainText -> announcement.text
        is UiText.StringResourceText -> resources
            .getString(
                announcement.stringResId,
                *announcement.arguments.toTypedArray()
            )

        is UiText.PluralResourceText -> resources
            .getQuantityString(
                announcement.pluralResId,
                announcement.quantity,
                *announcement.arguments.toTypedArray()
            )

        is UiText.PlainWithLinksText -> announcement.text
    }
    announceForAccessibility(text)
}

fun View.setContentDescription(contentDescription: UiText) {
    // Resolves UiText as announceForAccessibility does; EmptyText sets an empty description.
    val text = when (contentDescription) {
        is UiText.EmptyText -> ""
        is UiText.PlainText -> contentDescription.text
        is UiText.StringResourceText -> resources
            .getString(
                contentDescription.stringResId,
                *contentDescription.arguments.toTypedArray()
            )

        is UiText.PluralResourceText -> resources
            .getQuantityString(
                contentDescription.pluralResId,
                contentDescription.quantity,
                *contentDescription.arguments.toTypedArray()
            )

        is UiText.PlainWithLinksText -> contentDescription.text
    }
    setContentDescription(text)
}
