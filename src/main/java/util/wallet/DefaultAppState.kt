/*
 * Picks the title, subtitle and button string resources according to defaultApp. Because
 * defaultApp is mutable, each getter reflects the value at the time it is called.
 */
package util.wallet

import com.calrinor.nl.mobile.payments.R

class DefaultAppState(isDefault: Boolean) {

    var defaultApp: Boolean = isDefault

    fun isNotDefaultApp() = !defaultApp

    fun getTitleRes() =
        if (defaultApp) {
            R.string.core_label_success
        } else {
            R.string.googlePay_success_notDefaultApp_title
        }

    fun getSubtitleRes() =
        if (defaultApp) {
            R.string.googlePay_success_subTitle
        } else {
            R.string.googlePay_notDefaultPaymentApp_subTitle
        }

    fun getButtonTextRes() =
        if (defaultApp) {
            R.string.core_button_next
        } else {
            R.string.googlePay_notDefaultPaymentApp_button
        }
}
