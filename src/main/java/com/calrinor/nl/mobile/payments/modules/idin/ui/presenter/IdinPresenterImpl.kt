/*
 * Implements IdinPresenter by sending data loading, attribute submission and consent to
 * IdinService, logout to DeviceSessionService, and user events to IdinAnalytics. Display text
 * comes from string resources keyed by request type. Any type not listed falls back to the login
 * variant through an else branch. Summary, description and button label return an empty string for
 * null data, and summary and description also do so for an empty merchant name.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.content.res.Resources
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.network.DeviceSessionService
import util.handler.StandardResultHandler

class IdinPresenterImpl(
  private val idinManager: IdinService,
  private val sessionManager: DeviceSessionService,
  private val idinAnalyticsUseCase: IdinAnalytics,
  private val resources: Resources)
: IdinPresenter {

  override fun buildSummary(data: IdinData?): String {
    data?.run {
      // TextUtils.isEmpty treats null and "" alike, so a null merchant name falls through to "".
      if (!TextUtils.isEmpty(merchantName)) {

        return resources.getString(R.string.idin_label_cancelText, merchantName, getMerchantTradeNameText(data))
      }
    }

    return ""
  }

  /**
   * Returns a space plus the formatted prefix when a trade name exists, and "" otherwise.
   */
  private fun getMerchantTradeNameText(data: IdinData?): String {
    return if (data != null && !TextUtils.isEmpty(data.merchantTradeName))
      " " + resources.getString(R.string.idin_label_merchantTradeNamePrefix, data.merchantTradeName)
    else
      ""
  }

  /**
   * Null data is handled first. The else branch covers Login and any other request type, giving
   * the login title.
   */
  fun IdinData?.getPageTitleId(): Int {
    if (this == null) {
      return R.string.idin_title_action_login
    }

    return when (this.requestType) {
      IdinData.IdinRequestType.Identification -> R.string.idin_title_action_identify
      IdinData.IdinRequestType.AgeCheck -> R.string.idin_title_action_agecheck
      IdinData.IdinRequestType.DocumentSigning -> R.string.idin_title_action_sign
      else -> R.string.idin_title_action_login
    }
  }

  override fun buildReference(data: IdinData?): String {
    return resources.getString(data.getPageTitleId())
  }

  override fun getDescription(data: IdinData?): String {
    // This is computed before the null check. For null data it is "" and goes unused.
    val tradeNameText = getMerchantTradeNameText(data)
    data?.run {
      if (!TextUtils.isEmpty(merchantName)) {
        // These are the summary description strings, not the login description strings used by
        // IdinAuthPresenterImpl.
        val stringId = when (this.requestType) {
          IdinData.IdinRequestType.Identification -> R.string.idin_summary_description_identify
          IdinData.IdinRequestType.AgeCheck -> R.string.idin_summary_description_agecheck
          IdinData.IdinRequestType.DocumentSigning -> R.string.idin_summary_description_sign
          else -> R.string.idin_summary_description_login
        }
        return resources.getString(stringId, merchantName, tradeNameText)
      }
    }
    return ""
  }

  override fun getAcceptButtonLabel(data: IdinData?): String {
    // Unlike getDescription, the label needs no merchant name, so any non-null data yields a
    // label.
    data?.run {
      val labelId = when (this.requestType) {
        IdinData.IdinRequestType.Identification -> R.string.idin_accept_button_label_identify
        IdinData.IdinRequestType.AgeCheck -> R.string.idin_accept_button_label_agecheck
        IdinData.IdinRequestType.DocumentSigning -> R.string.idin_accept_button_label_sign
        else -> R.string.idin_accept_button_label_login
      }
      return resources.getString(labelId)
    }
    return ""
  }

  /**
   * Accepting only records the result in analytics.
   */
  override fun acceptIdinData(data: IdinData?) {
    idinAnalyticsUseCase.trackIdinResult(data)
  }

  /**
   * The primary, secondary and dismiss actions map to success, failure and abort tracking in turn.
   */
  override fun onPrimaryAction() {
    idinAnalyticsUseCase.trackSuccess()
  }

  override fun onSecondaryAction() {
    idinAnalyticsUseCase.trackFailure()
  }

  override fun onDismiss() {
    idinAnalyticsUseCase.trackAbort()
  }

  override fun loadIdinData(resultHandler: StandardResultHandler<IdinData>) {
    idinManager.loadIdinData(resultHandler)
  }

  override fun loadAttributeData(resultHandler: StandardResultHandler<Unit>, selectedAttributes: List<Int>?) {
    // Passes the selected attribute ids, which may be null, to submitOptions together with the
    // handler.
    idinManager.submitOptions(resultHandler, selectedAttributes)
  }

  override fun handleConsent(positiveConsent: Boolean, resultHandler: StandardResultHandler<Unit>) {
    idinManager.setOptIn(positiveConsent, resultHandler)
  }

  /**
   * Dismissing logs the device session out.
   */
  override fun dismiss() {
    sessionManager.logout()
  }
}
