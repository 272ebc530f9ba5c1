/*
 * Implements the iDIN view contract by handing terms loading, opt-in and consent calls to the iDIN
 * service, and by turning the request type of IdinData into screen text. Titles and the reference
 * string share one mapping from request type to string resource. The summary combines the merchant
 * name with an optional trade-name suffix. Tracking calls go to the analytics object, and
 * dismissal logs the device session out.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.content.res.Resources
import android.text.TextUtils
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.locale.LocaleSettings
import util.network.DeviceSessionService
import util.handler.StandardResultHandler

class IdinPresenter2(private val idinManager: IdinService, private val languageManager: LocaleSettings, private val sessionManager: DeviceSessionService,
                     private val idinAnalyticsUseCase: IdinAnalytics, private val resources: Resources)
    : IdinView {

    /**
     * Maps the request type to a title resource. Null data or any type other than the three listed
     * falls back to the login title; for example, AgeCheck gives idin_title_action_agecheck.
     */
    fun getPageTitleId(idinData: IdinData?): Int {
        @StringRes var pageTitleId = R.string.idin_title_action_login
        if (idinData != null) {
            if (idinData.requestType === IdinData.IdinRequestType.Identification) {
                pageTitleId = R.string.idin_title_action_identify
            } else if (idinData.requestType === IdinData.IdinRequestType.AgeCheck) {
                pageTitleId = R.string.idin_title_action_agecheck
            } else if (idinData.requestType === IdinData.IdinRequestType.DocumentSigning) {
                pageTitleId = R.string.idin_title_action_sign
            }
        }

        return pageTitleId
    }

    override fun loadIdinData(handler: StandardResultHandler<Map<String, String>>) {
        // The language is read on each call, so the terms are requested for the language set at
        // that moment.
        val language = languageManager.language

        // Define inner callback
        val innerHandler: StandardResultHandler<Map<String, String>> = handler

        // The caller's handler is passed through unchanged, so results go straight to it.
        idinManager.fetchTerms(innerHandler, language, true)
    }

    override fun requestIdentification(handler: StandardResultHandler<SigningItems>, doIdentify: Boolean) {
        idinManager.sendOptIn(handler, doIdentify)
    }

    /**
     * Build up a 1 liner that is used as a reference
     */
    override fun buildReference(idinData: IdinData?): String {
        // The reference is just the resolved page title, so it varies with the request type
        // exactly as the title does.
        @StringRes val pageTitleId = getPageTitleId(idinData)

        return resources.getString(pageTitleId)
    }

    /**
     * Present a descriptive text that is in conjunction with the opted-in data.
     */
    override fun buildSummary(idinData: IdinData?): String {
        if (idinData != null) {
            val merchantName = idinData.merchantName
            // Without a non-empty merchant name, the method returns the empty string, even if a
            // trade name is set.
            if (!TextUtils.isEmpty(merchantName)){
                // The trade-name text fills the second format argument. With no trade name it is
                // empty, so nothing follows the merchant name in that slot.
                return resources.getString(R.string.idin_label_cancelText, idinData.merchantName, getMerchantTradeNameText(idinData))
            }
        }

        return ""
    }

    override fun trackScreenShown() {
        idinAnalyticsUseCase.trackOnboardingStep()
    }

    override fun trackLoginClicked() {
        idinAnalyticsUseCase.trackCancellation()
    }

    override fun trackCancelClicked() {
        idinAnalyticsUseCase.trackRetry()
    }

    override fun trackHelpClicked() {
        idinAnalyticsUseCase.trackTimeout()
    }

    private fun getMerchantTradeNameText(idinData: IdinData?): String {
        var merchantSuffix = ""
        if (idinData != null && !TextUtils.isEmpty(idinData.merchantTradeName)) {
            // The leading space separates the suffix from the text before it in the label. When
            // the trade name is null or empty, the suffix stays empty, so no stray space is added.
            merchantSuffix = " " + resources.getString(R.string.idin_label_merchantTradeNamePrefix, idinData.merchantTradeName)
        }

        return merchantSuffix
    }

    override fun handleConsent(optIn: Boolean, resultHandler: StandardResultHandler<Unit>) {
        idinManager.setOptIn(optIn, resultHandler)
    }

    override fun dismiss() {
        // Dismissing this screen logs out the whole device session rather than only closing the
        // view.
        sessionManager.logout()
    }

    override fun isBackAllowed(): Boolean {
        // Back navigation is never blocked here.
        return true
    }
}
