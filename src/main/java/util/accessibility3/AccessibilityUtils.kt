@file:JvmName("AccessibilityUtils")

package util.accessibility3

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.google.android.material.button.MaterialButton
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.calrinor.nl.mobile.payments.R

/**
 * Announce a message for accessibility purposes.
 *
 * @param context the [Context] used to announce.
 */
fun String.announceAccessibilityFeedback(context: Context?) =
    postAccessibilityAnnouncement(this, context)

/**
 * Announce a message (by reading a string referenced by the argument) for accessibility purposes.
 *
 * @param messageResId the resource ID of the message to announce
 * @param context the [Context] used to announce.
 */
fun announceResourceFeedback(@StringRes messageResId: Int, context: Context?) =
    postAccessibilityAnnouncement(messageResId, context)

private fun postAccessibilityAnnouncement(message: Any?, context: Context?) {
    context?.let {
        (it.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?)?.let { a11yManager ->
            (if (message is Int) context.getString(message) else message as? String)?.run {
                AccessibilityEvent.obtain().apply {
                    eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    className = context.javaClass.name
                    packageName = context.packageName
                    text.add(this@run)
                }.takeIf {
                    a11yManager.isEnabled
                }?.let { a11yManager.sendAccessibilityEvent(it) }
            }
        }
    }
}

/**
 * Get whether Touch Exploration is on.
 *
 * @return `true` if Touch Exploration is on, `false` otherwise.
 */
fun isTouchExplorationActive(context: Context?): Boolean {
    val a11yService = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    return a11yService != null && !(!a11yService.isEnabled || !a11yService.isTouchExplorationEnabled)
}

/**
 * Get whether accessibility is on.
 */
fun isEnabled(context: Context?): Boolean =
    (context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?)?.isEnabled == true

/**
 * Set accessibility focus on the view.
 */
fun View.requestAccessibilityFocus() {
    // Set focus to view
    performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)

    // For some compatibility, also send a view selected event.
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
}

/**
 * Interrupt any ongoing accessibility announcements.
 */
fun Context.interruptAccessibilityAnnouncements() {
    (getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.takeIf {
        it.isEnabled && it.isTouchExplorationEnabled
    }?.interrupt()
}

fun formatAmountDescription(resources: Resources, amount: Amount?, negative: Boolean = false): String? {
    return describeAmount(resources, amount, negative)
}

fun formatAmountWithCurrencyDescription(resources: Resources, amount: Amount?, negative: Boolean = false): String? {
    return describeAmountWithCurrency(resources, amount, negative)
}

fun TextView.setAccessibilityForAmount(resources: Resources, amount: Amount?, negative: Boolean = false) {
    contentDescription = describeAmount(resources, amount, negative)
}

/**
 * Sets a content description on a [TextView] that displays a numerical value that is rendered as a drawable
 * in a graph.
 *
 * @param amount the amount in integer and cent part represented by [TextView]
 * @param text the description of the graph.
 *
 */
fun TextView.setAccessibilityForBalanceGraph(resources: Resources, amount: Amount?, text: CharSequence) {
    contentDescription = with(StringBuilder()) {
        appendAmountDescription(resources, amount, text)
    }
}

private fun StringBuilder.appendAmountDescription(resources: Resources, amount: Amount?, description: CharSequence): StringBuilder =
    this
        .append(resources.getString(R.string.balance_graph_label)).appendPeriod()
        .append(describeAmount(resources, amount, false)).appendPeriod()
        .append(description)

/**
 * Sets a heading on a [View] or one of it's subclasses.
 * The affected elements that are in the current focus, will be read out loud as such.
 */
fun View.markAsAccessibilityHeading() {
    ViewCompat.setAccessibilityHeading(this, true)
}

/**
 * Marks a UI element as pointing to something external.
 * Intended for use on a button with a text label.
 *
 * For Talkback users, the button will both read out the label
 * and announce that it points to something external.
 */
fun MaterialButton.markAsExternalWebPageLink() {
    setIconResource(R.drawable.ic_external_link)
    contentDescription = "$text. ${context.getString(R.string.external_link_label)}"
}

/**
 * Set contentDescription on the menu item.
 */
fun MenuItem.setContentDescriptionCompat(text: CharSequence) {
    MenuItemCompat.setContentDescription(this, text)
}

/**
 * Set fragment settings for optimal compatibility with accessibility, and talkback specifically.
 */
fun FragmentManager.setupForAccessibility() {
    addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            // Get all fragments of the backstack
            val fragments = fragments

            // Get the last fragment with a view. Fragments without a view are not important.
            val lastFragment = fragments.lastOrNull { it.view != null }

            // Determine and set importance.
            for (fragment in this@setupForAccessibility.fragments) {
                if (fragment == lastFragment) {
                    // The last fragment is important to accessibility.
                    fragment.view?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                } else {
                    fragment.view?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
                }
            }
        }
    })
}

