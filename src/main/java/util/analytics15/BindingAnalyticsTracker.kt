package util.analytics15

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.events.PlaceHolderEvents.PlaceHolderActions.PlaceHolderClickEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.events.PlaceHolderEvents.PlaceHolderViews.PlaceHolderViewEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.RegistrationEvents.RegistrationActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.RegistrationEvents.RegistrationViews

/**
 * Turns each AnalyticsTracker callback into exactly one call on analytics, either trackView or
 * trackAction, with a fixed event. Holds no state, so repeated or out-of-order calls each send
 * their own event and nothing is deduplicated.
 */
class BindingAnalyticsTracker(private val analytics: Analytics) : AnalyticsTracker {

    override fun sendIdentityStartEvent() {
        analytics.trackView(RegistrationViews.IdvAddAccountNumberViewEvent())
    }

    override fun sendIdentityCompleteEvent() {
        analytics.trackAction(RegistrationActions.IdvAddAccountNumberConfirmEvent())
    }

    override fun sendDocumentStartEvent() {
        analytics.trackView(RegistrationViews.IdvAddCardNumberViewEvent())
    }

    override fun sendDocumentCompleteEvent() {
        analytics.trackAction(RegistrationActions.IdvAddCardNumberConfirmEvent())
    }

    override fun sendDocumentSkipEvent() {
        analytics.trackView(RegistrationViews.IdvIdentificationOptionsViewEvent())
    }

    override fun sendDocumentSelected(method: DeviceBindingIdnVIdentificationDocuments) {
        // Selection and retry both build their parameter through documentTypeParam, so the same
        // enum value always reports the same "mba_document_type" string.
        analytics.trackAction(AnalyticsEventFactory.withParams(RegistrationActions.IdvSelectIdEvent(), documentTypeParam(method)))
    }

    override fun sendDocumentRetry(method: DeviceBindingIdnVIdentificationDocuments) {
        analytics.trackAction(AnalyticsEventFactory.withParams(RegistrationActions.IdvConfirmIdEvent(), documentTypeParam(method)))
    }

    override fun sendVerificationStart() {
        analytics.trackView(RegistrationActions.IdvSelectEdentifierEvent())
    }

    override fun sendVerificationEnd() {
        analytics.trackView(RegistrationViews.IdvIdentificationPrivacyViewEvent())
    }

    override fun sendFaceCheckStart() {
        analytics.trackAction(RegistrationActions.IdvOpenPrivacyStatementEvent())
    }

    override fun sendFaceCheckEnd() {
        analytics.trackAction(RegistrationActions.IdvGivePrivacyConsentEvent())
    }

    override fun sendFaceCheckCancel() {
        analytics.trackAction(RegistrationActions.IdvPrivacyChooseEdentifierEvent())
    }

