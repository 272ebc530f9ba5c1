/*
 * Shows the task list overview. Every tap, refresh, lifecycle callback and saved state is turned
 * into a ScreenEvent for OverviewViewModel, and the view model answers through its actions
 * LiveData. observeViewModels maps each OverviewAction either to a view update (list rows,
 * buttons, refresh spinner, empty or error state) or to a TaskListRouter route. Routes come back
 * as LiveData and are started as activities, with or without a request code. View properties are
 * looked up on every access through requireView, so they only work while the fragment's view
 * exists.
 */
package util.tasklist4

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.dialogpresenter.DialogPresenter
import util.dialogpresenter.DialogPresenterDelegate
import util.tasklist.disabled.TaskListDisabledPaymentSetup
import util.extensions.doNothing
import util.extensions.launch
import util.extensions.launchForResult
import util.extensions.showIf
import util.extensions.withArguments
import util.messagecenterholder.MessageCenterViewModel
import util.tasklist.binding.TaskRowBinder
import util.tasklist.rowmap.TaskListOverviewRowMapper
import util.notification.SdmNotificationBuilder
import util.tasklist.adapter.OverviewAdapter
import util.tasklist.callback.TaskListCallback
import util.tasklist.model.OverviewAction
import util.tasklist.model.TaskListOverviewButtonConfig
import util.tasklist.model.ScreenEvent
import util.tasklist.model.TaskListOverviewUIModel
import util.tasklist.route.TaskListRouter
import util.tasklist.view.OverviewViewModel
import util.toastui.ToastPresenter

class TaskListOverviewFragment : ContentStateFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    ButtonDialogFragment.DialogCallback, TaskListCallback, DialogPresenter {
    /**
     * Each getter calls findViewById on every access, and requireView throws an
     * IllegalStateException when there is no view, so none of these may be read before
     * onViewCreated or after onDestroyView.
     */
    private val tasklist_overview_refresh: FixedSwipeRefreshLayout get() = requireView().findViewById(R.id.tasklist_overview_refresh)
    private val task_list_sdm_placeholder: View get() = requireView().findViewById(R.id.task_list_sdm_placeholder)
    private val task_list_overview_container: FrameLayout get() = requireView().findViewById(R.id.task_list_overview_container)
    private val tasklist_listview: RecyclerView get() = requireView().findViewById(R.id.tasklist_listview)
    private val task_list_button_container: View get() = requireView().findViewById(R.id.task_list_button_container)
    private val btn_send_selected_tasks: Button get() = requireView().findViewById(R.id.btn_send_selected_tasks)
    private val btn_send_all_tasks: Button get() = requireView().findViewById(R.id.btn_send_all_tasks)
    private val bottom_controls_padding_layout: View get() = requireView().findViewById(R.id.bottom_controls_padding_layout)
    /**
     * Koin's sharedViewModel scopes this to the hosting activity; here it is only used to publish
     * the task count after list, error and empty updates.
     */
    private val router: MessageCenterViewModel by sharedViewModel()

    /**
     * Built with the TAKENLIJST screen code; its uiModel is read once, in setupViews, to place the
     * notification.
     */
    private val sdmViewModel: SdmScreenViewModel by viewModel { parametersOf(SdmScreenCode.TAKENLIJST) }

    /**
     * Resolved by Koin with this fragment as parameter; every ScreenEvent below goes here, and it
     * emits the OverviewActions observed in observeViewModels.
     */
    private val taskListViewModel: OverviewViewModel by inject { parametersOf(this) }

    /**
     * Built with the hosting activity; navigate calls on it surface as routes through getRoutes,
     * which observeViewModels launches.
     */
    private val dialogViewModel: TaskListRouter by inject { parametersOf(activity) }

