/*
 * Shows a summary of pending tasks before signing. The task list from the arguments becomes
 * wrapper rows, which are grouped into item and document sections and shown in one merged
 * RecyclerView adapter, with totals above it. The begin button stays disabled until every document
 * is read. Opening a document asks for storage permission, downloads and opens it, marks it read
 * and checks the button again. Pressing the button records analytics, sets the executed action to
 * SIGN and runs loadContent, which fetches device registrations for the signing keys and hands the
 * result to the subclass through onSigned. The executed action survives recreation through saved
 * instance state.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignTypeItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.SignableTypeItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListOverviewItemRowType;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryExecutedAction;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryInfoObject;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.merge.MergedAdapter;
import util.callback7.TaskCallback;
import util.tasklist2.SignItemDescriber;
import util.signing.text.DocumentStateText;
import util.accountcard.AmountSpanFormatter;
import util.parcel.BundleHelper;
import util.parcel.ContextUtils;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.scroll.PermissionGateway;
import util.device6.DeviceRegistration;
import util.network.DeviceRegistryService;
import util.tasklist.binding.TaskRowBinderGroup;
import util.tasklist.rowmap.TaskListSummaryRowMapper;
import util.taskmapping.TaskListGrouper;
import util.taskmapping.TaskListSection;
import util.taskmapping.TaskListSummaryRowTypeTransformer;
import util.snackbar.SnackbarHelper;
import util.tasklist.adapter.SummaryAdapter;
import util.tasklist.adapter.TaskListDocumentsAdapter;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;
import util.paymentdetails.TaskListFacade;
import util.text2.ItemTextSource;

public abstract class TaskListSummaryBaseFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback, TaskListDocumentsAdapter.DocumentListener {
    /**
     * Row types that count as one task in the title count built by onFiltersSet; wrappers of any
     * other row type in the item groups are not counted.
     */
    private static final Set<TaskListOverviewItemRowType> SUMMARY_ROW_TYPES = Collections
            .unmodifiableSet(EnumSet.of(
                    TaskListOverviewItemRowType.ITEM_PAYMENT,
                    TaskListOverviewItemRowType.GEO_TASK_LIST_ITEM,
                    TaskListOverviewItemRowType.LIMIT_UPDATE_ITEM,
                    TaskListOverviewItemRowType.ITEM_INVESTMENT_TASKS,
                    TaskListOverviewItemRowType.ITEM_REFUND_DIRECT_DEBIT,
                    TaskListOverviewItemRowType.DEBIT_CARD_REQUEST_ITEM,
                    TaskListOverviewItemRowType.VIRTUAL_CARD_SETTINGS_ITEM,
                    TaskListOverviewItemRowType.ITEM_INQUIRIES_AND_ORDERS,
                    TaskListOverviewItemRowType.GENERIC
             ));

    @ViewId(value = R.id.tasklist_summary_totals)
    private LinearLayout totalsContainer;

    @ViewId(value = R.id.tasklist_summary_total_title)
    private TextView totalTitle;

    @ViewId(value = R.id.tasklist_summary_begin_payment)
    private TextView beginPaymentButton;

    @ViewId(value = R.id.tasklist_summary_listview)
    private RecyclerView summaryList;

    @ViewId(value = R.id.tasklist_summary_layout)
    private LinearLayout summaryLayout;

    @ViewId(value = R.id.tasklist_summary_total_amount)
    private TextView totalAmount;

    /**
     * Holds, in order, the optional warning box, one sub-adapter per item or document section, and
     * finally the spacer view. It is kept across view recreation, so rebuildAdapter clears it
     * first.
     */
    protected MergedAdapter adapter;
    private TaskListFacade taskListHelper;
    private View spacerView;
    /**
     * Mapped wrappers used for the read checks, the grouping and building the signing keys.
     */
    protected List<TaskListWrapper> taskListItems;
    /**
     * The extra param keys.
     */
    protected static final String EXTRA_PARAM_TASKS = "extra_param_tasks";

    private static final String EXECUTED_ACTION = "executed_action";
    private static final String TASKLIST_POS = "task_list_position";

    /**
     * Decides what loadContent does. It is saved in onSaveInstanceState and restored in onCreate,
     * so a pending SIGN survives recreation.
     */
    private TaskListSummaryExecutedAction executedAction = TaskListSummaryExecutedAction.IDLE;
    private TaskList tasks;
    private int taskListPosition;

    /**
     * Sub-adapters kept apart from the merged adapter so onFiltersSet can count their rows; both
     * lists are refilled on each rebuild.
     */
    private List<SummaryAdapter> itemGroups = new ArrayList<>();
    private List<TaskListDocumentsAdapter> documentItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            executedAction = BundleHelper.getEnum(savedInstanceState, TaskListSummaryExecutedAction.class, EXECUTED_ACTION);
            taskListPosition = savedInstanceState.getInt(TASKLIST_POS);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        taskListHelper = KoinJavaComponent.get(TaskListFacade.class);

        // Arguments must be present and hold the parcelable task list, otherwise this line or the
        // later uses of tasks fail.
        tasks = getArguments().getParcelable(EXTRA_PARAM_TASKS);

        com.appdynamics.eumagent.runtime.c_2.a(beginPaymentButton, this);

        // Prepare the adapter
        if (adapter == null) {
            adapter = new MergedAdapter();
        }

        // Vertical, non-reversed layout, so sections appear in the order they are added to the
        // merged adapter.
        summaryList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        summaryList.setAdapter(adapter);

        // The list of objects to be displayed in the summary screen
        List<TaskListPosition<?>> taskListWrappers = taskListHelper.getTaskListRows(tasks);
        // The rows are mapped to wrappers before grouping, so the on-screen order follows mapWrappers.
        taskListItems = taskListHelper.mapWrappers(taskListWrappers);
        // Populate into Item and Document adapters
        rebuildAdapter();
    }

    private void renderTotals() {
        // Runs after the sections are added in rebuildAdapter, because the count from onFiltersSet
        // comes from itemGroups and documentItems.
        totalTitle.setText(getActivity().getString(R.string.tasklist_label_tasksToBeSent_format, onFiltersSet()));

        // Clears rows from an earlier render so a rebuild does not duplicate them. The overall
        // amount starts hidden and is shown only if some row below has one.
        totalsContainer.removeAllViews();
        totalAmount.setVisibility(View.GONE);

        // One row per summary entry; for example, an entry with three tasks shows the number text
        // "3x".
        for (TaskListSummaryInfoObject summaryInfo : tasks.getTaskListSummary()) {
            View totalRow = inflateView(R.layout.task_list_summary_total_row, totalsContainer, false);

            StringBuilder builder = new StringBuilder();
            builder.append(summaryInfo.getNumberTasks());
            builder.append("x");
            ((TextView) totalRow.findViewById(R.id.tasklist_summary_total_row_number)).setText(builder.toString());

            ((TextView) totalRow.findViewById(R.id.tasklist_summary_total_row_type)).setText(summaryInfo.getSummaryInfoType().getTitleResId());
            // If there is no amount set, or the type is unknown, hide the amount field
            if ((summaryInfo.getTotalAmount() != null) && (summaryInfo.getSummaryInfoType() != TaskListSummaryInfoObject.SummaryInfoType.SUMMARY_TYPE_OTHER)) {
                ((TextView) totalRow.findViewById(R.id.tasklist_summary_total_row_amount)).setText(
                        AmountSpanFormatter.boldAmountWithSymbol(summaryInfo.getTotalAmount()));
                totalAmount.setVisibility(View.VISIBLE);
            } else {
                totalRow.findViewById(R.id.tasklist_summary_total_row_amount).setVisibility(View.GONE);
            }
            totalsContainer.addView(totalRow);
        }
    }

    /**
     * Counts the wrappers across all item groups whose row type is in SUMMARY_ROW_TYPES, then adds
     * one per document adapter. For example, two ITEM_PAYMENT rows and one GENERIC row plus two
     * document sections give 5. With no sections the result is 0.
     */
    private int onFiltersSet() {
        List<TaskListWrapper> itemList = new ArrayList<>();
        for (SummaryAdapter items : itemGroups) {
            itemList.addAll(items.getItems());
        }
        int itemsFound = 0;
        for (TaskListWrapper item : itemList) {
            if (SUMMARY_ROW_TYPES.contains(item.getTaskListObject().getRow())) {
                itemsFound++;
            }
        }
        return itemsFound + documentItems.size();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        BundleHelper.putEnum(outState, executedAction, EXECUTED_ACTION);
        outState.putInt(TASKLIST_POS, taskListPosition);
    }

    /* EVENT HANDLERS */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tasklist_summary_begin_payment) {
            // The same read check drives the button's enabled state, so this branch mainly guards
            // a press made before a document has been read.
            if (taskListHelper.areAllDocumentsRead(taskListItems)) {
                startSigning();
            } else {
                showDownloadRequiredDialog();
            }
        }
    }

    /**
     * Analytics are tracked before loading, and the tasks are read from the original task list,
     * not the wrappers.
     */
    private void startSigning() {
        trackSigningAnalytics();
        // Set before loadContent, whose switch reads it to decide whether to submit signing.
        executedAction = TaskListSummaryExecutedAction.SIGN;
        loadContent();
    }

    protected abstract void onSigned(DeviceRegistration info);

    /**
     * Enables or disables the begin payment button.
     *
     * @param visible If the button should be enabled or disabled.
     */
    private void setPaymentButtonEnabled(boolean visible) {
        if (visible) {
            beginPaymentButton.setEnabled(true);
            beginPaymentButton.setEnabled(true);
        } else {
            beginPaymentButton.setEnabled(false);
            beginPaymentButton.setEnabled(false);
        }
    }

    @Override
    protected void loadContent() {
        // State is reset before dispatching. super.loadContent runs last, and also when the
        // action is IDLE.
        resetState();

        switch (executedAction) {
            case SIGN:
                // Only SIGN triggers a network call; IDLE and any other value fall through to the
                // base loadContent alone.
                submitSigning();
                break;
            case IDLE:
            default:
                break;
        }
        super.loadContent();
    }

    /**
     * Builds one SigningKeyValue per converted object, from its source id and item id, in the
     * order convertItems returns. It then asks the registry service for registrations. On success
     * loading is hidden and the result goes to onSigned; on failure a generic error is shown.
     */
    private void submitSigning() {
        FragmentTaskHandler<DeviceRegistration> registrationHandler = new FragmentTaskHandler<>(this, new TaskCallback<DeviceRegistration>() {
            @Override
            public void onResult(DeviceRegistration value) {
                hideLoading();
                onSigned(value);
            }

            @Override
            public void onError(ServerDataException exception) {
                showError(new GenericErrorData(getActivity(), exception));
            }
        });

        // Passing true as used asks filterVisibleObjects to update the task list instead of only
        // converting it.
        List<TaskListObject> taskListObjects = convertItems(taskListItems, true);
        SigningKeyValue[] keys = new SigningKeyValue[taskListObjects.size()];
        for (int i = 0; i < keys.length; i++) {
            TaskListObject taskListObject = taskListObjects.get(i);
            keys[i] = new SigningKeyValue(taskListObject.getSourceId(), taskListObject.getItemId());
        }

        KoinJavaComponent.get(DeviceRegistryService.class).fetchRegistrations(keys, registrationHandler);
    }

    /**
     * Clears the merged adapter and both tracking lists first, so calling it again does not
     * duplicate sections. It then adds the warning box only while some documents are unread, and
     * matches the button to the same check.
     */
    private void rebuildAdapter() {
        adapter.clear();
        documentItems.clear();
        itemGroups.clear();

        // Documents still have to be read
        if (!taskListHelper.areAllDocumentsRead(taskListItems)) {
            // Add the warning box
            View box = inflateView(R.layout.tasklist_documents_mandatory_information_layout, summaryList, false);
            adapter.addViews(box);
        }
        setPaymentButtonEnabled(taskListHelper.areAllDocumentsRead(taskListItems));

        // Adds the section sub-adapters after the warning box and before the spacer, which sets
        // the on-screen order.
        addDocumentItems();

        // Add a "spacer" view, and make it exactly the height of the floating button bar above it
        spacerView = new View(getActivity());
        // The layout's measured height is only known at draw time. The listener removes itself so
        // the spacer is added once, and returning false cancels that draw pass so the list redraws
        // with the spacer.
        summaryLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                summaryLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                spacerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, summaryLayout.getMeasuredHeight()));
                adapter.addViews(spacerView);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        renderTotals();
    }

    private void addDocumentItems() {

        // A null result from the grouper adds no sections. RegularItems become item groups,
        // GenericItems become document sections, and any other section type is ignored.
        List<TaskListSection> groups = KoinJavaComponent.get(TaskListGrouper.class).convert(taskListItems);
        if (groups != null) {
            for (TaskListSection group : groups) {
                if (group instanceof TaskListSection.RegularItems) {
                    addItemGroup(((TaskListSection.RegularItems) group).getTaskListWrapper());
                } else if (group instanceof TaskListSection.GenericItems) {
                    addDocumentItem(((TaskListSection.GenericItems) group).getTaskListObject());
                }
            }
        }
    }

    private void addItemGroup(List<TaskListWrapper> wrappers) {
        SummaryAdapter itemAdapter =
                new SummaryAdapter(
                        new TaskListSummaryRowMapper(),
                        new TaskRowBinderGroup(),
                        new TaskListSummaryRowTypeTransformer()
                );

        itemAdapter.updateItems(wrappers);
        itemGroups.add(itemAdapter);
        adapter.addAdapter(itemAdapter);
    }

    private void addDocumentItem(TaskListObject item) {
        TaskListDocumentsAdapter documentAdapter = new TaskListDocumentsAdapter(
                this,
                item,
                KoinJavaComponent.get(DocumentStateText.class),
                KoinJavaComponent.get(ItemTextSource.class),
                KoinJavaComponent.get(SignItemDescriber.class)
        );
        documentItems.add(documentAdapter);
        adapter.addAdapter(documentAdapter);
    }

    private void trackSigningAnalytics() {
        trackAction(AnalyticsActionCase.TASKLIST_SIGNING_ACTION, buildAnalyticsProducts());
    }

    /**
     * Counts task objects per type across every nesting level of the original task list, then
     * joins them as ";type;;;event301=count" entries separated by commas. For example, two objects
     * of type A and one of type B give ";A;;;event301=2,;B;;;event301=1", in HashMap iteration
     * order. The joined string is stored under the "&&products" key.
     */
    private HashMap<String, Object> buildAnalyticsProducts() {
        HashMap<String, Object> products = new HashMap<>();
        HashMap<String, Integer> productMap = new HashMap<>();

        for (SignableTypeItem type : tasks.getTaskListItems()) {
            for (SignTypeItem signItem : type.getItems()) {
                for (DateItem dateItem : signItem.getItems()) {
                    for (TaskListObject item : dateItem.getItems()) {
                        String gTagType = item.getType();
                        if (productMap.containsKey(gTagType)) {
                            productMap.put(gTagType, productMap.get(gTagType) + 1);
                        } else {
                            productMap.put(gTagType, 1);
                        }
                    }
                }

            }
        }
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, Integer>> iterator = productMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            builder.append(";" + entry.getKey() + ";;;event301=" + entry.getValue());

            // Removing each entry empties productMap as it is read. The comma goes in only when
            // another entry follows, so no comma trails.
            iterator.remove();
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        products.put("&&products", builder.toString());
        return products;
    }

    /* DIALOGS */
    private void showDownloadRequiredDialog() {
        // Request id 101 comes back through the dialog callbacks below, whose bodies are empty, so
        // OK or cancel only closes the dialog.
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(R.string.signing_dialog_downloadDocumentRequired)
                .setTitle(R.string.signing_title_downloadDocumentRequired)
                .setCancelable(true)
                .show(this, 101, this);
    }

    @Override
    public void onButtonClicked(int requestId, DialogButton dialogButton, Bundle data) {

    }

    @Override
    public void onCancelled(int requestId) {

    }

    /*
     * Task download handling
     */

    @Override
    public void onDocumentClick(final String downloadUrl, final TaskListObject object, final TaskListDocumentsAdapter adapter) {
        ((PermissionGateway) requireActivity())
                .requestPermission(requireActivity(), PermissionCode.WRITE_EXTERNAL_STORAGE,
                        (permissionCode, granted) -> {
                            onPermissionResult(downloadUrl, object, adapter, permissionCode, granted);
                        });
    }

    private void onPermissionResult(final String downloadUrl, final TaskListObject object, final TaskListDocumentsAdapter adapter, PermissionCode permissionCode, boolean granted) {
        // Results for any other permission code are ignored. A refusal shows a snackbar and leaves
        // the document unread.
        if (permissionCode == PermissionCode.WRITE_EXTERNAL_STORAGE) {
            if (granted) {
                showLoading();
                downloadDocument(downloadUrl, object, adapter);
            } else {
                SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsScanner);
            }
        }
    }

    private void downloadDocument(final String downloadUrl, final TaskListObject object, final TaskListDocumentsAdapter adapter) {

        // Within the handler, adapter means the document adapter parameter, which is why the
        // merged adapter is reached through TaskListSummaryBaseFragment.this.
        taskListHelper.openDocument(object, downloadUrl, new StandardResultHandler<Uri>() {

            @Override
            public void onResult(Uri uri) {
                // The executed action is reset, so a later loadContent does not re-run signing.
                executedAction = TaskListSummaryExecutedAction.IDLE;
                hideLoading();

                TaskListSummaryBaseFragment.this.adapter.notifyDataSetChanged();

                // If no app can open the file, a client-side error with a no-PDF-reader message is
                // shown. The document is still marked read below either way.
                boolean openSuccess = ContextUtils.openWithChooser(getActivity(), uri, getString(R.string.inappsigning_dialog_selectAppToOpen));
                if (!openSuccess) {
                    ErrorData errorData = new ErrorData(
                            getActivity(), new ServerDataException(IceException.IceExceptionType.CLIENT));
                    errorData.message = getString(R.string.inappsigning_dialog_errorNopdfReader);
                    showError(errorData);
                }

                // Marking the document read, then checking the read state again, is what enables
                // the begin button once the last document is opened.
                object.markDocumentRead(downloadUrl);

                adapter.scrollToDocument(downloadUrl);
                setPaymentButtonEnabled(taskListHelper.areAllDocumentsRead(taskListItems));

            }

            @Override
            public void onError(ServerDataException exception) {
                // Failure shows the server error; the document is not marked read, so the button
                // state stays as it was.
                showError(new ErrorData(getActivity(), exception));
            }
        });
    }

    /**
     * Task list should be in the format as extracted from the service (no sort,
     * filter or other mutations done on them) for the signing and submission process.
     *
     * @param taskListWrappers the task list to be converted
     * @param used             whether to update the TaskList, or simply convert it
     * @return A copy of the item list, with all the elements unwrapped from wrappers
     */
    protected List<TaskListObject> convertItems(List<TaskListWrapper> taskListWrappers, boolean used) {
        // Delegates to the facade; submitSigning is the caller here that passes true.
        return taskListHelper.filterVisibleObjects(taskListWrappers, used);
    }
}
