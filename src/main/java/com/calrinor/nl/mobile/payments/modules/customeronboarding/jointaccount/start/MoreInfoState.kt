/*
 * The more info screen is in one of three states: nothing yet, the text to show, or a request to
 * dial.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import android.text.SpannableString

sealed class MoreInfoState {

    object Idle : MoreInfoState()

    data class TextReady(val text: SpannableString) : MoreInfoState()

    object CallInternetBanking : MoreInfoState()
}
