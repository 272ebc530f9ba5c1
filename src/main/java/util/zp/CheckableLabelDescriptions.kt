/*
 * Sets a checkable label's accessibility text from its checked state and its position among
 * optionCount options. Unchecked labels announce a tap action and their option number. Checked
 * labels lose their state descriptions and are reported to accessibility services as plain,
 * non-clickable text.
 */
package util.zp

import android.view.View
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel
import com.calrinor.nl.mobile.payments.R
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

fun EmeraldCheckableLabel.applyContentDescription(optionNumber: Int, optionCount: Int) {
    // Both state descriptions get the same tap-action text. The content description is the
    // option-number string formatted with optionNumber and optionCount, then a space, then the
    // label text.
    if (this.isChecked.not()) {
        this.checkedDescription = context.getText(R.string.core_selectablecell_unchecked_tapaction_acc)
        this.uncheckedDescription = context.getText(R.string.core_selectablecell_unchecked_tapaction_acc)
        this.contentDescription = context.getString(R.string.core_selectablecell_unchecked_optionnumber_acc, optionNumber, optionCount) + " " + this.text
    } else {
        clearCheckableDescriptions()
        // This delegate replaces any delegate already set on this view. It keeps the default node
        // info and changes only the reported class and clickability.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Announced as plain text
                info.className = TextView::class.java.name
                info.isClickable = false
            }
        })
        this.contentDescription = context.getString(R.string.core_selectablecell_checked_optionnumber_acc, optionNumber, optionCount) + " " + this.text
    }
}

fun EmeraldCheckableLabel.clearCheckableDescriptions() {
    this.checkedDescription = null
    this.uncheckedDescription = null
}