    /**
     * Lazy and held by the fragment rather than the view, so the same adapter is reattached when
     * the view is recreated; it gets this as TaskListCallback, so row taps come back through
     * onItemToggled and onItemView.
     */
    private val adapter by lazy { OverviewAdapter(TaskListOverviewRowMapper(), TaskRowBinder(), this) }
    private val stateHolder: ToastPresenter = ToastPresenter()
    private val presenter = DialogPresenterDelegate(TaskListDisabledPaymentSetup())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        setupViews()
        // Dispatched last so the observers and views set up above are in place before the view
        // model reacts to the event.
        taskListViewModel.dispatch(ScreenEvent.FragmentEvent.OnViewCreated(savedInstanceState))
    }

    override fun getLayoutId(): Int = R.layout.task_list_overview_fragment

    /**
     * Only the two buttons registered in setupOverviewLayout are mapped; any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_send_all_tasks -> taskListViewModel.dispatch(ScreenEvent.ListEvent.OnSendAllClick)
            R.id.btn_send_selected_tasks -> taskListViewModel.dispatch(ScreenEvent.ListEvent.OnSendSelectedClick)
            else -> doNothing()
        }
    }

    override fun onRefresh() {
        taskListViewModel.dispatch(ScreenEvent.ListEvent.OnSwipeRefresh)
    }

    override fun loadContent() {
        taskListViewModel.dispatch(ScreenEvent.ListEvent.OnStart)
    }

    /**
     * The row is redrawn right after the check change is dispatched, so its binding is refreshed
     * in the same call.
     */
    override fun onItemToggled(position: Int, check: Boolean) {
        adapter.also {
            taskListViewModel.dispatch(ScreenEvent.ListEvent.OnItemCheck(position, check))
            it.notifyItemChanged(position)
        }
    }

    override fun onItemView(position: Int, view: View?) {
        // The offset is the argument offset plus the row's top plus the refresh layout's top, e.g.
        // 100 + 40 + 20 = 160; a null view counts as 0, and missing arguments give 0 overall.
        val offsetY = arguments?.run {
            val offset = getInt("OFFSET_TAG_EXTRA", 0)
            val itemTop = view?.top
            val viewTop = tasklist_overview_refresh.top
            offset + (itemTop ?: 0) + viewTop
        } ?: 0
        taskListViewModel.dispatch(ScreenEvent.ListEvent.OnItemClick(position, offsetY))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        taskListViewModel.dispatch(ScreenEvent.FragmentEvent.OnHiddenChanged(hidden))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the codes are forwarded; the result Intent is not passed on.
        taskListViewModel.dispatch(ScreenEvent.FragmentEvent.OnActivityResult(requestCode, resultCode))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view model writes its own state into outState.
        taskListViewModel.dispatch(ScreenEvent.FragmentEvent.OnSavedInstanceState(outState))
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton?, bundle: Bundle?) {
        // No operation is executed
        doNothing()
    }

    override fun onCancelled(requestCode: Int) {
        // No operation is executed
        doNothing()
    }

    private fun setupViews() {
        // The state view is rooted at the overview root; showFatalError sets it again after
        // showing its error.
        useStateView(R.id.tasklist_overview_root)
        setupOverviewLayout()
        setupRecyclerView()
        with(tasklist_overview_refresh) {
            setOnRefreshListener(this@TaskListOverviewFragment)
            // The empty and error roots are passed next to the list, so the refresh gesture is
            // tied to those states as well as to the list.
            setSwipeableChildren(
                R.id.core_empty_root,
                R.id.core_error_root,
                R.id.tasklist_listview
            )
        }
        // A null uiModel means no notification is placed.
        showSdmNotification(sdmViewModel.uiModel)
    }

    private fun setupOverviewLayout() {
        with(task_list_overview_container) {
            // Clearing first keeps a recreated view from stacking a second inflated layout;
            // inflate with attachToRoot false and then addView attaches it once.
            removeAllViews()
            addView(layoutInflater.inflate(R.layout.task_list_overview_layout, this, false))
        }

        with(tasklist_listview) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                resources.getDimensionPixelOffset(R.dimen.dashboard_content_bottom_margin)
            )
        }

        btn_send_selected_tasks.setOnClickListener(this)

        btn_send_all_tasks.setOnClickListener(this)

        // Called with defaults: button states are left unchanged and the bottom padding layout is
        // hidden.
        updateButtons()
    }

    private fun setupRecyclerView() {
        with(tasklist_listview) {
            LinearLayoutManager(context, RecyclerView.VERTICAL, false).run { layoutManager = this }
            adapter = this@TaskListOverviewFragment.adapter
        }
    }

    /**
     * A null config leaves button states and text as they are. For example, selectedTextResId with
     * selectedQuantity 3 sets the selected button's text to that string formatted with 3.
     */
    private fun updateButtons(
        showBottomControls: Boolean = false,
        config: TaskListOverviewButtonConfig? = null
    ) {
        config?.run {
            with(btn_send_all_tasks) {
                isEnabled = isSendAllEnabled
            }

            with(btn_send_selected_tasks) {
                isEnabled = isSendSelectedEnabled
                selectedTextResId?.run { text = getString(this, selectedQuantity) }
            }
        }

        // The flag defaults to true when absent, matching newInstance; setting the same margin on
        // every call gives the same layout each time.
        if (requireArguments().getBoolean("extra_feature_in_dashboard", true)) {
            task_list_button_container.run {
                val params = this.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    params.leftMargin,
                    params.topMargin,
                    params.rightMargin,
                    this@TaskListOverviewFragment.resources.getDimensionPixelOffset(R.dimen.dashboard_content_no_docking_bottom_margin)
                )
                this.layoutParams = params
            }
        }

        // The padding layout is visible only when showBottomControls is true; callers pass true
        // when the list has items or a controls update arrives.
        bottom_controls_padding_layout.showIf { showBottomControls }
    }

    private fun openItemDetails(task: TaskListObject, offsetY: Int) =
        dialogViewModel.navigate(TaskListRouter.Route.ItemDetails(task, offsetY))

    private fun navigateToSummary(showDisabledDialog: Boolean, selected: TaskList) {
        // The fragment is both parent and target of the dialog, so its button and cancel
        // callbacks, which do nothing, receive the result.
        if (showDisabledDialog) showDialog(this, this) else dialogViewModel.navigate(TaskListRouter.Route.Summary(selected))
    }

    private fun showTaskList(uiModel: TaskListOverviewUIModel) {
        adapter.also {
            it.setItems(uiModel.taskListItems, uiModel.containsUnknownItems)
            // The padding layout depends on the adapter's items after setItems, not on the ui
            // model's list.
            updateButtons(it.items.isNotEmpty(), uiModel.buttonConfig)
            setRefreshing(false)
            showContent()
            router.setTaskCount(taskListViewModel.taskCount)
        }
    }

    private fun showSdmNotification(uiModel: SdmUiModel?) {
        if (uiModel == null) return
        // replacePlaceholder can return null, in which case no margin is set.
        SdmNotificationBuilder(uiModel)
            .setOnClick { sdmViewModel.onMessageOpened() }
            .setOnPlaced { sdmViewModel.onMessageShown() }
            .replacePlaceholder(task_list_sdm_placeholder)
            ?.setBottomMargin(resources.getDimension(R.dimen.space_2))
    }

    /**
     * Only views with margin params are changed; the number is truncated by toInt, so 8.75 becomes
     * 8, and reassigning layoutParams makes the view lay out again.
     */
    private fun View.setBottomMargin(number: Number) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = number.toInt()
            layoutParams = this
        }
    }

    /**
     * Resets the buttons to their default layout, stops the spinner and shows the content state.
     */
    private fun onSubmitSucceeded() {
        updateButtons()
        setRefreshing(false)
        showContent()
    }

    private fun onEditSucceeded() {
        setRefreshing(false)
        showMessage(this, R.string.tasklist_label_editSucceeded)
    }

    private fun onTaskDeleted() {
        setRefreshing(false)
        showContent()
        showMessage(this, R.string.tasklist_dialog_taskDeleted)
        updateButtons()
    }

    /**
     * Unlike showFatalError, this keeps the current state view and also publishes the task count.
     */
    private fun showError(exception: ServerDataException) {
        showError(ErrorData(activity, exception))
        setRefreshing(false)
        router.setTaskCount(taskListViewModel.taskCount)
    }

    private fun showFatalError(exception: ServerDataException) {
        // Dialogs are enabled before the error is shown.
        enableDialogs()
        showError(ErrorData(activity, exception))
        useStateView(R.id.tasklist_overview_root)
    }

    private fun showEmpty(messageResId: Int) {
        showEmpty(R.drawable.tasklist_empty_anim, messageResId, true)
        updateButtons()
        router.setTaskCount(taskListViewModel.taskCount)
    }

    private fun setRefreshing(refreshing: Boolean) {
        tasklist_overview_refresh.isRefreshing = refreshing
    }

    private fun observeViewModels() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again on each onViewCreated.
        taskListViewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is OverviewAction.ShowTaskList -> showTaskList(action.uiModel)
                is OverviewAction.ShowEmptyState -> showEmpty(action.messageResId)
                is OverviewAction.ShowControlsUpdate -> updateButtons(true, action.buttonConfig)
                is OverviewAction.ShowFetchLoading -> onSubmitSucceeded()
                is OverviewAction.ShowPTRLoading -> setRefreshing(action.isLoading)
                is OverviewAction.ShowError -> showError(action.exception)
                is OverviewAction.ShowDialogError -> showFatalError(action.exception)
                is OverviewAction.ShowIdle -> onEditSucceeded()
                is OverviewAction.ShowOnDeleteTaskSuccessState -> onTaskDeleted()
                is OverviewAction.NavigateToItemDetails -> openItemDetails(action.task, action.offsetY)
                is OverviewAction.NavigateToSummary -> navigateToSummary(action.showDisabledDialog, action.selected)
            }
        }

        dialogViewModel.getRoutes().observe(viewLifecycleOwner) { route ->
            val requestCode = route.requestCode
            // A route with a request code is started for a result, which returns through
            // onActivityResult as an OnActivityResult event; without one it is a plain launch.
            if (requestCode != null) {
                launchForResult(requestCode = requestCode) { route.intent }
            } else {
                launch { route.intent }
            }
        }
    }

    /**
     * Toasts go through the ToastPresenter held by this fragment.
     */
    fun showMessage(parent: Fragment, messageResId: Int) {
        stateHolder.showToast(parent, messageResId)
    }

    override fun <T> showDialog(parent: Fragment, target: T) where T : Fragment, T : ButtonDialogFragment.DialogCallback {
        // The dialog is built by the delegate from TaskListDisabledPaymentSetup.
        presenter.showDialog(parent, target)
    }

    companion object {
        /**
         * The keys are the ones read in onItemView and updateButtons, and these defaults of 0 and
         * true match the defaults used when they are read.
         */
        fun newInstance(offsetY: Int = 0, featureInDashboard: Boolean = true) =
            TaskListOverviewFragment().withArguments(
                "OFFSET_TAG_EXTRA" to offsetY,
                "extra_feature_in_dashboard" to featureInDashboard
            )
    }

    override fun onDestroyView() {
        // After this the view getters above can no longer be used, while the lazy adapter remains.
        super.onDestroyView()
    }
}
