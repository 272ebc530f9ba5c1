package util.tasklist4

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryInfoObject
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SigningBasketItem
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryDocument
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryItem
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.SummaryUiState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.summary.UiErrorType
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.accountcard.AmountSpanFormatter
import util.extensions.launch
import util.extensions.waitForView
import util.text2.ItemTextSource
import util.merge.MergedAdapter
import util.parcel.ContextUtils
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.signing.text.DocumentStateText
import com.google.android.material.snackbar.Snackbar
import util.tasklist.route.SigningRouter
import util.tasklist2.SignItemDescriber
import util.snackbar.SnackbarHelper
import util.tasklist.rowmap.TaskListSummaryRowMapper
import util.tasklist.view.SummaryViewModel
import util.tasklist.adapter.SummaryAdapter
import util.tasklist.adapter.TaskListDocumentsAdapter
import util.tasklist.binding.TaskRowBinderGroup
import util.taskmapping.TaskListSection
import util.taskmapping.TaskListSummaryRowTypeTransformer
import org.koin.android.ext.android.get

/**
 * Task-list summary screen: a list built from merged child adapters, a totals panel, a
 * begin-payment button that starts signing, and document rows that open downloaded files.
 * Permission requests go through PermissionGateway, which is implemented by delegating to
 * PermissionRequesterDelegate.
 */
