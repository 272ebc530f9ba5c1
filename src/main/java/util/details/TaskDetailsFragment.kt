/*
 * Shows one task list item in an anchored popup, with a delete action that asks for confirmation
 * first. On view creation it wires the delete button, observes the view model state and the
 * router's routes, then passes the fragment arguments to the view model as a create event. A
 * ShowDetails state inflates a single row layout, chosen by the item's type group, into the header
 * and anchors the popup. An Idle state sends an idle action to the router. Dialog clicks go back
 * to the view model, and a delete route from the router sets the result and dismisses.
 */
package util.details

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.investment.InvestmentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other.DirectDebitRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.payment.PaymentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsEvent
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.DetailsState
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details.TaskListDetailsUiModel
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.extensions.doNothing
import util.aoh.AmountFormatter
import util.aoh.TextNormalizer
import util.aoh.TextSanitizer
import util.payment.route.PaymentRouter
import util.taskaction.ScreenEvent
import util.taskaction.TaskAction
import util.taskdetails.TaskListBasicViewModel
import util.tasklist.item.AccountRowData
import util.tasklist.item.AmountRowData
import util.tasklist.item.TextRowData

class TaskDetailsFragment : AbstractAnimatedDismissFragment(), ButtonDialogFragment.DialogCallback {

    /**
     * Resolved through Koin with this fragment as a parameter; NONE skips locking, so the first
     * access must come from a single thread, here always a UI callback.
     */
    private val viewModel: TaskListBasicViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<TaskListBasicViewModel> { parametersOf(this) }
    }

    /**
     * Built with the host activity as its parameter, which is null if the fragment is not
     * attached, so the first access must come after attachment.
     */
    private val actionViewModel: PaymentRouter by lazy(LazyThreadSafetyMode.NONE) {
        get<PaymentRouter> { parametersOf(activity) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is the listener, so clicks reach onClick, which routes by view id.
        requireView().findViewById<TextView>(R.id.task_list_details_delete).setOnClickListener(this)
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        observeViewModel()
        // Without arguments no create event is sent, and no details are ever bound or shown.
        arguments?.let { viewModel.handleEvent(DetailsEvent.LifecycleEvent.OnCreateView(it, requireContext())) }
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is DetailsState.ShowDetails -> {
                    bindDetailsFor(state.uiModel)
                }
                is DetailsState.Idle -> actionViewModel.navigate(TaskAction.IdleTaskAction)
                else -> doNothing()
            }
        })

        // Only OnDeleteItemEvent is acted on; other routes are ignored here.
        actionViewModel.getRoutes().observe(viewLifecycleOwner, Observer {
            when (it) {
                is ScreenEvent.OnDeleteItemEvent -> onDeleteConfirmed()
                else -> doNothing()
            }
        })
    }

    override fun getDismissView(): View = requireView().findViewById(R.id.details_root)

    override fun getPopupView(): View = requireView().findViewById(R.id.details_container)

    override fun getTargetView(): View = requireView().findViewById(R.id.details_header)

    override fun getArrowView(): View = requireView().findViewById(R.id.details_body)

    /**
     * Turns off the base class animation, so the popup appears without one.
     */
    override fun shouldAnimate(): Boolean = false

    private fun bindDetailsFor(uiModel: TaskListDetailsUiModel) {
        // A null task binds nothing and skips showAnchored, so the popup never appears.
        uiModel.taskListObject?.also {
            // For example, a CANCEL_DEBT item gets the same direct debit row as DEBT. Any unlisted
            // category hides the header and still anchors the popup.
            when (it.typeGroup) {
                SignItemCategory.PAYMENTS,
                SignItemCategory.CANCEL_PAYMENTS -> addPaymentRow(it)
                SignItemCategory.DEBT,
                SignItemCategory.CANCEL_DEBT -> addDirectDebitRow(it)
                SignItemCategory.INVESTIMENT_TASKS,
                SignItemCategory.CANCEL_INVESTIMENT_TASKS -> addInvestmentRow(it)
                else -> requireView().findViewById<LinearLayout>(R.id.details_header).visibility = View.GONE
            }
            // Runs after the row is inflated, so the anchored popup already has its content.
            showAnchored(view)
        }
    }

    override fun onClick(v: View) {
        // The base class handles its own clicks before the delete id is checked.
        super.onClick(v)
        when (v.id) {
            R.id.task_list_details_delete -> showDeleteDialog()
            else -> doNothing()
        }
    }

    /**
     * Request code 104 tags this dialog, and passing this as the callback sends the answer to
     * onButtonClicked or onCancelled.
     */
    private fun showDeleteDialog() {
        MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.tasklist_dialog_textDeleteWarning)
            .setCancelable(true)
            .show(this, 104, this)
    }

    // Flags the task as changed and closes with result code 152
    private fun onDeleteConfirmed() {
        infoChanged = true
        resultCode = 152
        dismiss()
    }

    /**
     * The extra bundle is ignored. The view model decides from the button whether the delete goes
     * ahead.
     */
    override fun onButtonClicked(i: Int, button: DialogButton?, bundle: Bundle?) {
        viewModel.handleEvent(DetailsEvent.DialogEvent.DeleteEvent(i, button))
    }

    /**
     * Cancelling leaves the task unchanged and the popup open.
     */
    override fun onCancelled(i: Int) {
        doNothing()
    }

    /**
     * Each add method inflates its layout into details_header and finds its row wrapper in the
     * returned view.
     */
    private fun addPaymentRow(task: TaskListObject) {
        inflateView(
            R.layout.task_list_row_payments_content_overview,
            requireView().findViewById(R.id.details_header),
            true
        ).also {
            // AmountRowData takes the sanitizer before the formatter, while AccountRowData takes
            // them the other way round.
            it.findViewById<PaymentRow>(R.id.tasklist_item_payment_wrapper).setContent(
                AmountRowData(
                    task,
                    get<TextSanitizer>(),
                    get<AmountFormatter>()
                )
            )
        }
    }

    private fun addDirectDebitRow(task: TaskListObject) {
        inflateView(
            R.layout.task_list_row_direct_debt_content,
            requireView().findViewById(R.id.details_header),
            true
        ).also {
            it.findViewById<DirectDebitRow>(R.id.tasklist_item_direct_debt_wrapper).setContent(
                AccountRowData(task, get<AmountFormatter>(), get<TextSanitizer>())
            )
        }
    }

    private fun addInvestmentRow(task: TaskListObject) {
        inflateView(
            R.layout.task_list_row_investment_tasks_content,
            requireView().findViewById(R.id.details_header),
            true
        ).also {
            it.findViewById<InvestmentRow>(R.id.tasklist_item_investment_wrapper).setContent(
                TextRowData(task, get<TextNormalizer>(), get<AmountFormatter>())
            )
        }
    }

    override fun getLayoutId(): Int
        = R.layout.task_list_details_no_send_fragment

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(args: Bundle): TaskDetailsFragment =
            TaskDetailsFragment().also { it.arguments = args }

        /**
         * Reuses the given bundle when there is one, so its other entries are kept and any
         * existing values under these two keys are overwritten. A null bundle starts a fresh one.
         */
        fun buildArguments(bundle: Bundle?, task: TaskListObject, offsetY: Int): Bundle {
            return (bundle ?: Bundle()).also {
                it.putParcelable("extra_param_task", task)
                it.putInt("extra_param_offset_y", offsetY)
            }
        }
    }
}
