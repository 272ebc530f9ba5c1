package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.view.View
import util.binding4.CobAnswersListItemBinding

/**
 * Tapping anywhere on the row flips the checkbox, which then fires its own change listener.
 */
internal class ToggleClickListener(private val binding: CobAnswersListItemBinding) : View.OnClickListener {
    public override fun onClick(v: View?) {
        binding.cobAnswersSelectIcon.toggle()
    }
}