/**
 * Adds text separations to values to make them speak out in a more readable format, or for special cases where
 * a pause between word by characters is needed, for example for speaking numbers.
 */
fun String.separateValueForAnnouncement(charactersInGroup: Int = 1, separator: String = ""): String {
    return chunked(charactersInGroup).joinToString(separator = separator)
}

/**
 * Request accessibility focus on the navigation icon of a toolbar. The request is delayed by 500 ms.
 */
fun Toolbar.requestNavigationIconAccessibilityFocus() {
    if (isTouchExplorationActive(context).not()) return
    postDelayed({
        children.firstOrNull { it is ImageButton }?.run {
            performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }, 500L)
}

/**
 * Builds the description, with the integer part followed by the currency symbol.
 *
 * @param res Resources used for plurals and strings.
 * @param withSign If set, a sign text will be appended to indicate the value (default: false).
 * @return the formatted amount as a String, or null if the amount was null
 */
private fun describeAmountWithCurrency(res: Resources, amount: Amount?, withSign: Boolean): String? {
    return amount?.let {
        StringBuilder()
            .appendIntegerPartWithCurrency(it.wholeUnits, it.currency.symbol)
            .appendCentsPart(res, it.fractionPart)
            .appendSignPart(res, withSign, it.isNegative)
            .toString()
    }
}

/**
 * Builds the description.
 *
 * @param res Resources used for plurals and strings.
 * @param withSign If set, a sign text will be appended to indicate the value (default: false).
 * @return the formatted amount as a String, or null if the amount was null
 */
private fun describeAmount(res: Resources, amount: Amount?, withSign: Boolean): String? {
    return amount?.let {
        StringBuilder()
            .appendIntegerPart(res, it.wholeUnits)
            .appendCentsPart(res, it.fractionPart)
            .appendSignPart(res, withSign, it.isNegative)
            .toString()
    }
}

private fun StringBuilder.appendIntegerPart(res: Resources, value: Long): StringBuilder =
    if (value != 0L) {
        append(res.getQuantityString(R.plurals.amount_integer_part, value.toInt(), value)).appendSpace()
    } else this

private fun StringBuilder.appendIntegerPartWithCurrency(value: Long, currency: String): StringBuilder =
    append("$value $currency").appendSpace()

private fun StringBuilder.appendCentsPart(res: Resources, value: Int): StringBuilder =
    if (value != 0) {
        if (isNotEmpty()) append(res.getString(R.string.core_label_and)).appendSpace()
        append(res.getQuantityString(R.plurals.amount_cents, value, value)).appendSpace()
    } else this

private fun StringBuilder.appendSignPart(
    res: Resources,
    withSign: Boolean,
    isNegative: Boolean
): StringBuilder =
    if (withSign) {
        val signResId = if (isNegative) R.string.amount_negative_label else R.string.amount_positive_label
        append(res.getString(signResId))
    } else {
        if (isNegative) insert(0, "") else this
    }

private fun StringBuilder.appendSpace() = append(" ")
private fun StringBuilder.appendPeriod() = append(". ")

/**
 * Check if the resources represent a large screen.
 *
 * If the resource instance passed in does not have
 * the current configuration, the resources instance
 * will not represent the actual screen size.
 *
 * @return True is resources is representing a device with a large screen, otherwise false.
 */
fun Resources.isScreenLarge(): Boolean {
    return when (configuration.screenLayout.and(Configuration.SCREENLAYOUT_SIZE_MASK)) {
        Configuration.SCREENLAYOUT_SIZE_LARGE -> true // Value is 0x03
        Configuration.SCREENLAYOUT_SIZE_XLARGE -> true // Value is 0x04
        else -> false
    }
}

/**
 * Check if font scale is above 1.
 *
 * @return True if font scale is above 1
 */
fun Resources.isFontScaledUp(): Boolean {
    return configuration.fontScale > 1f
}
