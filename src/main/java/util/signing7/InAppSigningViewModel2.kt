/*
 * Runs a direct in-app signing screen by turning screen actions into ScreenEvent values posted on
 * one LiveData, while four mutable fields hold the flow's progress. Starting the screen reads
 * signing metadata from the arguments, fetches a device registration, and then loads the task
 * item, whose documents are put must-read first before the overview state is built. Downloading a
 * document marks it read, and the next button builds a signing header from the stored
 * registration, item and metadata. Failures are mapped to DirectSigningError values and stored as
 * the current state, which sets both the button label and what the continue action retries.
 */
package util.signing7

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.CosignerType
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSignCosignerData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSigningAction
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSigningError
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.SigningConfirmationData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.handler.StandardResultHandler
import util.device6.DeviceRegistration
import util.enrollment.AnalyticsActionData
import util.enrollment.AnalyticsStateData
import util.enrollment.DocumentUri
import util.enrollment.SigningMetadata
import util.enrollment.SigningRouter
import util.extensions.doNothing
import util.network.DeviceRegistryService
import util.directsigning5.DirectSigningOverviewAction
import util.directsigning5.DirectSigningOverviewUiErrorModel
import util.directsigning5.DirectSigningOverviewUiModel
import util.directsigning5.ScreenEvent
import util.routing3.DirectSigningRouter
import util.signing2.SigningFlowHeader
import util.text2.ItemTextSource
import util.us.DirectSigningTracker

/**
 * The screen sends each user action through navigate and observes events, so this class only
 * reacts to actions and never pulls data on its own initiative.
 */
