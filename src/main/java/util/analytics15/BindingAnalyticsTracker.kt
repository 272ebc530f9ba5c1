/*
 * Turns the identity-verification and device-binding callbacks of the AnalyticsTracker interface
 * into registration analytics events. Each override builds one event and hands it to the injected
 * Analytics, either as a screen view or as a screen action. The class holds no state besides that
 * reference, so calls need no particular order and any of them may be repeated. Some events go out
 * bare, and others are wrapped by AnalyticsEventFactory.create with a "value" or
 * "mba_document_type" parameter. documentTypeParam is the one shared helper, used where the
 * document kind arrives as an enum; elsewhere the kind is written as a string literal.
 */
package util.analytics15

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEventFactory
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PlaceholderEvents.PlaceHolderActions.PlaceHolderClickEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PlaceholderEvents.PlaceHolderViewEvents.PlaceHolderViewEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationEvents.RegistrationActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationEvents.RegistrationViews

/**
 * Whether an event goes through trackScreenView or trackScreenAction is fixed per method here, so
 * replacing an event class also means checking which of the two calls should carry it.
 */
class BindingAnalyticsTracker(private val analytics: Analytics) : AnalyticsTracker {

    /**
     * Sends the add-account-number view event as created, with no parameters attached.
     */
    override fun sendIdentityStartEvent() {
        analytics.trackScreenView(RegistrationViews.IdvAddAccountNumberViewEvent())
    }

    override fun sendIdentityCompleteEvent() {
        analytics.trackScreenAction(RegistrationActions.IdvAddAccountNumberConfirmEvent())
    }

    override fun sendDocumentStartEvent() {
        analytics.trackScreenView(RegistrationViews.IdvAddCardNumberViewEvent())
    }

    override fun sendDocumentCompleteEvent() {
        analytics.trackScreenAction(RegistrationActions.IdvAddCardNumberConfirmEvent())
    }

    override fun sendDocumentSkipEvent() {
        analytics.trackScreenView(RegistrationViews.IdvIdentificationOptionsViewEvent())
    }

