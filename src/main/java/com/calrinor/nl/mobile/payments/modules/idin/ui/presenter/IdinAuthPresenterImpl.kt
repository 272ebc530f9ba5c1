/*
 * Implements IdinAuthPresenter by handing each action to a collaborator. Loading, login and
 * consent go to IdinService, profile queries to AccountStore, biometric checks to AuthService,
 * logout to DeviceSessionService, and tracking to IdinAnalytics. The presenter keeps no state
 * beyond these references. Summary, page title and description text is built from string
 * resources, with the merchant trade name added as an optional suffix.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.content.res.Resources
import android.net.Uri
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.network.AuthService
import util.network.DeviceSessionService
import util.password.SecureCharBuffer
import util.manager.AccountStore
import util.handler.StandardResultHandler

class IdinAuthPresenterImpl(
    private val idinManager: IdinService,
    private val profilesListManager: AccountStore,
    private val deviceBindingAuthorizationManager: AuthService,
    private val sessionManager: DeviceSessionService,
    private val resources: Resources,
    private val iDINAnalyticsUseCase: IdinAnalytics
) : IdinAuthPresenter {

  /**
   * Uses the profile returned by idinManager.clearNotifications() and falls back to the selected
   * account only when that call returns null.
   */
  override fun getCurrentProfile() = idinManager.clearNotifications() ?: getDefaultProfile()

  /**
   * This is the size of the account store's list, so it is zero when no accounts are stored.
   */
  override fun getProfileCount(): Int = profilesListManager.accountList.size

  override fun canUseBiometrics(profile: UserProfile?): Boolean = deviceBindingAuthorizationManager.canUseBiometrics(profile)

  override fun clearIdinData() {
    idinManager.isAvailable()
  }

  fun getDefaultProfile() =
      profilesListManager.selectedAccount

  override fun trackDevice(deviceType: DeviceType?) {
    iDINAnalyticsUseCase.trackSigningType(deviceType)
  }

  override fun trackIdinData(data: IdinData?) {
    iDINAnalyticsUseCase.trackIdinRequest(data)
  }

  override fun trackScreenView() {
    iDINAnalyticsUseCase.trackIdentificationStart()
  }

  /**
   * Dismissing logs the device session out.
   */
  override fun dismiss() {
    sessionManager.logout()
  }

  /**
   * Yields a leading space plus the formatted prefix. For example, trade name "Shop" gives " "
   * followed by the prefix string formatted with "Shop". Null data or a null or empty trade name
   * gives "", so the result can always be appended.
   */
  private fun getMerchantTradeNameText(data: IdinData?): String =
      data?.merchantTradeName
          ?.takeIf { it.isNotEmpty() }
          ?.let { " " + resources.getString(R.string.idin_label_merchantTradeNamePrefix, it) }
          ?: ""

  /**
   * Returns "" when data or its merchant name is null or empty. Otherwise returns the cancel text
   * formatted with the merchant name and the optional trade-name suffix.
   */
  override fun buildSummary(data: IdinData?): String =
      data?.merchantName
          ?.takeIf { it.isNotEmpty() }
          ?.let { resources.getString(R.string.idin_label_cancelText, it, getMerchantTradeNameText(data)) }
          ?: ""

  /**
   * This extension has a nullable receiver so buildReference can pass null data. Null data and a
   * null request type both reach the login title.
   */
  fun IdinData?.getPageTitleId(): Int {

    return when (this?.requestType) {
      IdinData.IdinRequestType.AgeCheck -> R.string.idin_title_action_agecheck
      IdinData.IdinRequestType.DocumentSigning -> R.string.idin_title_action_sign
      IdinData.IdinRequestType.Identification -> R.string.idin_title_action_identify
      IdinData.IdinRequestType.Login,
      null -> R.string.idin_title_action_login
    }
  }

  override fun buildReference(data: IdinData?): String =
      resources.getString(data.getPageTitleId())

  override fun getDescription(data: IdinData?): String {
    data?.merchantName?.takeIf { it.isNotEmpty() }?.let { merchantName ->
      val stringId = when (data.requestType) {
        IdinData.IdinRequestType.Login -> R.string.idin_login_description_login
        IdinData.IdinRequestType.AgeCheck -> R.string.idin_login_description_agecheck
        IdinData.IdinRequestType.DocumentSigning -> R.string.idin_login_description_sign
        IdinData.IdinRequestType.Identification -> R.string.idin_login_description_identify
      }
      // This returns from getDescription itself through the inline let, so the trailing "" is
      // reached only for null data or a null or empty merchant name.
      return resources.getString(stringId, merchantName, getMerchantTradeNameText(data))
    }

    return ""
  }

  override fun loadIdinDataFromUri(uriData: Uri, resultHandler: StandardResultHandler<IdinData>) {
    idinManager.loadFromUri(uriData, resultHandler)
  }

  override fun login(
      profile: UserProfile,
      passcode: SecureCharBuffer,
      deviceType: DeviceType,
      resultHandler: StandardResultHandler<Unit>
  ) {
    idinManager.login(profile, passcode, deviceType, resultHandler)
  }

  /**
   * The consent answer is passed on as the opt-in flag, and the handler receives the outcome.
   */
  override fun handleConsent(positiveConsent: Boolean, resultHandler: StandardResultHandler<Unit>) {
    idinManager.setOptIn(positiveConsent, resultHandler)
  }
}
