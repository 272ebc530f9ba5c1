package util.zp

import android.view.View
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel
import com.calrinor.nl.mobile.payments.R
import util.accessibility.AccessibilityNodeInfoWrapper
import util.viewgroup.AccessibilityDelegateAdapter
import util.viewgroup.ViewAccessibilityHelper

fun EmeraldCheckableLabel.applyContentDescription(optionNumber: Int, optionCount: Int) {
    if (this.isChecked.not()) {
        this.checkedDescription = context.getText(R.string.core_selectablecell_unchecked_tapaction_acc)
        this.uncheckedDescription = context.getText(R.string.core_selectablecell_unchecked_tapaction_acc)
        this.contentDescription = context.getString(R.string.core_selectablecell_unchecked_optionnumber_acc, optionNumber, optionCount) + " " + this.text
    } else {
        clearCheckableDescriptions()
        ViewAccessibilityHelper.setAccessibilityDelegate(this, object : AccessibilityDelegateAdapter() {
            override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfoWrapper?) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info?.setRole(AccessibilityNodeInfoWrapper.Role.TEXT)
                info?.isClickable = false
            }
        })
        this.contentDescription = context.getString(R.string.core_selectablecell_checked_optionnumber_acc, optionNumber, optionCount) + " " + this.text
    }
}

fun EmeraldCheckableLabel.clearCheckableDescriptions() {
    this.checkedDescription = null
    this.uncheckedDescription = null
}
