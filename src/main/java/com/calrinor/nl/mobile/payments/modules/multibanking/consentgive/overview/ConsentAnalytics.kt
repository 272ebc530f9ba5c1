/*
 * Reports user actions and screen states of the consent details screen to two trackers. Action
 * methods send an AnalyticsActionCase key to the StateTracker and a matching MulbActions event to
 * Analytics. trackAisState and trackPisState send an AnalyticsStateCase key plus a MulbViews
 * screen view. The class holds no state of its own, so its methods can be called in any order.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import util.tracker.StateTracker

class ConsentAnalytics(
        private val adobeAnalytics: StateTracker,
        private val tealiumAnalytics: Analytics
) {

  fun trackSwitchAccount() {
    adobeAnalytics.trackAction(AnalyticsActionCase.PSD2_COMPLIANCE_DETAILS_SWITCH_ACCOUNT.key)
    tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.Psd2ComplianceDetailsAccountSwitchedAction())
  }

  fun trackMoreInfo() {
    adobeAnalytics.trackAction(AnalyticsActionCase.PSD2_COMPLIANCE_DETAILS_MORE_INFO.key)
    tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.Psd2ComplianceDetailsMoreInfoTapAction())
  }

  fun trackNext() {
    adobeAnalytics.trackAction(AnalyticsActionCase.PSD2_COMPLIANCE_DETAILS_NEXT.key)
    tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.Psd2ComplianceDetailsNextAction())
  }

  fun trackUnauthorizedError() {
    adobeAnalytics.trackAction(AnalyticsActionCase.PSD2_COMPLIANCE_DETAILS_UNAUTHORIZED_ERROR.key)
    tealiumAnalytics.trackScreenAction(AnalyticsEvents.MulbEvents.MulbActions.Psd2ComplianceDetailsUnauthorizedErrorAction())
  }

  /**
   * Unlike trackAisState and trackPisState, this sends no screen view to tealiumAnalytics, so the
   * CAF state reaches only the StateTracker.
   */
  fun trackCafState() {
    adobeAnalytics.trackState(AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_CAF.key)
  }

  fun trackAisState() {
    adobeAnalytics.trackState(AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_AIS.key)
    tealiumAnalytics.trackScreenView(AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceDetailsAisView())
  }

  fun trackPisState() {
    adobeAnalytics.trackState(AnalyticsStateCase.PSD2_COMPLIANCE_DETAILS_PIS.key)
    tealiumAnalytics.trackScreenView(AnalyticsEvents.MulbEvents.MulbViews.Psd2ComplianceDetailsPisView())
  }
}