class InAppSigningViewModel2(
    private val inAppSigningManager: SigningRouter,
    private val signItemsBundleManager: ItemTextSource,
    private val signingManager: DeviceRegistryService,
    private val analytics: DirectSigningTracker
) : ViewModel(), DirectSigningRouter {

    /**
     * Loaded task item; it stays null until fetchSignItem succeeds with a non-null item, and most
     * label, analytics and UI values fall back to defaults while it is null.
     */
    private var signItem: TaskListObject? = null
    /**
     * Last error the flow reached, or null; getButtonLabelRes, buildAnalyticsParams and onContinue
     * all read it, so it must be set before an error model is built.
     */
    private var signingState: DirectSigningError? = null
    /**
     * Registration from startSigning; completeSigning can only move forward when this is present.
     */
    private var signingResult: DeviceRegistration? = null
    /**
     * Metadata read from the start arguments; it stays null if the bundle lacks the key, and the
     * later calls then get null or empty values.
     */
    private var extraSigningData: SigningMetadata? = null

    /**
     * LiveData.setValue must run on the main thread, so every result handler below that assigns
     * this value has to be called back there.
     */
    override val events: MutableLiveData<ScreenEvent> = MutableLiveData()

    /**
     * Single dispatch point for screen actions; RetryAction is deliberately ignored here, while
     * DismissAction drives the retry logic in onContinue.
     */
    override fun navigate(event: DirectSigningOverviewAction) {
        when (event) {
            is DirectSigningOverviewAction.ScreenAction.StartScreen -> loadArguments(event.args)
            is DirectSigningOverviewAction.DocumentAction.DownloadDocument -> signWithCode(
                event.docId
            )
            is DirectSigningOverviewAction.DocumentAction.DismissAction -> onContinue()
            is DirectSigningOverviewAction.DocumentAction.CosignersLayoutInteraction -> updateCosigners(
                event.isToExpand
            )
            is DirectSigningOverviewAction.DocumentAction.NextButtonClick -> completeSigning(event.context)
            is DirectSigningOverviewAction.DocumentAction.ConfirmAction -> showLeaveAppDialog()
            is DirectSigningOverviewAction.DocumentAction.RetryAction -> doNothing()
            is DirectSigningOverviewAction.DocumentAction.CancelAction -> onLeaveAppConfirmed()
        }
    }

    private fun loadArguments(args: Bundle?) {
        // A missing bundle or key leaves the metadata null, and startSigning still runs, sending
        // empty name and title strings.
        extraSigningData = args?.getParcelable("EXTRA_BUNDLE_SIGNING_DATA")
        startSigning()
    }

    /**
     * First network step: the item is fetched only after a registration arrives, so a registration
     * failure never reaches fetchSignItem.
     */
    private fun startSigning() {
        events.value = ScreenEvent.OnLoading()
        // A single key-value pair is sent, with null name or title replaced by an empty string.
        val keyValues =
            arrayOf(SigningKeyValue(extraSigningData?.name ?: "", extraSigningData?.title ?: ""))
        signingManager.fetchRegistrations(
            keyValues,
            object : StandardResultHandler<DeviceRegistration> {
                override fun onResult(registration: DeviceRegistration) {
                    signingResult = registration
                    fetchSignItem()
                }

                override fun onError(exception: ServerDataException) {
                    // A network failure becomes NoInternetError, while any other failure becomes
                    // TechnicalFallbackError, which onContinue answers by restarting the whole
                    // flow.
                    signingState = this@InAppSigningViewModel2.mapError(exception) {
                        DirectSigningError.TechnicalFallbackError
                    }
                    events.value = ScreenEvent.OnError(buildErrorModel(signingState))
                }
            })
    }

    private fun fetchSignItem() {
        events.value = ScreenEvent.OnLoading()
        inAppSigningManager.loadSigningResult(
            extraSigningData,
            object : StandardResultHandler<TaskListObject?> {
                override fun onResult(item: TaskListObject?) {
                    setSignItem(item)
                }

                override fun onError(exception: ServerDataException) {
                    // Non-network failures here map to GenericTechnicalError, which onContinue
                    // does not retry.
                    signingState = this@InAppSigningViewModel2.mapError(exception) {
                        DirectSigningError.GenericTechnicalError
                    }
                    events.value = ScreenEvent.OnError(buildErrorModel(signingState))
                }
            })
    }

    /**
     * Downloads one document; the true flag on OnLoading marks this load as distinct from the
     * screen-level loads in the fetch steps.
     */
    private fun signWithCode(documentId: String?) {
        events.value = ScreenEvent.OnLoading(true)
        trackSigningAttempt()
        inAppSigningManager.fetchSigningItem(
            signItem,
            documentId,
            false,
            object : StandardResultHandler<DocumentUri> {
                override fun onResult(documentUri: DocumentUri) {
                    // Marking the document read must happen before isSignItemSignable runs on the
                    // next line, so that downloading the last required document turns signing on
                    // in the same event.
                    signItem?.markDocumentRead(documentId)
                    events.value = ScreenEvent.OnDocumentDownloaded(
                        documentUri,
                        isSignItemSignable(),
                        getButtonLabelRes()
                    )
                }

                override fun onError(exception: ServerDataException) {
                    signingState = this@InAppSigningViewModel2.mapError(exception) {
                        // The failing document id is kept in the error, and onContinue answers it
                        // by rebuilding the overview instead of refetching.
                        DirectSigningError.SignItemDocumentError(documentId)
                    }
                    events.value = ScreenEvent.OnError(buildErrorModel(signingState))
                }
            })
    }

    /**
     * Resolves the item state first, so the error or start analytics event fires on each rebuild,
     * and then fills the model from signItem with zero or false defaults when there is no item.
     */
    private fun buildUiState(): DirectSigningOverviewUiModel =
        DirectSigningOverviewUiModel().apply {
            resolveState(signItem)?.let {
                signingState = it
                errorModel = buildErrorModel(it)
                trackSigningState(it)
            } ?: run {
                trackSigningStart()
                signingState = null
            }

            title = signItemsBundleManager.getName(signItem?.type)
            infoText = getInformationMessageRes()
            // For example, an item with three documents gives 3, and a missing item or document
            // list gives 0.
            quantity = signItem?.documentsToRead?.size ?: 0
            hasDocuments = signItem?.hasAnyDocuments() ?: false
            hasMandatoryDocuments = signItem?.hasSignableDocument() ?: false
            isItemSigningConditionSatisfied = isSignItemSignable()
            hasCosigners = signItem?.hasCosigners() ?: false
            documentsToRead = signItem?.documentsToRead
        }

    /**
     * The button label comes from the stored signingState, not from the error argument, so callers
     * set signingState first when the two should agree.
     */
    private fun buildErrorModel(error: DirectSigningError?): DirectSigningOverviewUiErrorModel =
        DirectSigningOverviewUiErrorModel().apply {
            errorType = error
            @StringRes
            val buttonTextRes = getButtonLabelRes()
            buttonTextResId = buttonTextRes
        }

    /**
     * Gives at most one entry: an error reason only for the item errors that getErrorKey knows, or
     * the item type only when there is no error. For example, ItemNotToBeSentError has no key and
     * so yields an empty map.
     */
    private fun buildAnalyticsParams(): Map<String, String> {
        val errorReason = getErrorKey(signingState)
        val signItemType = signItem?.type

        return when {
            signingState is DirectSigningError.ItemError && errorReason != null ->
                mapOf("inAppSigningError" to errorReason)
            signingState == null && signItemType != null ->
                mapOf("signItemType" to signItemType)
            else -> emptyMap()
        }
    }

    /**
     * Signers who have already signed come first, followed by those who still can sign; with no
     * item, the list is empty.
     */
    private fun buildCosignerList(): List<DirectSignCosignerData> {
        val cosigners = mutableListOf<DirectSignCosignerData>()

        signItem?.signedSigners?.forEach {
            cosigners.add(DirectSignCosignerData(it.userName, CosignerType.ALREADY_SIGNED))
        }
        signItem?.possibleCosigners?.forEach {
            cosigners.add(DirectSignCosignerData(it.userName, CosignerType.CAN_SIGN))
        }

        return cosigners
    }

    /**
     * Network and technical errors offer retry and a document error offers go back. Item errors,
     * NoPdfReaderError and no error at all fall through to the default label.
     */
    @StringRes
    private fun getButtonLabelRes(): Int =
        signingState?.let {
            when (it) {
                is DirectSigningError.NoInternetError -> R.string.core_button_retry
                is DirectSigningError.TechnicalFallbackError -> R.string.core_button_retry
                is DirectSigningError.GenericTechnicalError -> R.string.core_button_retry
                is DirectSigningError.SignItemDocumentError -> R.string.core_button_goBack

                else -> getDefaultButtonLabelRes()
            }
        } ?: getDefaultButtonLabelRes()

    /**
     * A non-empty url gives the sign-in-web label; a null or empty url, or missing metadata, gives
     * the back-to-app label.
     */
    @StringRes
    private fun getDefaultButtonLabelRes() =
        extraSigningData?.url?.takeIf { it.isNotEmpty() }?.run {
            R.string.inappsigning_button_signInWeb
        } ?: R.string.inappsigning_button_backToApp

    /**
     * Chooses the recovery step from the stored error: a document error redisplays the overview, a
     * network or item error refetches the item, and a fallback error restarts from the
     * registration fetch.
     */
    private fun onContinue() {
        signingState?.let {
            when (it) {
                is DirectSigningError.SignItemDocumentError ->
                    events.value = ScreenEvent.OnRentryPopulateUi(buildUiState())
                is DirectSigningError.NoInternetError, is DirectSigningError.ItemError -> fetchSignItem()
                is DirectSigningError.TechnicalFallbackError -> startSigning()
                is DirectSigningError.GenericTechnicalError, is DirectSigningError.NoPdfReaderError -> doNothing()
            }
        }

        // Clear state no matter the situation
        signingState = null
    }

    /**
     * The dialog itself is only emitted here; the yes answer comes back as CancelAction and is
     * handled by onLeaveAppConfirmed.
     */
    private fun showLeaveAppDialog() {
        events.value = ScreenEvent.OnExitButtonClickShowDialog(buildLeaveAppDialog())
    }

    /**
     * Records the start page before emitting the exit event, passing along the metadata and the
     * current analytics parameters.
     */
    private fun onLeaveAppConfirmed() {
        analytics.trackPageSignItem(
            signItem?.type,
            AnalyticsEvents.InAppSigningEvents.Pages.Start().page()
        )
        events.value =
            ScreenEvent.OnExitDialogButtonYesClick(extraSigningData, buildAnalyticsParams())
    }


    /**
     * Expanding records a confirm and sends the full cosigner list, while collapsing records a
     * cancel and sends an empty list.
     */
    private fun updateCosigners(isExpand: Boolean) {
        trackDialogChoice(isExpand)
        events.value = ScreenEvent.OnCosignersClick(
            when (isExpand) {
                true -> buildCosignerList()
                false -> mutableListOf()
            }
        )
    }

    /**
     * A cancelable yes/no dialog built from the leave-app title and message resources.
     */
    private fun buildLeaveAppDialog(): MessageBoxBuilder =
        MessageBoxBuilder().apply {
            setButtons(DialogButtonType.YES_NO)
            setMessage(R.string.inappsigning_dialog_leaveApp)
            setTitle(R.string.inappsigning_title_leaveApp)
            setCancelable(true)
        }

    /**
     * Assembles the signing header that is handed over with the next-button event, requiring
     * authentication and a PIN but no extra confirmation.
     */
    private fun buildSigningBasket(
        context: Context,
        registration: DeviceRegistration?
    ): SigningFlowHeader {
        val builder = SigningFlowHeader.Builder()
        // Computed once, so every analytics entry below carries the same parameters taken from the
        // state at the time the header is built.
        val params = buildAnalyticsParams()

        builder.setSecondaryIntent(
            DirectSigningEntryActivity.getFinishIntent(context, extraSigningData?.url)
        )
        builder.setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(context))
        builder.setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
        // The failure message uses the plural resource with quantity 1, which selects its singular
        // form.
        builder.setMessage(
            context.resources.getQuantityString(
                R.plurals.tasklist_dialog_signingFailed,
                1
            )
        )
        builder.setFooterText(signItemsBundleManager.getName(signItem?.type))
        // The registration's device id becomes the body text, and it is null when no registration
        // is present.
        builder.setBodyText(registration?.deviceId)
        builder.setAuthenticationRequired(true)
        builder.setPinRequired(true)
        builder.setConfirmationRequired(false)
        builder.setErrorText(context.getString(R.string.inappsigning_dialog_leaveApp))
        builder.setHelpText(context.getString(R.string.inappsigning_title_leaveApp))
        builder.setDismissible(true)
        builder.setShowDetails(false)
        builder.setSigningHandler(DirectSigningAction(extraSigningData))
        // The confirmation message gets the item type and whether the item has possible cosigners,
        // treating a missing item as false.
        builder.setSigningRequest(
            SigningConfirmationData(
                extraSigningData,
                SigningConfirmationMessage(
                    signItem?.type,
                    signItem?.hasPossibleCosigners() == true
                ),
                buildSigningContext(context)
            )
        )
        builder.setCancelAction(
            AnalyticsStateData(
                AnalyticsStateCase.INAPPSIGNING_GIC_SIGNING_SCREEN,
                analytics.withSignItemType(
                    AnalyticsEvents.InAppSigningEvents.Pages.SignItem(),
                    signItem?.type
                ),
                params
            )
        )
        builder.setCancelCallback(
            AnalyticsActionData(
                AnalyticsActionCase.INAPPSIGNING_GIC_SUCCESS,
                analytics.withSignItemType(
                    AnalyticsEvents.InAppSigningEvents.Actions.Success(),
                    signItem?.type
                ),
                params
            )
        )
        builder.setPrimaryAction(
            AnalyticsStateData(
                AnalyticsStateCase.INAPPSIGNING_CHOOSE_EDENTIFIER_SCREEN,
                null,
                params
            )
        )
        builder.setSecondaryAction(
            AnalyticsStateData(
                AnalyticsStateCase.INAPPSIGNING_SIGN_WITH_EDENTIFIER1_SCREEN,
                null,
                params
            )
        )
        builder.setTertiaryAction(
            AnalyticsStateData(
                AnalyticsStateCase.INAPPSIGNING_SIGN_WITH_EDENTIFIER2_SCREEN,
                null,
                params
            )
        )
        builder.setTertiaryCallback(
            AnalyticsActionData(
                AnalyticsActionCase.INAPPSIGNING_SIGN_WITH_EDENTIFIER_SUCCESS,
                null,
                params
            )
        )
        builder.setPrimaryCallback(
            AnalyticsActionData(
                AnalyticsActionCase.INAPPSIGNING_DIALOG_YES,
                analytics.buildPageEvent(
                    signItem?.type,
                    AnalyticsEvents.InAppSigningEvents.Pages.SignItem().page()
                ),
                params
            )
        )
        builder.setSecondaryCallback(
            AnalyticsActionData(
                AnalyticsActionCase.INAPPSIGNING_DIALOG_NO,
                null,
                params
            )
        )
        builder.setErrorCallback(
            AnalyticsActionData(
                null,
                analytics.withSignItemType(
                    AnalyticsEvents.InAppSigningEvents.Actions.Back(),
                    signItem?.type
                ),
                params
            )
        )

        return builder.build()
    }

    /**
     * A null item leaves any earlier signItem in place, but an event is still emitted, so the UI
     * state is rebuilt from whatever item is already stored.
     */
    private fun setSignItem(item: TaskListObject?) {
        item?.run {
            documentsToRead?.let {
                val sorted = it.toMutableList()
                // Lists of zero or one document are kept as they are; longer lists are replaced
                // with a copy sorted must-read first.
                if (sorted.size > 1) {
                    val comparator = PendingFirstComparator()
                    // MutableList.sortWith is stable, so documents with the same must-read flag
                    // keep their server order.
                    sorted.sortWith(comparator)
                    documentsToRead = sorted
                }
            }
            signItem = this
        }

        events.value = ScreenEvent.OnItemDetailsFetch(buildUiState())
    }

    /**
     * With no item, or with an item type that has no known name, the item counts as unsupported.
     */
    private fun isSignItemNotSupported(item: TaskListObject?): Boolean =
        item?.run {
            signItemsBundleManager.hasName(type).not()
        } ?: true

    /**
     * With no item, the item is not treated as locked, because resolveState reports a null item as
     * not found before this check runs.
     */
    private fun isSignItemLocked(item: TaskListObject?): Boolean =
        item?.run {
            indicationDigitalSigningAllowed.not()
        } ?: false

    private fun isSignItemNull(item: TaskListObject?): Boolean =
        item == null

    /**
     * With no item, this is false, so the signing button stays off until an item with all required
     * documents read is loaded.
     */
    private fun isSignItemSignable(): Boolean =
        signItem?.allRequiredDocumentsRead() ?: false

    /**
     * The registration is the only precondition checked here; with one present, the event goes
     * out, success is tracked, and the method returns before the error path.
     */
    private fun completeSigning(context: Context) {
        signingResult?.run {
            events.value = ScreenEvent.OnNextButtonClick(
                this,
                buildSigningBasket(context, signingResult),
                buildAnalyticsParams()
            )
            analytics.trackSigningSuccess(signItem?.type)
            return
        }

        // Passing null means the exception type is null, so mapError always falls back to
        // TechnicalFallbackError here.
        val error = mapError(null) { DirectSigningError.TechnicalFallbackError }
        events.value = ScreenEvent.OnError(buildErrorModel(error))
    }

    /**
     * Four finish intents alternate between no payload and the metadata description, with a null
     * fifth argument.
     */
    private fun buildSigningContext(context: Context): SigningIntents =
        SigningIntents(
            DirectSigningEntryActivity.getFinishIntent(context),
            DirectSigningEntryActivity.getFinishIntent(context, extraSigningData?.description),
            DirectSigningEntryActivity.getFinishIntent(context),
            DirectSigningEntryActivity.getFinishIntent(context, extraSigningData?.description),
            null
        )

    private fun trackDialogChoice(isConfirmed: Boolean) {
        if (isConfirmed)
            analytics.trackSigningConfirm(signItem?.type)
        else
            analytics.trackSigningCancel(signItem?.type)
    }

    /**
     * A document download attempt is reported through trackSigningReject.
     */
    private fun trackSigningAttempt() {
        analytics.trackSigningReject(signItem?.type)
    }

    private fun trackSigningStart() {
        analytics.trackSigningStart(signItem?.type)
    }

    private fun trackSigningState(signingError: DirectSigningError) {
        analytics.trackSigningError(signingError, signItem?.type)
    }

    /**
     * Only the not-found and not-supported item errors have an analytics key; every other error,
     * and null, gives null.
     */
    private fun getErrorKey(error: DirectSigningError?): String? =
        when (error) {
            is DirectSigningError.ItemError.ItemNotFoundError ->
                "signitem_not_available"
            is DirectSigningError.ItemError.ItemNotSupportedError ->
                "signitem_not_supported"
            else -> null
        }

    @StringRes
    private fun getInformationMessageRes(): Int {
        val defaultMessageRes = R.string.directSigning_label_informationMessageNoDocuments
        signItem?.documentsToRead?.let {
            return when {
                it.isNotEmpty() -> R.plurals.directSigning_label_informationDocumentMessage
                else -> defaultMessageRes
            }
        }

        return defaultMessageRes
    }

    /**
     * Checks run in priority order, so an item that is both unsupported and locked reports
     * ItemNotSupportedError, and the later checks never see a null item.
     */
    private fun resolveState(item: TaskListObject?): DirectSigningError.ItemError? {
        return when {
            isSignItemNull(item) -> DirectSigningError.ItemError.ItemNotFoundError
            isSignItemNotSupported(item) -> DirectSigningError.ItemError.ItemNotSupportedError
            isSignItemLocked(item) -> DirectSigningError.ItemError.ItemNotToBeSentError
            else -> null
        }
    }

    /**
     * Only a NETWORK exception type maps to NoInternetError; any other type, or a null exception,
     * uses the caller's fallback.
     */
    private fun mapError(
        serverError: ServerDataException?,
        otherwise: () -> DirectSigningError
    ): DirectSigningError {
        return when (serverError?.type) {
            IceException.IceExceptionType.NETWORK -> DirectSigningError.NoInternetError
            else -> otherwise.invoke()
        }
    }

    /**
     * Orders documents by the inverted must-read flag, and because false sorts before true,
     * must-read documents come first. For example, an optional A followed by a mandatory B becomes
     * B, A.
     */
    private class PendingFirstComparator : Comparator<DocumentToRead> {
        override fun compare(left: DocumentToRead, right: DocumentToRead): Int {
            return compareValues(left.indicationMustRead.not(), right.indicationMustRead.not())
        }
    }

    companion object
}