class TaskListSummaryFragment : ContentStateFragment(),
    View.OnClickListener,
    TaskListDocumentsAdapter.DocumentListener,
    PermissionGateway by PermissionRequesterDelegate() {

    /**
     * Task list from the last ShowDetails state, set in bindSummary. It is passed to
     * signingViewModel.trackTaskList on the begin-payment click, so it is null if the button is
     * pressed before any summary has been bound.
     */
    private var taskListData: TaskList? = null

    // Resolved from the dependency container, parameterised with this fragment
    private val viewModel: SummaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy uses no synchronisation, so it must first be read on one thread; the first read
        // is in onViewCreated. The parameter hands this fragment to the container definition.
        get<SummaryViewModel>() { org.koin.core.parameter.parametersOf(this) }
    }

    // Resolved from the dependency container, parameterised with the hosting activity
    private val signingViewModel: SigningRouter by lazy(LazyThreadSafetyMode.NONE) {
        // Parameterised with activity, which is null while the fragment is detached. The first
        // read happens in onClick, getSigningParams or startSigning, all of which run from an
        // attached view.
        get<SigningRouter>() { org.koin.core.parameter.parametersOf(activity) }
    }

    /**
     * Shared by every section of the list. setupViews clears it, and bindSummary appends adapters
     * and views to it, so the order of calls in bindSummary decides the order they are added.
     */
    private val adapter: MergedAdapter by lazy { MergedAdapter() }

    companion object SummaryFragmentFactory {
        /**
         * The bundle is attached as given. With a null bundle the fragment has no arguments, so
         * onViewCreated sends no OnCreateView event and no summary is requested.
         */
        fun newInstance(b: Bundle?): TaskListSummaryFragment {
            val fragment = TaskListSummaryFragment()
            fragment.arguments = b
            return fragment
        }

        /**
         * Writes into b when it is given, which changes the caller's bundle, and otherwise makes a
         * new one. Only "extra_param_finish_intent" is read back in this class, by
         * getSigningParams; the whole bundle reaches the view model through OnCreateView.
         */
        fun buildArguments(
            b: Bundle?,
            taskList: TaskList?,
            mFinishGoToIntent: Intent?
        ): Bundle {
            return (b ?: Bundle()).apply {
                putParcelable("extra_param_tasks", taskList)
                putParcelable("extra_param_finish_intent", mFinishGoToIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableDialogs()
        // The observer is registered before OnCreateView is sent, so states the view model emits
        // in response reach this view.
        observeLifeData()
        arguments?.let { args: Bundle ->
            viewModel.handleAction(SummaryEvent.ViewEvent.OnCreateView(args))
        }
    }

    /**
     * Bound to viewLifecycleOwner, so observation ends with the view and is set up again when
     * onViewCreated runs for a new view.
     */
    private fun observeLifeData() =
        viewModel.summaryState.observe(viewLifecycleOwner, Observer { observeSummaryState(it) })

    /**
     * Null states are ignored. Document errors use ErrorData, while signing and generic errors use
     * GenericErrorData. All three end in the same long snackbar built from the error's message.
     */
    private fun observeSummaryState(summaryState: SummaryState?) = summaryState?.let {
        when (summaryState) {
            is SummaryState.OnSigningMethodResponse -> startSigning(summaryState.signingUiModel)
            is SummaryState.ShowError -> {
                when (summaryState.errorModel.uiErrorType) {
                    UiErrorType.SIGNING_ERROR -> showSnackbar(
                        GenericErrorData(activity, summaryState.errorModel.exception)
                    )
                    UiErrorType.DOCUMENT_ERROR -> showSnackbar(
                        ErrorData(activity, summaryState.errorModel.exception)
                    )
                    UiErrorType.GENERIC_ERROR -> showSnackbar(
                        GenericErrorData(activity, summaryState.errorModel.exception)
                    )
                }
            }
            is SummaryState.ShowLoading -> setLoading(summaryState.isLoading)
            is SummaryState.ShowDetails -> onSummaryLoaded(summaryState.uiModel)
            is SummaryState.OnDownloadedDocument -> updateSummaryState(summaryState.documentUiModel)
        }
    }

    /**
     * setupViews must run first because it clears the merged adapter and attaches it to the list;
     * bindSummary then appends the new content.
     */
    private fun onSummaryLoaded(data: SummaryUiState) {
        setupViews()
        bindSummary(data)
    }

    /**
     * Only the begin-payment button is handled; setupViews registers this listener on it. The task
     * list is tracked before OnSendClick is sent with signing params built from the finish-intent
     * argument.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.tasklist_summary_begin_payment) {
            signingViewModel.trackTaskList(taskListData)
            viewModel.handleAction(SummaryEvent.ClickEvent.OnSendClick(activity, getSigningParams()))
        }
    }

    /**
     * true shows the placeholder and false hides loading.
     */
    private fun setLoading(isLoading: Boolean) {
        when (isLoading) {
            true -> showPlaceholder()
            false -> hideLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.task_list_summary_fragment
    }


    /**
     * Opening a document needs write-storage permission. The callback acts only on its own request
     * code. When granted, the click goes to the view model along with the adapter, so a later
     * OnDownloadedDocument can scroll that adapter; when denied, a permissions snackbar is shown.
     */
    override fun onDocumentClick(
        documentId: String,
        taskListObject: TaskListObject,
        taskListDocumentsAdapter: TaskListDocumentsAdapter
    ) {
        requestPermission(activity as FragmentActivity, PermissionCode.WRITE_EXTERNAL_STORAGE, PermissionCallback { requestCode, isGranted ->
            if (requestCode == PermissionCode.WRITE_EXTERNAL_STORAGE) {
                if (isGranted) {
                    viewModel.handleAction(SummaryEvent.ClickEvent.OnDocumentClick(documentId, taskListObject, taskListDocumentsAdapter))
                } else {
                    val activity = requireActivity()
                    SnackbarHelper.showSnackbar(activity, R.string.core_dialog_permissionsScanner)
                }
            }
        })
    }

    /**
     * Runs on every ShowDetails, so the list is emptied and rebound, and the click listener is set
     * again, each time.
     */
    private fun setupViews() {
        adapter.clear()
        requireView().findViewById<TextView>(R.id.tasklist_summary_begin_payment).setOnClickListener(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.tasklist_summary_list)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
    }


    /**
     * Steps are in order. The mandatory-information view, when needed, is added before the
     * sections so it comes first. The height spacer is queued next and is added later, once the
     * layout is measured. Totals are filled in last.
     */
    private fun bindSummary(data: SummaryUiState) {
        this.taskListData = data.taskList
        setBeginPaymentEnabled(data.isSignable)
        processItems(data.uiItemList)
        adjustLayoutHeight()
        showTotals(data.itemCount, data.listOfFooterSummaries)
    }

    /**
     * When the list is not signable, a mandatory-information view is inflated against the list,
     * without attaching it, and added to the merged adapter, and the button is disabled. Otherwise
     * the button is just enabled.
     */
    private fun setBeginPaymentEnabled(isEnabled: Boolean) {
        if (!isEnabled) {
            adapter.addViews(
                inflateView(
                    R.layout.tasklist_documents_mandatory_information_layout,
                    requireView().findViewById<RecyclerView>(R.id.tasklist_summary_list)!!,
                    false
                ))
        }
        requireView().findViewById<TextView>(R.id.tasklist_summary_begin_payment)?.isEnabled = isEnabled
    }


    /**
     * A null list adds nothing. Each section adds its own child adapter in list order, so sections
     * appear as the view model ordered them.
     */
    private fun processItems(sections: List<TaskListSection>?) {
        sections?.forEach { section ->
            when (section) {
                is TaskListSection.RegularItems -> setItems(section.taskListWrapper)
                is TaskListSection.GenericItems -> createTaskAdapter(section.taskListObject)
            }
        }
    }

    /**
     * A null list adds nothing. Otherwise each RegularItems section gets a fresh SummaryAdapter,
     * filled before it is added.
     */
    private fun setItems(taskList: List<TaskListWrapper>?) {
        taskList?.let {
            val summaryAdapter = SummaryAdapter(
                TaskListSummaryRowMapper(),
                TaskRowBinderGroup(),
                TaskListSummaryRowTypeTransformer()
            )

            summaryAdapter.updateItems(taskList)
            adapter.addAdapter(summaryAdapter)
        }
    }

    /**
     * The fragment is passed as DocumentListener, so clicks on documents in this adapter arrive at
     * onDocumentClick. Its text helpers are resolved from the container.
     */
    private fun createTaskAdapter(typeGeneric: TaskListObject?) {
        typeGeneric?.let {
            val documentsAdapter = TaskListDocumentsAdapter(
                this,
                typeGeneric,
                get<DocumentStateText>(),
                get<ItemTextSource>(),
                get<SignItemDescriber>()
            )

            adapter.addAdapter(documentsAdapter)
        }
    }

    /**
     * Appends a blank view as tall as the summary layout plus 12. For example, a layout measured
     * at 300 px gives a 312 px spacer. It is added after the sections because it waits for
     * measurement.
     */
    private fun adjustLayoutHeight() {
        val footer = View(activity)
        val layout = requireView()?.findViewById<LinearLayout>(R.id.tasklist_summary_layout)

        // Once the summary layout is measured, append a spacer of its height to the list
        layout?.waitForView {
            run {
                footer.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    measuredHeight + 12
                )

                // The data-set change is signalled because the view is appended after the adapter
                // is already attached to the list.
                adapter.addViews(footer)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * title is the number of tasks, formatted into the header text. The rows container is emptied
     * first so that a repeated ShowDetails does not stack rows, and then one row is inflated for
     * each SummaryItem.
     */
    private fun showTotals(title: Int, items: List<SummaryItem>?) {
        requireView().findViewById<TextView>(R.id.tasklist_summary_total_title)
            ?.text = getString(R.string.tasklist_label_tasksToBeSent_format, title.toString())
        requireView().findViewById<LinearLayout>(R.id.tasklist_summary_total_rows)?.removeAllViews()
        items?.map {

            val row = inflateView(
                R.layout.task_list_summary_total_row,
                requireView().findViewById<LinearLayout>(R.id.tasklist_summary_total_rows),
                false
            )

            with(row) {
                findViewById<TextView>(R.id.tasklist_summary_total_row_number)?.text = it.numberOfTasksFormatted
                it.summaryType?.let {
                    findViewById<TextView>(R.id.tasklist_summary_total_row_title)?.setText(it.titleResId)
                }

                // The shared total-amount view is made visible when any row is of this amount
                // type. It is never hidden here, so it stays visible from then on.
                if (it.isSummaryAmountObjectOfSpecificType) {
                    findViewById<TextView>(R.id.tasklist_summary_total_row_amount)?.text = AmountSpanFormatter.boldAmountWithSymbol(it.totalAmount)
                    requireView().findViewById<TextView>(R.id.tasklist_summary_total_amount)?.visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tasklist_summary_total_row_amount)?.visibility = View.GONE
                }

                val contentDescription = findViewById<LinearLayout>(R.id.tasklist_summary_row_type_root)
                // The accessibility text reads the whole row. Payments and cancellations give the
                // count and amount, with the bold span dropped by toString(); other types give the
                // count only; a null type leaves no description. numberOfTasks both picks the
                // plural form and fills the first slot, so 1 payment selects the singular text.
                contentDescription.contentDescription = when (it.summaryType) {
                    TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_PAYMENT ->
                        resources
                            .getQuantityString(
                                R.plurals.tasklist_label_summaryPayments_format,
                                it.numberOfTasks,
                                it.numberOfTasks,
                                AmountSpanFormatter.boldAmountWithSymbol(it.totalAmount).toString()
                            )
                    TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_CANCEL ->
                        resources
                            .getQuantityString(
                                R.plurals.tasklist_label_summaryCancelPayments_format,
                                it.numberOfTasks,
                                it.numberOfTasks,
                                AmountSpanFormatter.boldAmountWithSymbol(it.totalAmount).toString()
                            )
                    TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_OTHER ->
                        resources
                            .getQuantityString(
                                R.plurals.tasklist_label_summaryOrders_format,
                                it.numberOfTasks,
                                it.numberOfTasks
                            )
                    null -> null
                }

                // Rows are inflated with attachToRoot false and added here, so each row is added
                // once.
                requireView().findViewById<LinearLayout>(R.id.tasklist_summary_total_rows)?.addView(this)
            }
        }
    }

    /**
     * Handles a finished document download. It refreshes the list, offers the file to other apps,
     * scrolls the originating documents adapter to the document when one was passed, and resets
     * the button from isItemSignable.
     */
    private fun updateSummaryState(documentState: SummaryDocument) {
        adapter.notifyDataSetChanged()
        openPdf(documentState.uri)
        documentState.taskListDocumentsAdapter?.scrollToDocument(documentState.documentId)
        requireView().findViewById<TextView>(R.id.tasklist_summary_begin_payment)?.isEnabled = documentState.isItemSignable
    }

    /**
     * A null uri and a failed chooser both show the same snackbar, whose message is replaced by
     * the no-reader text before use.
     */
    private fun openPdf(documentUri: Uri?) {
        val defaultErrorData = ErrorData(
            activity,
            ServerDataException(IceException.IceExceptionType.CLIENT)
        )

        defaultErrorData.message = getString(R.string.inappsigning_dialog_errorNopdfReader)

        when {
            documentUri != null -> if (!ContextUtils.openWithChooser(
                    activity,
                    documentUri,
                    getString(R.string.inappsigning_dialog_selectAppToOpen)
                )
            ) {
                showSnackbar(defaultErrorData)
            }
            else -> showSnackbar(defaultErrorData)
        }
    }

    private fun showSnackbar(errorData: ErrorData) {
        // A null message is shown as an empty snackbar text.
        Snackbar.make(requireView(), errorData.message.orEmpty(), Snackbar.LENGTH_LONG).show()
    }

    private fun getSigningParams(): SigningIntents {
        // The finish intent stored by buildArguments; it is null when it was not given or when the
        // fragment has no arguments.
        val mIntent = arguments?.getParcelable<Intent>("extra_param_finish_intent")
        return signingViewModel.createSigningItem(mIntent)
    }

    /**
     * Builds the signing-basket intent from the item's flow data, signing method and task-list
     * action, through the launch extension.
     */
    private fun startSigning(item: SigningBasketItem) = launch {
        signingViewModel.createSigningBasketIntent(item.signingBasketFlowData, item.signingMethod, item.taskListFlowAction)
    }
}
