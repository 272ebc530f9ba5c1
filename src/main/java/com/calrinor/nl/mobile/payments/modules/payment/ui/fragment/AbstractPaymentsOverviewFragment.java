/*
 * Shows the payment task list in a RecyclerView under a swipe-to-refresh layout, and lets the user
 * open, select, send and delete tasks. A private Step value drives loadContent: LOAD_LIST shows
 * the full loading state, REFRESH_LIST uses the swipe indicator, and DELETE_TASK deletes the task
 * at taskDetailsPosition. The fetchTasks callback then picks the empty, content or error state.
 * Task details open with request code 1, and the result code that comes back chooses between
 * deleting and reloading. Subclasses supply the buttons, the filtering, the detail intent and what
 * happens to a submitted selection. The step, selected ids, position, list and edited id are saved
 * and restored across recreation.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentSummaryPresenter;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.TaskListPresenter;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;
import kotlin.Lazy;
import util.paymentservice2.PaymentServiceApi;
import util.tasklist.binding.TaskRowBinder;
import util.dialogpresenter.DialogPresenter;
import util.dialogpresenter.DialogPresenterDelegate;
import org.koin.java.KoinJavaComponent;
import util.tasklist.rowmap.TaskListOverviewRowMapper;
import util.tasklist.adapter.OverviewAdapter;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import util.network.DeviceRegistryService;
import util.tasklist.route.TaskListRouter;
import util.tasklist.disabled.TaskListDisabledPaymentSetup;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.tasklist.callback.TaskListCallback;
import util.inject.ViewId;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for the payment task list overview
 */
