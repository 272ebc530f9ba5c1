/*
 * Shows the screen that follows a completed savings goal and routes every user choice through a
 * view model built from the contract and saving target in the arguments' navigation payload.
 * onViewCreated sets up the toolbar and two action rows, registers observers, and only then sends
 * the first action. Target-state events either fill the success text or close the activity.
 * Navigation events either run an edit navigation or start the payment flow for a result. The
 * back, toolbar and view-model close paths all end in finishWithResult, which sets the close
 * result code before finishing the host activity.
 */
package util.savingsgoal2

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.SavingsGoalCompleteActivity
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.viewmodel.SavingsGoalViewModel
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding4.SavingsGoalCompleteBinding
import util.event.Event
import util.extensions.exhaustive
import util.extensions.launchForResult
import util.accessibility3.formatAmountDescription
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.savingsgoal.action.SavingsGoalSimpleAction
import util.savingsui.NavigationEvent
import util.savingsui.SavingsGoalEvent
import util.savingsgoal.presentation.SavingsTargetFormatter

class SavingsGoalCompleteFragment : Fragment() {
    /**
     * Koin creates this lazily on first access. requireArguments throws if the fragment has no
     * arguments. A missing payload or key passes null into parametersOf.
     */
    private val savingTargetViewModel : SavingsGoalViewModel by viewModel {
        val payload = requireArguments().getParcelable<Bundle>("navigation_payload")
        val contract : Contract? = payload?.getParcelable("param_extra_contract")
        val savingTarget : Parcelable? = payload?.getParcelable("param_extra_saving_target")
        parametersOf(contract, savingTarget)
    }

    /**
     * Inflated from the activity's inflater without a parent, so onCreateView hands back a
     * detached root.
     */
    private val binding : SavingsGoalCompleteBinding by viewBinding { SavingsGoalCompleteBinding.inflate(LayoutInflater.from(requireActivity())) }

    /**
     * The result is set and the activity finished, yet false is returned, so the caller still sees
     * back as unhandled.
     */
    fun onBackPressed(): Boolean {
        finishWithResult()
        // Don't handle here
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        createLayout(inflater, container, savedInstanceState)

    /**
     * All three arguments are ignored; the result is always the binding's root.
     */
    fun createLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbars()
        observeViewModel()
        // Sent after the listeners and observers above are in place.
        savingTargetViewModel.onEvent(SavingsGoalSimpleAction.OnDismissClicked)
    }

    private fun setupToolbars() {
        binding.toolbar.setNavigationOnClickListener { finishWithResult() }

        // Edit row: pencil icon tinted with a theme color; a tap sends OnConfirmClicked.
        binding.savingsGoalEditAction.title.apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.sy_tools_pencil)
            title = getString(R.string.savingTargets_title_editTarget)
            subtitle = getString(R.string.savingTargets_succes_edit_subTitle)
            // resolveColor returns the raw resolved data, which for a color attribute is the ARGB
            // int.
            navigationIconTint = requireContext().resolveColor(R.attr.emeraldColorG300)

