/*
 * Drives the summary screen shown before a selected task list is signed. It reads the task list
 * from the screen arguments, builds a summary state from it and publishes every state through one
 * LiveData. The rows built on load are kept in a field that later clicks reuse, so a load must
 * come before a send or document click has anything to act on. Sending asks the registry service
 * for device registrations of the visible items and, on success, emits a signing basket of
 * contract data and a signing flow header. Opening a document fetches its URI, marks it read and
 * re-checks whether every generic row has its required documents read.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.impl

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFlowAction
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryInfoObject
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryDocument
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryError
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryItem
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryUiState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SigningBasketItem
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.UiErrorType
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.signinganalytics.SigningAnalyticsTracker
import util.aoe.TaskItemWrapMapper
import util.aog.TaskListItemFilter
import util.tasklist.adapter.TaskListDocumentsAdapter
import util.tasklisttracking.TaskListTracker
import util.any.ContractMapper
import util.network.DeviceRegistryService
import util.network.DocumentUriProvider
import util.handler.StandardResultHandler
import util.device6.DeviceRegistration
import util.enrollment.AnalyticsActionData
import util.enrollment.AnalyticsStateData
import util.extensions.doNothing
import util.logout.LogoutErrorHandler
import util.signing2.SigningFlowHeader
import util.acy.SigningItemList
import util.taskmapping.TaskListGrouper
import util.tasklist.view.SummaryViewModel

/**
 * The TaskListSummaryViewModel is a viewModel to process the business logic of the summary coming for the task orders
 * @property itemWrapperTransformer  TaskItemWrapMapper
 * @property filterSummaryUseCase TaskListItemFilter
 */