    /**
     * mapOf over the single pair from documentTypeParam gives a one-entry map; for example, ID
     * becomes {"mba_document_type": "idcard"}, which is attached to the select-id action.
     */
    override fun sendDocumentSelected(method: DeviceBindingIdnVIdentificationDocuments) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(RegistrationActions.IdvSelectIdEvent(), mapOf(documentTypeParam(method))))
    }

    /**
     * Attaches the same document-type entry as sendDocumentSelected, so the two calls differ only
     * in the event class they wrap.
     */
    override fun sendDocumentRetry(method: DeviceBindingIdnVIdentificationDocuments) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(RegistrationActions.IdvConfirmIdEvent(), mapOf(documentTypeParam(method))))
    }

    override fun sendVerificationStart() {
        analytics.trackScreenAction(RegistrationActions.IdvSelectEdentifierEvent())
    }

    override fun sendVerificationEnd() {
        analytics.trackScreenView(RegistrationViews.IdvIdentificationPrivacyViewEvent())
    }

    override fun sendFaceCheckStart() {
        analytics.trackScreenAction(RegistrationActions.IdvOpenPrivacyStatementEvent())
    }

    override fun sendFaceCheckEnd() {
        analytics.trackScreenAction(RegistrationActions.IdvGivePrivacyConsentEvent())
    }

    override fun sendFaceCheckCancel() {
        analytics.trackScreenAction(RegistrationActions.IdvPrivacyChooseEdentifierEvent())
    }

    /**
     * Uses the key/value overload of create rather than the map overload, passing the message key
     * through unchanged under "value" on the privacy error view.
     */
    override fun sendServerError(serverErrorMessageKey: String) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvIdentificationPrivacyErrorViewEvent(), "value", serverErrorMessageKey))
    }

    override fun sendConfirmTap() {
        analytics.trackScreenView(RegistrationViews.IdvChooseIdentificationCodeViewEvent())
    }

    override fun sendCancelTap() {
        analytics.trackScreenView(RegistrationViews.IdvSelfieInstructionsViewEvent())
    }

    /**
     * Sends the generic placeholder view with no parameters. Several passport, ID card and licence
     * methods send this same event, so the event alone does not tell these calls apart downstream.
     */
    override fun sendPassportFlowStart() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendPassportFlowEnd() {
        analytics.trackScreenView(RegistrationViews.IdvTakeSelfieErrorViewEvent())
    }

    /**
     * Sends the generic placeholder click with no parameters, the same event as the other
     * placeholder-click methods.
     */
    override fun sendPassportFlowFail() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    /**
     * Tags the front-side scan instructions view with "passport"; sendPassportScan builds an
     * identical event.
     */
    override fun sendPassportSelected() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "passport"))
    }

    /**
     * Tags the camera scan error view with "passport", which keeps it distinct from the "idcard"
     * variants of the same view.
     */
    override fun sendPassportConfirmed() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanErrorViewEvent(), "mba_document_type", "passport"))
    }

    override fun sendPassportError() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    override fun sendPassportCancel() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendPassportRetry() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendPassportDone() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    /**
     * The literal "idcard" equals the string documentTypeParam returns for ID, so both routes
     * produce the same tag; keep them in step if either changes.
     */
    override fun sendIdCardSelected() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardConfirmed() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanErrorViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardError() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    /**
     * Uses the back-side instructions view with "idcard"; sendIdCardSubmitted sends exactly the
     * same event.
     */
    override fun sendIdCardStart() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsBackViewEvent(), "mba_document_type", "idcard"))
    }

    /**
     * Builds the same event as sendIdCardConfirmed: the camera scan error view tagged "idcard".
     */
    override fun sendIdCardDone() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanErrorViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardFail() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    override fun sendIdCardCancel() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendIdCardRetry() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendIdCardRestart() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    /**
     * The spelling "driverslicence" matches the value documentTypeParam returns for
     * DRIVERS_LICENSE.
     */
    override fun sendLicenceSelected() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "driverslicence"))
    }

    override fun sendLicenceStart() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendLicenceError() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    override fun sendLicenceCancel() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendLicenceRetry() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendLicenceFail() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    override fun sendLicenceDone() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendLicenceRestart() {
        analytics.trackScreenView(PlaceHolderViewEvent())
    }

    override fun sendLicenceSkip() {
        analytics.trackScreenAction(PlaceHolderClickEvent())
    }

    /**
     * Identical to sendPassportSelected: the front-side instructions view tagged "passport".
     */
    override fun sendPassportScan() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "passport"))
    }

    /**
     * Sends the daily-limit view with no parameters.
     */
    override fun sendDocumentsOverview() {
        analytics.trackScreenView(RegistrationViews.IdvSetDailyLimitViewEvent())
    }

    /**
     * The amount string is not formatted here and travels unchanged under "value"; for example,
     * "500" arrives as value "500".
     */
    override fun sendAmountSelected(selectedAmount: String) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(RegistrationActions.IdvSetDailyLimitConfirmEvent(), "value", selectedAmount))
    }

    override fun sendPinChangeStart() {
        analytics.trackScreenAction(RegistrationActions.IdvSetDailyLimitOpenInfoEvent())
    }

    override fun sendPinChangeDone() {
        analytics.trackScreenView(RegistrationViews.IdvSetDailyLimitInfoViewEvent())
    }

    /**
     * The nullable step name gets no null check here and reaches create exactly as received.
     */
    override fun sendStepName(stepName: String?) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvSetDailyLimitInfoErrorViewEvent(), "value", stepName))
    }

    /**
     * The biometrics type string becomes the "value" parameter of the enable-biometrics view.
     */
    override fun sendBiometricsStart(typeOfBiometrics: String) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvEnableBiometricsViewEvent(), "value", typeOfBiometrics))
    }
    /**
     * As with sendStepName, the nullable detail goes to create unchecked and is attached to the
     * biometrics error view.
     */
    override fun sendStepDetail(stepDetail: String?) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvEnableBiometricsErrorViewEvent(), "value", stepDetail))
    }

    /**
     * Sends the enable-biometrics confirm action carrying the biometrics type as "value".
     */
    override fun sendBiometricsFail(typeOfBiometrics: String) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(RegistrationActions.IdvEnableBiometricsConfirmEvent(), "value", typeOfBiometrics))
    }

    /**
     * Sends the enable-biometrics deny action carrying the biometrics type as "value".
     */
    override fun sendBiometricsDone(typeOfBiometrics: String) {
        analytics.trackScreenAction(AnalyticsEventFactory.create(RegistrationActions.IdvEnableBiometricsDenyEvent(), "value", typeOfBiometrics))
    }

    /**
     * The three signing-error methods share one shape: a view event with the caller's nullable
     * string under "value". They differ only in the event class.
     */
    override fun sendSigningNetworkError(value: String?) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvSigningErrorNetworkViewEvent(), "value", value))
    }

    override fun sendSigningFailedStartOver(value: String?) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvSigningErrorFailedStartOverViewEvent(), "value", value))
    }

    override fun sendSigningSessionExpired(value: String?) {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvSigningErrorSessionExpiredViewEvent(), "value", value))
    }

    /**
     * Sends the NFC scan instructions view tagged "idcard"; the passport and licence variants
     * below differ only in the tag.
     */
    override fun sendIdCardScan() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvNfcScanInstructionsViewEvent(), "mba_document_type", "idcard"))
    }

    override fun sendIdCardSubmitted() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsBackViewEvent(), "mba_document_type", "idcard"))
    }

    /**
     * Builds the same event as sendLicenceSelected.
     */
    override fun sendLicenceSubmitted() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "driverslicence"))
    }

    /**
     * Sends the back-side instructions view tagged "driverslicence", matching the "idcard"
     * back-side calls in shape.
     */
    override fun sendLicenceConfirmed() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsBackViewEvent(), "mba_document_type", "driverslicence"))
    }

    /**
     * Sends the NFC instructions view tagged "passport".
     */
    override fun sendPassportDocumentScan() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvNfcScanInstructionsViewEvent(), "mba_document_type", "passport"))
    }

    override fun sendIdCardUpload() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvCameraScanInstructionsFrontViewEvent(), "mba_document_type", "idcard"))
    }

    /**
     * Sends the NFC instructions view tagged "driverslicence".
     */
    override fun sendLicenceScan() {
        analytics.trackScreenView(AnalyticsEventFactory.create(RegistrationViews.IdvNfcScanInstructionsViewEvent(), "mba_document_type", "driverslicence"))
    }

    /**
     * Sends the confirm-identification-code view with no parameters.
     */
    override fun sendDocumentUpload() {
        analytics.trackScreenView(RegistrationViews.IdvConfirmIdentificationCodeViewEvent())
    }

    /**
     * Sends the signing-successful action with no parameters.
     */
    override fun sendDocumentReview() {
        analytics.trackScreenAction(RegistrationActions.IdvSigningSuccessfulEvent())
    }

    /**
     * Maps each enum constant to a ("mba_document_type", string) pair; for example, PASSPORT gives
     * ("mba_document_type", "passport"). Because the when is an expression body with no else
     * branch, adding a constant to the enum stops compilation until a matching branch is added.
     */
    private fun documentTypeParam(documents: DeviceBindingIdnVIdentificationDocuments) = when (documents) {
        DeviceBindingIdnVIdentificationDocuments.PASSPORT -> Pair("mba_document_type", "passport")
        DeviceBindingIdnVIdentificationDocuments.DRIVERS_LICENSE -> Pair("mba_document_type", "driverslicence")
        DeviceBindingIdnVIdentificationDocuments.ID -> Pair("mba_document_type", "idcard")
    }

    companion object

}