public abstract class AbstractPaymentsOverviewFragment extends ContentStateFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
		ButtonDialogFragment.DialogCallback, TaskListCallback {

	// Views
	protected TextView sendButton;

	protected TextView secondaryButton;
	protected TaskList taskList;
	protected OverviewAdapter adapter;
	@ViewId(R.id.tasklist_overview_refresh)
	protected FixedSwipeRefreshLayout refreshLayout;
	@ViewId(R.id.tasklist_listview)
	protected RecyclerView recyclerView;

	protected List<String> selectedItemIds;
	protected Step currentStep;
	protected String editItemId;
	protected TaskListPresenter presenter = null;
	private int taskDetailsPosition;
	private PaymentSummaryPresenter summaryPresenter;
	private DialogPresenter selectionChecker;

	/**
	 * Resolved lazily through Koin. The value is first read in deleteSelectedTask.
	 */
	private Lazy<DeviceRegistryService> deleteService = KoinJavaComponent.inject(DeviceRegistryService.class);
	/**
	 * The parameter supplier calls createActivityHelper only when getValue() runs. That happens in
	 * openTaskDetails, so getActivity() is read while the fragment is attached rather than at
	 * construction.
	 */
	private Lazy<TaskListRouter> detailIntentFactory = KoinJavaComponent.inject(TaskListRouter.class, null, () -> {
		return createActivityHelper();
	});

	private DefinitionParameters createActivityHelper() {
		return DefinitionParametersKt.parametersOf(getActivity());
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		summaryPresenter = new PaymentSummaryPresenter(KoinJavaComponent.get(PaymentServiceApi.class));
		presenter = KoinJavaComponent.get(TaskListPresenter.class);

		// Created only once per fragment instance, so a later onCreate keeps the existing checker.
		if (selectionChecker == null) {
			selectionChecker = new DialogPresenterDelegate(new TaskListDisabledPaymentSetup());
		}

		// Restores exactly the keys written in onSaveInstanceState. currentStep goes back through
		// Step.valueOf on the saved enum name.
		if (savedInstanceState != null) {
			this.currentStep = Step.valueOf(savedInstanceState.getString("extra_current_step"));
			this.selectedItemIds = savedInstanceState.getStringArrayList("extra_selected_items");
			this.taskDetailsPosition = savedInstanceState.getInt("extra_position_task_details");
			this.taskList = (TaskList) savedInstanceState.getParcelable("extra_task_list_items");
			this.editItemId = savedInstanceState.getString("extra_edit_item_id");
		}

		useStateView(R.id.tasklist_overview_root);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is kept on the fragment, so it and its items survive a view being destroyed
		// and recreated.
		if (adapter == null) {
			adapter = new OverviewAdapter(new TaskListOverviewRowMapper(), new TaskRowBinder(), this);
		}

		// Must run first: bindEumListeners and later updateControls use sendButton and
		// secondaryButton, and only subclasses assign these fields in initViews.
		initViews();
		bindEumListeners();

		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);

		// With no list yet, a full load starts. A list kept from an earlier view or restored from
		// saved state is shown again through onFiltersSet without fetching.
		if (taskList == null) {
			onMessageHidden();
		}
		else {
			onFiltersSet();
		}

		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.tasklist_listview);
	}

	protected abstract void initViews();

	private void bindEumListeners() {
		com.appdynamics.eumagent.runtime.c_2.a(sendButton, this);
		com.appdynamics.eumagent.runtime.c_2.a(secondaryButton, this);
	}

	@Override
	protected void loadContent() {
		// LOAD_LIST and REFRESH_LIST both call fetchTasks. LOAD_LIST clears the swipe indicator
		// and shows the loading state, while REFRESH_LIST keeps the current content and shows the
		// swipe indicator instead.
		switch (currentStep) {
			case LOAD_LIST:
				refreshLayout.setRefreshing(false);
				showLoading();
				fetchTasks();
				break;

			case REFRESH_LIST:
				refreshLayout.setRefreshing(true);
				// The stored details position belonged to the list being replaced, so it is reset
				// before new items arrive.
				taskDetailsPosition = 0;
				fetchTasks();
				break;

			case DELETE_TASK:
				deleteSelectedTask();
				break;

			default:
				break;
		}
	}

	@Override
	public void onRetry() {
		// A failed swipe refresh is retried as a full load, so the retry shows the loading state
		// instead of the swipe indicator.
		if (Step.REFRESH_LIST.equals(currentStep)) {
			currentStep = Step.LOAD_LIST;
		}

		super.onRetry();
	}

	@Override
	protected void showContent() {
		super.showContent();
		updateControls();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The ids are taken from the adapter's current items at save time. They are copied into an
		// ArrayList because putStringArrayList requires one.
		selectedItemIds = presenter.extractIds(adapter.getItems());

		outState.putStringArrayList("extra_selected_items", new ArrayList<>(selectedItemIds));
		outState.putString("extra_current_step", currentStep.name());
		outState.putInt("extra_position_task_details", taskDetailsPosition);
		outState.putParcelable("extra_task_list_items", taskList);
		outState.putString("extra_edit_item_id", editItemId);
	}

	@Override
	protected void onResumed() {
		// A hidden fragment skips the refresh. When it is shown again, onHiddenChanged reloads if
		// the presenter still reports a pending refresh, and a successful fetch clears that flag.
		if (!isHidden()) {
			presenter.refresh();
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			// Request code 0 reloads only on RESULT_OK. Any other result leaves the list as it is.
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					onMessageHidden();
				}

				break;

			// Result of the task details screen
			case 1:
				// Replies from the task details screen opened in openTaskDetails. 152 deletes the
				// task at the stored taskDetailsPosition, 153 shows the edit-succeeded toast and
				// reloads, and 154 only reloads. Any other code is ignored.
				if (resultCode == 152) {
					currentStep = Step.DELETE_TASK;
					loadContent();
				}
				else if (resultCode == 153) {
					refreshLayout.setRefreshing(false);
					showToast(R.string.tasklist_label_editSucceeded);
					onMessageHidden();
				}
				else if (resultCode == 154) {
					onMessageHidden();
				}

				break;
		}
	}

	private void requestRefresh() {
		currentStep = Step.REFRESH_LIST;
		loadContent();
	}

	/**
	 * Reloads the task list
	 */
	protected void onMessageHidden() {
		currentStep = Step.LOAD_LIST;
		loadContent();
	}

	/**
	 * Fetches tasks from the backend
	 */
	private void fetchTasks() {
		// Snapshot of the current item ids taken before the list is replaced.
		selectedItemIds = presenter.extractIds(adapter.getItems());
		final FragmentTaskHandler<TaskList> handler = new FragmentTaskHandler<>(this, new TaskCallback<TaskList>() {
			@Override
			public void onResult(final TaskList result) {
				refreshLayout.setRefreshing(false);

				// Three outcomes. If isItemVisible is true, the empty state is shown. Otherwise,
				// if isSelectable is true, the list is stored and filtered. In all other cases the
				// subclass error state is shown. Only the first two update the task count.
				if (presenter.isItemVisible(result)) {
					showEmpty(R.drawable.tasklist_empty_anim, R.string.tasklist_content_notShownTasks, true);
					presenter.setTaskCount(result.getCount());
				}
				else if (presenter.isSelectable(result)) {
					showContent();
					taskList = result;
					onFiltersSet();
					presenter.setTaskCount(result.getCount());
				}
				else {
					showError();
				}

				presenter.setRefreshPending(false);
			}

			@Override
			public void onError(final ServerDataException dataException) {
				showError(new ErrorData(getActivity(), dataException));
				refreshLayout.setRefreshing(false);
			}
		});

		presenter.loadOverview(handler);
	}

	/**
	 * Deletes the current selected task
	 */
	private void deleteSelectedTask() {
		// Clears the swipe indicator and hides the controls while the request runs. Success
		// reloads the whole list through onMessageHidden. Failure restores the content and
		// re-enables dialogs before showing the error.
		refreshLayout.setRefreshing(false);

		// load view
		showLoading();
		setControlsVisible(false);

		final FragmentTaskHandler<Void> handler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
			@Override
			public void onResult(final Void result) {
				showContent();
				refreshLayout.setRefreshing(false);

				showToast(R.string.tasklist_dialog_taskDeleted);
				onMessageHidden();
			}

			@Override
			public void onError(final ServerDataException dataException) {
				showContent();
				refreshLayout.setRefreshing(false);

				enableDialogs();
				showError(new ErrorData(getActivity(), dataException));
			}
		});

		// Uses the row recorded by openTaskDetails. The item object must be a TaskListObject; its
		// source id and item id form the SigningKeyValue sent to the service.
		final TaskListObject taskListObject = (TaskListObject) adapter.getItems().get(taskDetailsPosition).getTaskListObject().getItemObj();
		final SigningKeyValue signingKeyValue = new SigningKeyValue(taskListObject.getSourceId(), taskListObject.getItemId());
		deleteService.getValue().fetchRegistration(signingKeyValue, handler);
	}

	protected abstract void showError();

	// ------------------------------------------------------------------------------------------
	// Click listeners
	// ------------------------------------------------------------------------------------------

	@Override
	public void onClick(final View v) {
		// Only the send button passes false. Every other clicked view, such as secondaryButton,
		// passes true.
		if (v.getId() != R.id.btn_send_selected_tasks) {
			submitSelection(true);
		}
		else {
			submitSelection(false);
		}
	}

	/**
	 * Submit selected items
	 *
	 * @param singlePayment
	 *            Is it a single payment?
	 */
	private void submitSelection(final boolean singlePayment) {
		final TaskList selection = presenter.buildOverview(adapter.getItems(), singlePayment);

		// The selection goes straight to the subclass only when summaryPresenter finds no payment
		// tasks in it. Otherwise selectionChecker shows a dialog with this fragment as the dialog
		// callback.
		if (!summaryPresenter.hasPaymentTasks(selection)) {
			handleSelection(selection);
		}
		else {
			selectionChecker.showDialog(this, this);
		}
	}

	protected abstract void handleSelection(TaskList selection);

	protected abstract void setControlsVisible(boolean visible);

	// ------------------------------------------------------------------------------------------
	// Selection and navigation handlers
	// ------------------------------------------------------------------------------------------

	@Override
	public void onItemToggled(final int itemPosition, final boolean isSelected) {
		// Only the toggled row is redrawn, then the send button count is recalculated.
		adapter.notifyItemChanged(itemPosition);
		updateSendButton();
	}

	@Override
	public void onItemView(final int itemPosition, final View view) {
		openTaskDetails(itemPosition, view);
	}

	/**
	 * Navigates to the task details view
	 *
	 * @param position
	 *            position of the task
	 * @param view
	 *            view of the task
	 */
	private void openTaskDetails(final int position, final View view) {
		// Positions past the end are ignored. Rows for which the presenter reports isRowVisible
		// true do not open details.
		if (position < adapter.getItemCount()) {
			final TaskListWrapper taskListItem = adapter.getItems().get(position);

			if (!presenter.isRowVisible(taskListItem.getTaskListObject().getRow())) {
				final TaskListObject taskListObject = (TaskListObject) taskListItem.getTaskListObject().getItemObj();
				editItemId = taskListObject.getItemId();

				// Sum of the OFFSET_TAG_EXTRA argument (0 when absent), the row's top and the
				// refresh layout's top. For example, 40 + 120 + 56 gives 216.
				final int hintOffset = getArguments().getInt("OFFSET_TAG_EXTRA", 0) + view.getTop() + refreshLayout.getTop();
				final Intent intent = detailIntentFactory.getValue().createTaskIntent(taskListObject, hintOffset, createDetailIntent());
				// The contract and position are recorded before launching, so a later result code
				// 152 deletes this same row.
				presenter.setContract(taskListObject);
				taskDetailsPosition = position;

				startActivityForResult(intent, 1);
			}
		}
	}

	protected abstract Intent createDetailIntent();

	// ------------------------------------------------------------------------------------------
	// UI helpers
	// ------------------------------------------------------------------------------------------

	/**
	 * Updates the send button
	 */
	private void updateSendButton() {
		// With 3 unread items the button is enabled and its label is formatted with "3". With 0,
		// it is disabled and shows the plain send label.
		final int amount = presenter.countUnread(adapter.getItems());

		if (amount > 0) {
			sendButton.setEnabled(true);
			sendButton.setText(getString(R.string.tasklist_button_send_format, String.valueOf(amount)));
		}
		else {
			sendButton.setEnabled(false);
			sendButton.setText(getString(R.string.core_button_send));
		}
	}

	/**
	 * updates the control of the screen
	 */
	protected void updateControls() {
		updateSendButton();
		// The secondary button is enabled only while the presenter finds unread items in the
		// adapter.
		secondaryButton.setEnabled(presenter.hasUnread(adapter.getItems()));
		setControlsVisible(true);
	}

	/**
	 * Displays a toast
	 *
	 * @param messageId
	 *            message id for the success label
	 */
	protected void showToast(final int messageId) {
		// Builds a custom toast view from the success layout and centres it on screen.
		final View view = inflateView(R.layout.toast_success, null);
		final TextView messageView = (TextView) view.findViewById(R.id.txt_toast);
		messageView.setText(messageId);

		final Toast toast = new Toast(getActivity());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}

	protected abstract void onFiltersSet();

	@Override
	public void onRefresh() {
		requestRefresh();
	}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		super.onHiddenChanged(hidden);

		// The subclass controls follow the fragment's visibility. A refresh skipped while hidden
		// is done here once the presenter reports it pending.
		setControlsVisible(!hidden);

		if (presenter.isRefreshPending()) {
			onMessageHidden();
		}
	}

	@Override
	protected void showEmpty(final int imageId, final int messageId, final boolean showButton) {
		super.showEmpty(imageId, messageId, showButton);
		// The empty state always hides the subclass controls.
		setControlsVisible(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.task_list_overview_fragment;
	}

	private enum Step {
		LOAD_LIST, REFRESH_LIST, DELETE_TASK;
	}

}
