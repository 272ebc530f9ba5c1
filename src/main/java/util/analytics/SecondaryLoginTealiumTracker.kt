/*
 * One call per secondary login screen shown, plus the successful login and the server error that
 * is shown.
 */
package util.analytics

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType

/**
 * Tealium tracking of the secondary login flows.
 */
interface SecondaryLoginTealiumTracker {
    fun trackDirectSigning()
    fun trackDirectLogin(destination: String?)
    fun trackChangeAddress()
    fun trackManageDebitCards()
    fun trackMocca(destination: String?)
    fun trackMultibankingEnableSetting()
    fun trackMultibankingReceiveConsent()
    fun trackGrip()
    fun trackMultibankingGiveConsent()
    fun trackOnlineAppointmentOverview()
    fun trackOnlineAppointmentCreateAppointment()
    /**
     * Both arguments may be null, so implementations must report a login with a missing device or
     * flow type.
     */
    fun trackLogin(deviceType: DeviceType?, flowType: SecondaryLoginFlowType?)
    fun trackError(type: AbnServerErrorType)
}