            setOnClickListener {
                savingTargetViewModel.onEvent(SavingsGoalSimpleAction.OnConfirmClicked)
            }
        }
        binding.savingsGoalEditAction.actionDivider.visibility = View.GONE

        // Transfer row, labelled as a new payment; a tap sends OnHelpClicked.
        binding.transferAction.title.apply {
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.sy_tools_eurosign)
            title = getString(R.string.payment_label_newPayment)
            subtitle = getString(R.string.savingTargets_succes_transfer_subTitle)
            navigationIconTint = requireContext().resolveColor(R.attr.emeraldColorG300)

            setOnClickListener {
                savingTargetViewModel.onEvent(SavingsGoalSimpleAction.OnHelpClicked)
            }
        }
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so no updates arrive after the view is destroyed.
        // exhaustive makes the when cover both event types.
        savingTargetViewModel.getTargetState().observe(viewLifecycleOwner, {
            when(it) {
                is SavingsGoalEvent.PopulateSavingsGoalCompleteUI -> {
                    bindSavingTarget(it.uiModel)
                }
                is SavingsGoalEvent.FinishActivityWithResult -> {
                    finishWithResult()
                }
            }.exhaustive
        })
        savingTargetViewModel.getNavigation().observe(viewLifecycleOwner, {
            when(it) {
                is NavigationEvent.NavigateToEditSavingGoal -> {
                    // Navigation runs inside the event's consume block, with this fragment as
                    // origin.
                    it.navigationIntent.consume { navigationIntent ->
                        navigationIntent.navigateFrom(this)
                    }
                }
                is NavigationEvent.NavigateToTransfer -> {
                    navigateToPaymentFlow(it.navigationIntent)
                }
            }
        }).exhaustive
    }

    private fun bindSavingTarget(savingTarget: SavingsTargetFormatter) {
        // Concatenating onto an empty string makes a String; a null display name would show as the
        // text "null".
        val highlightedValue = "" + savingTarget.getDisplayName()
        val value = savingTarget.getFormattedAmount()

        // This is null when the fragment has no context, and the !! below then throws.
        val color = context?.resolveColor(R.attr.emeraldColorPos400)
        // The amount and name fill the string resource; the amount is then searched for in that
        // text to place the highlight.
        val completeMessageBody = resources.getString(R.string.savingTargets_succes_content_body, value, highlightedValue)
        binding.savingsTargetSuccessContentBody.text = buildHighlightedText(value, completeMessageBody, color!!)

        binding.savingsTargetSuccessContentHeader.run {
            // Set on the header for screen readers: the header string plus the body string, using
            // the spoken form of the view model's target amount and its label instead of the
            // formatted display amount.
            contentDescription = getString(R.string.savingTargets_succes_content_header) + getString(R.string.savingTargets_succes_content_body, formatAmountDescription(resources, savingTargetViewModel.savingTarget.amount, false), savingTargetViewModel.savingTarget.label)
        }
    }

    private fun navigateToPaymentFlow(navigationIntent: Event<NavigationIntent<*>>) {
        navigationIntent.consume {
            // Request code 1011: payment flow started from the completed savings goal
            this.launchForResult(
                requestCode = 1011,
            ) {
                val context = requireContext()
                // The cast throws if the event carries any other NavigationIntent kind.
                // createIntent(true) yields a function that is applied to the activity, and the
                // resulting intent is wrapped by PaymentFlowActivity.
                val intentFactory = (it as ActivityNavigationIntent<*>).createIntent(true)
                PaymentFlowActivity.getStartIntent(context, intentFactory(requireActivity()))
            }
        }
    }

    private fun finishWithResult() {
        requireActivity().apply {
            // The result code must be set before finish so that it is delivered with the finishing
            // activity.
            setResult(SavingsGoalCompleteActivity.RESULT_CODE_SAVINGS_GOAL_COMPLETE_FLOW_CLOSE)
            finish()
        }
    }

    /**
     * Both spans cover the first occurrence of highlightedText. For example, "Saved €500 for Bike"
     * with "€500" gives start 6 and end 10. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * unstyled. If the text is absent, indexOf gives -1 and setSpan throws.
     */
    private fun buildHighlightedText(highlightedText: String, fullText: String, color: Int): SpannableStringBuilder {
        return SpannableStringBuilder(fullText).also {
            it.setSpan(StyleSpan(Typeface.BOLD), fullText.indexOf(highlightedText), fullText.indexOf(highlightedText) + highlightedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(color), fullText.indexOf(highlightedText), fullText.indexOf(highlightedText) + highlightedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // Resolves a theme attribute to its raw value (a color for color attributes)
    private fun Context.resolveColor(attr: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
        // The boolean result is ignored; for an unknown attribute the data of a fresh TypedValue,
        // 0, is returned.
        theme.resolveAttribute(attr, typedValue, resolveRefs)
        return typedValue.data
    }
}
