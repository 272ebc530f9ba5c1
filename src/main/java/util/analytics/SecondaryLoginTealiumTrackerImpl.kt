/*
 * Sends each secondary login event through Analytics: each screen method tracks a new LoginViews
 * event, a successful login is a click carrying the device type, and an error is the error view
 * with the server error type added to its page.
 */
package util.analytics

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.LoginEvents.LoginClicks
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.LoginEvents.LoginViews
import com.calrinor.nl.mobile.payments.shared.analytics.withPage
import com.calrinor.nl.mobile.payments.shared.analytics.withParameter
import java.util.Locale
import util.devicetype.DeviceTypeMapper

class SecondaryLoginTealiumTrackerImpl(private val analytics: Analytics) : SecondaryLoginTealiumTracker {
    /**
     * Every call builds a new view event object; none of these methods keeps state between calls.
     */
    override fun trackDirectSigning() = analytics.trackScreenView(LoginViews.LoginSecondaryDirectSigningView())
    override fun trackDirectLogin(destination: String?) = analytics.trackScreenView(LoginViews.LoginSecondaryDirectLoginView())
    override fun trackChangeAddress() = analytics.trackScreenView(LoginViews.LoginSecondaryChangeAddressView())
    override fun trackManageDebitCards() = analytics.trackScreenView(LoginViews.LoginSecondaryDebitCardsView())
    override fun trackMocca(destination: String?) = analytics.trackScreenView(LoginViews.LoginSecondaryMoccaView())
    override fun trackMultibankingEnableSetting() = analytics.trackScreenView(LoginViews.LoginSecondaryMultibankingEnrollmentView())
    override fun trackMultibankingReceiveConsent() = analytics.trackScreenView(LoginViews.LoginSecondaryMultibankingReceiveConsentView())
    override fun trackGrip() = analytics.trackScreenView(LoginViews.LoginSecondaryGripEnrollmentView())
    override fun trackMultibankingGiveConsent() = analytics.trackScreenView(LoginViews.LoginSecondaryGiveConsentExternalPartyView())
    override fun trackOnlineAppointmentOverview() = analytics.trackScreenView(LoginViews.LoginSecondaryOamView())
    override fun trackOnlineAppointmentCreateAppointment() = analytics.trackScreenView(LoginViews.LoginSecondaryOamCreateAppointmentView())

    /** As the primary login does, the successful-login click carries the mapped device type under "login_method". */
    override fun trackLogin(deviceType: DeviceType?, flowType: SecondaryLoginFlowType?) =
        analytics.trackScreenAction(LoginClicks.LoginSuccessfulLoginClick().withParameter("login_method", DeviceTypeMapper.map(deviceType)))

    /** The error view's page ends in "error_", completed by the server error type. */
    override fun trackError(type: AbnServerErrorType) {
        // A new instance each call, whose own page gives the prefix the error type is appended to.
        val view = LoginViews.LoginErrorView()
        // Lowercasing with Locale.ROOT keeps the page the same whatever the device language; a
        // type named, for instance, SOME_TYPE would end the page in error_some_type.
        analytics.trackScreenView(view.withPage(view.page() + type.name.lowercase(Locale.ROOT)))
    }
}