    override fun sendServerError(serverErrorMessageKey: String) {
        // The message key is attached as the event value as given, so the error view is reported
        // per key rather than as one total.
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvIdentificationPrivacyErrorViewEvent(),serverErrorMessageKey))
    }

    override fun sendConfirmTap() {
        analytics.trackView(RegistrationViews.IdvChooseIdentificationCodeViewEvent())
    }

    override fun sendCancelTap() {
        analytics.trackView(RegistrationViews.IdvSelfieInstructionsViewEvent())
    }

    override fun sendPassportFlowStart() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendPassportFlowEnd() {
        analytics.trackView(RegistrationViews.IdvTakeSelfieErrorViewEvent())
    }

    override fun sendPassportFlowFail() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendPassportSelected() {
        // "passport" here must match the PASSPORT mapping in documentTypeParam. sendPassportScan
        // sends this same event and parameter, so the two calls cannot be told apart downstream.
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "passport"))
    }

    override fun sendPassportConfirmed() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanErrorViewEvent(), "mba_document_type", "passport"))
    }

    override fun sendPassportError() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendPassportCancel() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendPassportRetry() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendPassportDone() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendIdCardSelected() {
        // "idcard" must match the ID mapping in documentTypeParam. sendIdCardUpload sends this
        // same event and parameter.
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardConfirmed() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanErrorViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardError() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendIdCardStart() {
        // sendIdCardSubmitted sends this same back-side event and "idcard" parameter.
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsBackViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardDone() {
        // Same event and parameter as sendIdCardConfirmed.
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanErrorViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardFail() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendIdCardCancel() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendIdCardRetry() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendIdCardRestart() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendLicenceSelected() {
        // "driverslicence" must match the DRIVERS_LICENSE mapping in documentTypeParam, spelling
        // included. sendLicenceSubmitted sends this same event and parameter.
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "driverslicence"))
    }

    override fun sendLicenceStart() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendLicenceError() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendLicenceCancel() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendLicenceRetry() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendLicenceFail() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendLicenceDone() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendLicenceRestart() {
        analytics.trackView(PlaceHolderViewEvent())
    }

    override fun sendLicenceSkip() {
        analytics.trackAction(PlaceHolderClickEvent())
    }

    override fun sendPassportScan() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "passport"))
    }

    override fun sendDocumentsOverview() {
        analytics.trackView(RegistrationViews.IdvSetDailyLimitViewEvent())
    }

    override fun sendAmountSelected(selectedAmount: String) {
        // The amount goes out as the caller's string with no parsing or formatting, so "500" and
        // "500.00" arrive as different values.
        analytics.trackAction(AnalyticsEventFactory.withValue(RegistrationActions.IdvSetDailyLimitConfirmEvent(), selectedAmount))
    }

    override fun sendPinChangeStart() {
        analytics.trackAction(RegistrationActions.IdvSetDailyLimitOpenInfoEvent())
    }

    override fun sendPinChangeDone() {
        analytics.trackView(RegistrationViews.IdvSetDailyLimitInfoViewEvent())
    }

    override fun sendStepName(stepName: String?) {
        // Accepts null and hands it to withValue unchanged; the same holds for sendStepDetail and
        // the three signing error methods.
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvSetDailyLimitInfoErrorViewEvent(), stepName))
    }

    override fun sendBiometricsStart(typeOfBiometrics: String) {
        // The biometrics type string is the event value for start, confirm and deny alike, so all
        // three break down by the same values only if callers pass the same strings.
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvEnableBiometricsViewEvent(), typeOfBiometrics))
    }
    override fun sendStepDetail(stepDetail: String?) {
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvEnableBiometricsErrorViewEvent(), stepDetail))
    }

    override fun sendBiometricsFail(typeOfBiometrics: String) {
        analytics.trackAction(AnalyticsEventFactory.withValue(RegistrationActions.IdvEnableBiometricsConfirmEvent(), typeOfBiometrics))
    }

    override fun sendBiometricsDone(typeOfBiometrics: String) {
        analytics.trackAction(AnalyticsEventFactory.withValue(RegistrationActions.IdvEnableBiometricsDenyEvent(), typeOfBiometrics))
    }

    override fun sendSigningNetworkError(value: String?) {
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvSigningErrorNetworkViewEvent(),value))
    }

    override fun sendSigningFailedStartOver(value: String?) {
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvSigningErrorFailedStartOverViewEvent(),value))
    }

    override fun sendSigningSessionExpired(value: String?) {
        analytics.trackView(AnalyticsEventFactory.withValue(RegistrationViews.IdvSigningErrorSessionExpiredViewEvent(),value))
    }

    override fun sendIdCardScan() {
        // Only the parameter value separates this NFC instructions view from
        // sendPassportDocumentScan and sendLicenceScan.
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvNfcScanInstructionsViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardSubmitted() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsBackViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendLicenceSubmitted() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "driverslicence"))
    }

    override fun sendLicenceConfirmed() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsBackViewEvent(), "mba_document_type", "driverslicence"))
    }

    override fun sendPassportDocumentScan() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvNfcScanInstructionsViewEvent(), "mba_document_type", "passport"))
    }

    override fun sendIdCardUpload() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendLicenceScan() {
        analytics.trackView(AnalyticsEventFactory.withParam(RegistrationViews.IdvNfcScanInstructionsViewEvent(), "mba_document_type", "driverslicence"))
    }

    override fun sendDocumentUpload() {
        analytics.trackView(RegistrationViews.IdvConfirmIdentificationCodeViewEvent())
    }

    override fun sendDocumentReview() {
        analytics.trackAction(RegistrationActions.IdvSigningSuccessfulEvent())
    }

    /**
     * Exhaustive when over the enum with no else branch, so adding a document type will not
     * compile until it gets a mapping here. The key and value strings must stay identical to the
     * literals passed to withParam elsewhere in this class, otherwise reports split one document
     * type into two buckets.
     */
    private fun documentTypeParam(documents: DeviceBindingIdnVIdentificationDocuments) = when (documents) {
        DeviceBindingIdnVIdentificationDocuments.PASSPORT -> Pair("mba_document_type", "passport")
        DeviceBindingIdnVIdentificationDocuments.DRIVERS_LICENSE -> Pair("mba_document_type", "driverslicence")
        DeviceBindingIdnVIdentificationDocuments.ID -> Pair("mba_document_type", "idcard")
    }

    companion object

}
