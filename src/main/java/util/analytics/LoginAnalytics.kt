/*
 * Sends login analytics through the injected Analytics instance: a screen view for the primary
 * login screen, and two screen actions, the last of which carries the device type as a parameter.
 */
package util.analytics

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.devicetype.DeviceTypeMapper

class LoginAnalytics(private val analytics: Analytics) : LoginAnalyticsContract {
    override fun trackLogin() {
        analytics.trackScreenView(AnalyticsEvents.LoginEvents.LoginViews.LoginPrimaryView())
    }

    override fun trackLogout() {
        analytics.trackScreenAction(AnalyticsEvents.LoginEvents.LoginClicks.LoginStartQrScannerClick())
    }

    override fun trackLoginMethod(type: DeviceType?) {
        // Builds the successful-login click event with the primary login view's page attached. It
        // then adds a login_method parameter whose value comes from DeviceTypeMapper. A null type
        // is passed to the mapper as it is.
        analytics.trackScreenAction(
            AnalyticsEventFactory.create(
                AnalyticsEventFactory.withPage(
                    AnalyticsEvents.LoginEvents.LoginClicks.LoginSuccessfulLoginClick(),
                    AnalyticsEvents.LoginEvents.LoginViews.LoginPrimaryView().page()
                ),
                "login_method",
                DeviceTypeMapper.map(type)
            )
        )
    }
}