class TaskListSummaryViewModel(
        private val documentsManager: DocumentUriProvider,
        private val signingManager: DeviceRegistryService,
        private val itemWrapperTransformer: TaskItemWrapMapper,
        private val summaryWrapperListTransformer: TaskListGrouper,
        private val filterSummaryUseCase: TaskListItemFilter,
        private val positionMappingUseCase: TaskListOverviewRowBuilder,
        private val taskListContractDataTransformer: ContractMapper,
        private val taskListAnalytics: TaskListTracker,
        private val signingAnalyticsTracker: SigningAnalyticsTracker)
    : ViewModel(), SummaryViewModel {
    private var selectedTasks: TaskList? = null
    /**
     * Null until a task list has loaded; the send gate, the document result, the item count and
     * every filtered list read this field, so they all reflect the last load.
     */
    private var items: List<TaskListWrapper>? = null
    /**
     * Every write uses value, which LiveData only permits on the main thread, and this includes
     * the writes inside the result handlers below.
     */
    private val uiState = MutableLiveData<SummaryState>()

    // Expression body so that an unhandled event type fails instead of being ignored
    override fun handleAction(event: SummaryEvent) = when (event) {
        is SummaryEvent.ViewEvent.OnCreateView -> loadTasks(event.args)
        is SummaryEvent.ClickEvent.OnSendClick -> if (hasAllValidItems(items)) signTasks(event.activity, event.intentBundle) else doNothing()
        is SummaryEvent.ClickEvent.OnDocumentClick -> downloadDocument(event.documentId, event.taskListObject, event.taskListDocumentsAdapter)
    }

    /**
     * Exposed read-only so the view can observe states but not push them.
     */
    override val summaryState: LiveData<SummaryState> get() = uiState

    /**
     * Reads the TaskList parcel under TASKS_TO_SUMMARY_KEY; when it is missing, a generic error is
     * shown instead of details and items keeps its previous value.
     */
    private fun loadTasks(bundle: Bundle) {
        val tasks = bundle.getParcelable<TaskList>(TASKS_TO_SUMMARY_KEY)

        if (tasks != null) {
            selectedTasks = tasks
            taskListAnalytics.trackSummaryOverview()

            // mapToUiState also fills the items field as a side effect.
            uiState.value = SummaryState.ShowDetails((mapToUiState(tasks)))
        } else {
            uiState.value = SummaryState.ShowError(SummaryError(ServerDataException(IceException.IceExceptionType.GENERIC), UiErrorType.GENERIC_ERROR))
        }
    }

    /**
     * Builds the details state: footer summaries, rows built from the task list and wrapped by the
     * item mapper, the grouped UI list, the signable flag and the count of visible items.
     */
    private fun mapToUiState(taskList: TaskList): SummaryUiState {
        val uiState = SummaryUiState()
        uiState.taskList = taskList
        uiState.listOfFooterSummaries = mapSummaries(taskList)

        val groupedList = itemWrapperTransformer.convert(positionMappingUseCase.buildRows(taskList))
        uiState.taskItems = groupedList.toMutableList()

        // Must be stored before getItemCount runs below, because that count reads this field
        // rather than groupedList.
        items = groupedList

        uiState.uiItemList = summaryWrapperListTransformer.convert(groupedList)
        // Same check that gates the send click, so the signable flag and the click handling agree.
        uiState.isSignable = hasAllValidItems(groupedList)
        uiState.itemCount = getItemCount()

        return uiState
    }

    /**
     * Shows loading, then requests registrations for the source and item id pair of every visible
     * item.
     */
    private fun signTasks(activity: FragmentActivity?, intents: SigningIntents) {
        uiState.value = SummaryState.ShowLoading(true)

        signingManager.fetchRegistrations(createSignatureArray(), object : StandardResultHandler<DeviceRegistration> {
            override fun onResult(value: DeviceRegistration?) {
                // The error path below posts ShowError directly, without a separate
                // ShowLoading(false).
                uiState.value = SummaryState.ShowLoading(false)
                // Contract data, the header and the signing item list are derived from the
                // filtered items when the callback runs, not when the click happened.
                val contractData = createSigningData()
                val signingHeader = createSigningBasket(items, value, activity, intents)
                val basket = SigningBasketItem(value, contractData, signingHeader)

                uiState.value = SummaryState.OnSigningMethodResponse(basket)
            }

            override fun onError(error: ServerDataException) {
                uiState.value = SummaryState.ShowError(SummaryError(error, UiErrorType.SIGNING_ERROR))
            }
        })
    }

    /**
     * fileName is the documentId from the click event and is also the key marked read.
     */
    private fun downloadDocument(fileName: String, taskListObject: TaskListObject, adapter: TaskListDocumentsAdapter) {
        uiState.value = SummaryState.ShowLoading(true)

        documentsManager.getSignedDocumentUriAsync(taskListObject, fileName, object : StandardResultHandler<Uri?> {
            override fun onResult(uri: Uri?) {
                // Marked read before hasAllValidItems runs again, so the emitted flag can turn
                // true once the last required document is opened; this also happens when the URI
                // is null.
                taskListObject.markDocumentRead(fileName)
                uiState.value = SummaryState.ShowLoading(false)
                uiState.value = SummaryState.OnDownloadedDocument(SummaryDocument(fileName, adapter, uri, hasAllValidItems(items)))
            }

            override fun onError(error: ServerDataException) {
                uiState.value = SummaryState.ShowError(SummaryError(error, UiErrorType.DOCUMENT_ERROR))
            }
        })
    }

    /**
     * Returns false at the first GENERIC row whose TaskListObject still has unread required
     * documents; other row types are skipped, and a null or empty list counts as valid. For
     * example, a list holding one GENERIC row with one unread document gives false. For GENERIC
     * rows, itemObj must be a TaskListObject or the cast throws.
     */
    private fun hasAllValidItems(list: List<TaskListWrapper>?): Boolean {

        if (list != null) {
            for (item in list) {
                if (item.taskListObject.row == TaskListOverviewItemRowType.GENERIC) {
                    if (!(item.taskListObject.itemObj as TaskListObject).allRequiredDocumentsRead()) {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Returns 0 before any load; otherwise it is the size of the filtered visible list, which can
     * be smaller than the number of rows.
     */
    private fun getItemCount() = items?.let { getFilteredItems().size } ?: 0

    /**
     * Shared source for the count, the signing array, the contract data and the confirmation
     * messages, so all four cover the same items in the same order.
     */
    private fun getFilteredItems(): List<TaskListObject> = filterSummaryUseCase.filterVisibleObjects(items, true)

    private fun createSigningData(): TaskListFlowAction {

        val contractData = taskListContractDataTransformer.convert(getFilteredItems())
        return TaskListFlowAction(contractData)
    }

    /**
     * One SummaryItem per summary entry, kept in the task list's order.
     */
    private fun mapSummaries(taskList: TaskList): MutableList<SummaryItem> {
        val summaries = mutableListOf<SummaryItem>()
        for (summary in taskList.taskListSummary) {
            summaries.add(SummaryItem(buildSummaryKey(summary), summary.summaryInfoType, summary.totalAmount, isDisplayable(summary), summary.numberTasks))
        }
        return summaries
    }

    /**
     * A summary is hidden when it has no total amount or its type is SUMMARY_TYPE_OTHER.
     */
    private fun isDisplayable(summary: TaskListSummaryInfoObject) = summary.totalAmount != null && summary.summaryInfoType != TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_OTHER

    /**
     * The label is the task count followed by ITEM_COUNT_TIMES; for example, 3 tasks gives "3x".
     */
    private fun buildSummaryKey(summary: TaskListSummaryInfoObject) = StringBuilder(summary.numberTasks.toString()).append(ITEM_COUNT_TIMES).toString()

    /**
     * One key-value pair per visible item, following the order of the filtered list.
     */
    private fun createSignatureArray(): Array<SigningKeyValue> = getFilteredItems().map { SigningKeyValue(it.sourceId, it.itemId) }.toTypedArray()

    /**
     * Fills the signing flow header from the intents, the activity's string resources and the
     * registration's deviceId; with a null activity every text field is null, and with a null
     * registration the body text is null.
     */
    private fun createSigningBasket(list: List<TaskListWrapper>?, value: DeviceRegistration?, activity: FragmentActivity?, intents: SigningIntents): SigningFlowHeader{
        return SigningFlowHeader.Builder().apply {
            setSecondaryIntent(intents.confirmIntent)
            setPrimaryIntent(intents.confirmIntent)
            setFallbackIntent(intents.helpIntent)
            setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            setSubtitle(activity?.getString(R.string.tasklist_dialog_sendingCanceled))
            setButtonText(activity?.getString(R.string.tasklist_dialog_signingSomeFailed))
            // The plural quantity is the total number of rows, not the filtered count, and 0 when
            // the list is null.
            setMessage(activity?.resources?.getQuantityString(R.plurals.tasklist_dialog_signingFailed, list?.size
                    ?: 0))
            setFooterText(activity?.getString(R.string.core_label_tabTasklist))
            setBodyText(value?.deviceId)
            setErrorText(activity?.getString(R.string.payment_dialog_titleQuitWarning))
            setHelpText(activity?.getString(R.string.payment_dialog_titleQuitWarning))
            setShowDetails(true)
            setSigningHandler(LogoutErrorHandler())
            // The request carries one confirmation message per visible item, together with the
            // intents.
            setSigningRequest(SigningItemList(createSigningItemList(), intents))
            // Each analytics slot from here on wraps a signing event from the tracker, with null
            // passed for the item type and method arguments.
            setCancelAction(AnalyticsStateData(
                    null,
                    signingAnalyticsTracker.withSignItemType(AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), null),
                    null
            ))
            setCancelCallback(AnalyticsActionData(
                    AnalyticsActionCase.PAYMENT_GIC_SUCCESS,
                    signingAnalyticsTracker.withSignItemAndMethod(AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), null, null),
                    null
            ))
            setSuccessCallback(AnalyticsActionData(
                    null,
                    signingAnalyticsTracker.applySignItemType(AnalyticsEvents.SigningEvents.SigningActionEvents.WrongIdentificationCodeAction(), null),
                    null
            ))
            setSecondaryCallback(AnalyticsActionData(
                    null,
                    signingAnalyticsTracker.applySignItemType(AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningNoAction(), null),
                    null
            ))
            setPrimaryCallback(AnalyticsActionData(
                    null,
                    signingAnalyticsTracker.applySignItemType(AnalyticsEvents.SigningEvents.SigningActionEvents.CancelSigningYesAction(), null),
                    null
            ))
            setTertiaryAction(AnalyticsStateData(
                    null,
                    signingAnalyticsTracker.applySignItemType(AnalyticsEvents.SigningEvents.SigningViewEvents.SigningScreenView(), null),
                    null
            ))
            setTertiaryCallback(AnalyticsActionData(
                    null,
                    signingAnalyticsTracker.applySignItemType(AnalyticsEvents.SigningEvents.SigningActionEvents.SuccessfulSigningAction(), null),
                    null
            ))
        }.build()
    }

    /**
     * Builds one message per visible item from its type and whether it has cosigners, in filtered
     * order.
     */
    private fun createSigningItemList(): List<SigningConfirmationMessage> {
        return getFilteredItems().map { SigningConfirmationMessage(it.type, it.hasCosigners()) }
    }

    companion object {
        /**
         * The argument key loadTasks reads the TaskList from; the caller must put the parcel under
         * exactly this key.
         */
        private const val TASKS_TO_SUMMARY_KEY = "extra_param_tasks"

        private const val ITEM_COUNT_TIMES = "x"
    }
}
