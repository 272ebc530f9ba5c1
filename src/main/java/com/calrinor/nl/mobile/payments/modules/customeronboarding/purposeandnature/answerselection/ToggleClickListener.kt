/*
 * Lets a tap anywhere on an answer row flip its checkbox, which then fires the row's
 * checked-change callback.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.view.View
import util.binding4.CobAnswersItemBinding

internal class ToggleClickListener(private val binding: CobAnswersItemBinding) : View.OnClickListener {
    public override fun onClick(v: View?) {
        binding.cobAnswersSelectIcon.toggle()
    }
}
