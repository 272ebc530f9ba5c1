/*
 * Shows one personal loan's details, identified by the CONTRACT_ID fragment argument. The view
 * model is built from the injected factory with that id and kept in the activity's store. Its
 * uiState LiveData drives handleState, which shows a loading state, fills the detail views from a
 * PersonalLoanInfo, or shows an error with texts from ErrorDialogTexts. The redemption and
 * payment-problem buttons ask an AppToWebLauncher for a web item, and each URL it emits is opened
 * from the activity.
 */
package util.loan.details

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.ui.widget.ProgressAmountView
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.google.android.material.appbar.MaterialToolbar
import util.accountcard.AmountFormatter
import util.accountcard.AmountSpanFormatter
import util.extensions.openUrlSafely
import util.extensions.showIf
import util.personalloan.PersonalLoanInfo
import org.koin.android.ext.android.get

class LoanDetailsFragment(
    private val viewModelFactoryProvider: LoanDetailsViewModel.Factory,
) : Fragment() {
    /**
     * Each view property is a getter that runs requireView().findViewById on every read, so none
     * may be read before onCreateView returns or after the view is destroyed.
     */
    private val toolbar: MaterialToolbar get() = requireView().findViewById(R.id.toolbar)
    private val content_state_view: ContentStateView get() = requireView().findViewById(R.id.content_state_view)
    private val nested_scroll_view: NestedScrollView get() = requireView().findViewById(R.id.nested_scroll_view)
    private val txt_title: TextView get() = requireView().findViewById(R.id.txt_title)
    private val txt_subtitle: TextView get() = requireView().findViewById(R.id.txt_subtitle)
    private val view_credit_balance_without_interest: ProgressAmountView get() = requireView().findViewById(R.id.view_credit_balance_without_interest)
    private val view_next_debit_amount: ProgressAmountView get() = requireView().findViewById(R.id.view_next_debit_amount)
    private val status_next_debit_arrears_alert: View get() = requireView().findViewById(R.id.status_next_debit_arrears_alert)
    private val status_next_debit_arrears_success: View get() = requireView().findViewById(R.id.status_next_debit_arrears_success)
    private val outstanding_payment_explanation: TextView get() = requireView().findViewById(R.id.outstanding_payment_explanation)
    private val label_credit_balance: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_credit_balance)
    private val label_next_payment_date: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_next_payment_date)
    private val label_remaining_time: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_remaining_time)
    private val label_settlement_holder_name: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_settlement_holder_name)
    private val label_settlement_account_number: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_settlement_account_number)
    private val label_contract_number: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_contract_number)
    private val label_contract_start_date: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_contract_start_date)
    private val label_credit_amount: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_credit_amount)
    private val label_annual_interest: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_annual_interest)
    private val label_credit_purpose: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_credit_purpose)
    private val label_contract_status: EmeraldDynamicLabel get() = requireView().findViewById(R.id.label_contract_status)
    private val payoff_buttons_container: View get() = requireView().findViewById(R.id.payoff_buttons_container)
    private val btn_loan_redemption: Button get() = requireView().findViewById(R.id.btn_loan_redemption)
    private val btn_loan_payment_problems: Button get() = requireView().findViewById(R.id.btn_loan_payment_problems)

    //view model
    private val viewModel by createViewModelLazy(LoanDetailsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * The factory ignores modelClass and always builds through
                 * viewModelFactoryProvider with the argument's contract id. Because the store is
                 * the activity's, the instance outlives this fragment's view and later lookups of
                 * the same class in that activity get the same object.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    viewModelFactoryProvider.create(readContractId()) as VM
            }
        }
    )

    /**
     * Resolved from Koin on first use. LazyThreadSafetyMode.NONE relies on every access coming
     * from the main thread, as the lifecycle callback and click listeners here do.
     */
    private val appToWebViewModel: AppToWebLauncher by lazy(LazyThreadSafetyMode.NONE) { get<AppToWebLauncher>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_loan_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; null states
        // are skipped.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState -> uiState?.let { handleState(it) } }

        // The content state view's listener only calls reload; the outcome reaches the screen
        // through the uiState observer above.
        content_state_view.setListener { viewModel.reload() }

        // The buttons below only request a web item for a type and the contract id; the resulting
        // URL is opened here.
        appToWebViewModel.result.observe(viewLifecycleOwner) { requireActivity().openUrlSafely(it) }

        btn_loan_redemption.setOnClickListener {
            appToWebViewModel.openInWeb(type = AppToWebItemType.PERSONAL_LOAN_REDEMPTION, contractNumber = readContractId())
        }

        btn_loan_payment_problems.setOnClickListener {
            appToWebViewModel.openInWeb(type = AppToWebItemType.PERSONAL_LOAN_PAYMENT_PROBLEMS, contractNumber = readContractId())
        }
    }

    private fun handleState(state: LoanDetailsState) {
        when (state) {
            is LoanDetailsState.Loading -> showLoadingState()
            is LoanDetailsState.ShowDetails -> bindUiModel(state.loanDetailsUiModel)
            is LoanDetailsState.ShowError -> showError(state.exception)
        }
    }

    private fun showLoadingState() {
        content_state_view.showLoading(null, null)
    }

    private fun bindUiModel(uiModel: PersonalLoanInfo) {
        // Clears any loading or error presentation before the details are filled in.
        content_state_view.reset()

        toolbar.title = uiModel.contractType
        // Set on every bind, replacing the previous listener.
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        txt_title.setText(uiModel.contractType)
        txt_subtitle.setText(uiModel.contractNumber)

        bindCreditBalance(view_credit_balance_without_interest, uiModel)
        bindPaymentStatus(uiModel)

        // Optional fields fall back to the not-available text. A null result from amountText takes
        // the same fallback.
        label_credit_balance.value = AmountSpanFormatter.amountText(uiModel.creditBalance) ?: notAvailableText()
        label_next_payment_date.value = uiModel.getFormattedNextPaymentDate() ?: notAvailableText()

        // remainingMonths both picks the plural form and fills the placeholder; for example, 1
        // selects the singular form and 12 selects the plural form showing 12.
        label_remaining_time.value = label_remaining_time.resources.getQuantityString(
            com.calrinor.nl.mobile.payments.R.plurals.personalLoan_label_remainingTime_months,
            uiModel.remainingMonths, uiModel.remainingMonths
        )
        label_settlement_holder_name.value = uiModel.settlementHolderName ?: notAvailableText()
        label_settlement_account_number.value = uiModel.settlementAccountNumber ?: notAvailableText()

        label_contract_number.value = uiModel.contractNumber
        label_contract_start_date.value = uiModel.contractStartDate ?: notAvailableText()
        label_credit_amount.value = AmountSpanFormatter.amountText(uiModel.creditAmount) ?: notAvailableText()

        label_annual_interest.value = uiModel.annualInterestText
        // The PersonalLoanInfo supplies string resource ids for purpose and status, which are
        // resolved here.
        label_credit_purpose.value = getString(uiModel.getCreditPurposeStringRes())
        label_contract_status.value = getString(uiModel.getContractStatusStringRes())

        // The payment-problems button is passed the defaulter flag, the same flag that selects the
        // arrears status below.
        btn_loan_payment_problems.showIf { uiModel.defaulter }

        // keep the scrolled content clear of the payoff buttons
        payoff_buttons_container.post {
            // Runs after a layout pass, once the container's height is known. The bottom padding
            // is that height plus space_5; for example, 160 px plus 24 px gives 184 px, so the
            // last rows can scroll clear of the buttons.
            val padding = payoff_buttons_container.height + resources.getDimensionPixelSize(com.calrinor.nl.mobile.payments.R.dimen.space_5)
            nested_scroll_view.setPadding(0, 0, 0, padding)
        }
    }

    private fun showError(exception: com.eldevex.framework.error.exception.ServerDataException) {
        // For a non-network exception retryLabel is null, so no retry text reaches showError; the
        // alert animation is always used and no image is set.
        val dialogTexts = ErrorDialogTexts(requireContext(), exception)
        content_state_view.showError(
            title = dialogTexts.title(),
            bodyText = dialogTexts.text(),
            lottieRes = R.raw.feedback_alert,
            imageRes = null,
            retryText = dialogTexts.retryLabel()
        )
    }

    /**
     * Shared fallback for every absent detail value.
     */
    private fun notAvailableText() = resources.getString(com.calrinor.nl.mobile.payments.R.string.personalLoan_label_notAvailable)

    /**
     * Exactly one of the alert and success status views gets a true showIf condition. The
     * explanation text embeds the formatted arrears amount only for a defaulter.
     */
    private fun bindPaymentStatus(uiModel: PersonalLoanInfo) {
        bindNextDebitAmount(view_next_debit_amount, uiModel)
        status_next_debit_arrears_alert.showIf { uiModel.defaulter }
        status_next_debit_arrears_success.showIf { !uiModel.defaulter }
        if (uiModel.defaulter) {
            outstanding_payment_explanation.text = getString(
                com.calrinor.nl.mobile.payments.R.string.personalLoan_label_outstandingPaymentDue_true_Explanation,
                AmountSpanFormatter.amountText(uiModel.arrearsAmount)
            )
        } else {
            outstanding_payment_explanation.setText(com.calrinor.nl.mobile.payments.R.string.personalLoan_label_outstandingPaymentDue_false_Explanation)
        }
    }

    private fun bindCreditBalance(view: ProgressAmountView, uiModel: PersonalLoanInfo) {
        // Throws IllegalArgumentException if a different view is passed, because this binding is
        // meant only for the balance-without-interest view.
        require(view.id == R.id.view_credit_balance_without_interest)
        view.setAmount(amount = AmountFormatter.format(uiModel.creditBalanceWithoutInterest))
        // Progress always animates up from 0 to repaidPercentage; for example, 35 sweeps from 0 to
        // 35.
        animateProgress(view = view, uiModel.repaidPercentage)
        view.setProgressDescription(
            progressDescription = getString(
                com.calrinor.nl.mobile.payments.R.string.personalLoan_label_creditAmount_format,
                AmountSpanFormatter.amountText(uiModel.creditAmount)
            )
        )
    }

    private fun animateProgress(view: ProgressAmountView, targetProgress: Int) {
        // ofInt with no target object only produces values. Each frame's value is pushed into the
        // view by the listener, using the default duration. Every rebind starts a new sweep from
        // 0.
        val animator: ValueAnimator = ObjectAnimator.ofInt(0, targetProgress)
        animator.addUpdateListener { animation: ValueAnimator -> view.setProgress(animation.animatedValue as Int) }
        animator.start()
    }

    private fun bindNextDebitAmount(view: ProgressAmountView, uiModel: PersonalLoanInfo) {
        // Same guard as the credit balance view, for the next-debit amount view.
        require(view.id == R.id.view_next_debit_amount)
        view.setAmount(amount = AmountFormatter.format(uiModel.nextPaymentAmount))
    }

    /**
     * Used by the view model factory and by both buttons. requireArguments throws
     * IllegalStateException when there are no arguments, and requireNotNull throws
     * IllegalArgumentException with this message when CONTRACT_ID is absent.
     */
    private fun readContractId(): String = requireNotNull(requireArguments().getString("CONTRACT_ID")) {
        "Contract ID is required"
    }
}
