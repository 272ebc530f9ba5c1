/*
 * Shows a grouped summary of the items waiting for out-of-band signing and lets the user go on to
 * signing or cancel. onViewCreated reads the tool id argument, starts observing the view model's
 * state, wires the sign and cancel buttons, and then sends OnViewCreated. Each state update shows
 * a placeholder, fills the summary, opens a QR error screen, or shows an error. populateSummary
 * builds one row per item and stores the item types in signItems, which the tracking, sign and
 * cancel events reuse. Cancelling goes through a YES/NO dialog with request code 101, and
 * confirming it restarts the launcher with a cleared task.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningQrErrorActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.component.ContentStateView
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import com.eldevex.framework.error.exception.ServerDataException
import com.eldevex.icelibs.ui.component.BaseAbnContentStateView.ContentState
import util.accountcard.AmountFormatter
import util.activityhooks.ErrorDialogListener
import util.extensions.exhaustive
import util.extensions.launchAndFinishCurrent
import org.koin.android.ext.android.get

class OobSummaryFragment2 : BaseFragment(), ButtonDialogFragment.DialogCallback, ErrorDialogListener {
    /**
     * Each getter looks its view up again through requireView(), so it throws if read before the
     * view exists or after it is destroyed.
     */
    private val oob_header_view: FlowHeaderBarView get() = requireView().findViewById(R.id.oob_header_view)
    private val oob_summary_content_state: ContentStateView get() = requireView().findViewById(R.id.oob_summary_content_state)
    private val summaryLayout: LinearLayout get() = requireView().findViewById(R.id.summaryLayout)
    private val signButton: Button get() = requireView().findViewById(R.id.signButton)

    /**
     * Null when the fragment has no arguments, and an empty string when the arguments lack
     * "TOOL_ID"; only a non-empty value counts as having a tool id when the sign screen starts.
     */
    private var toolId: String? = null
    /**
     * Stays null until the first ShowingGroups state arrives, so a sign tap before then passes
     * null item types.
     */
    private var signItems: List<String>? = null

    // Resolved from the root scope, with this fragment handed over as parameter
    private val viewModel: SigningViewModelContract by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access, which happens in observeState during onViewCreated.
        get<SigningViewModelContract>() {
            org.koin.core.parameter.parametersOf(this@OobSummaryFragment2)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.oob_summary_fragment_v2
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): OobSummaryFragment2 {
            val fragment = OobSummaryFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before observing, so every event below carries the same tool id.
        toolId = arguments?.getString("TOOL_ID", "")

        // Observation is set up before OnViewCreated is sent, so the state that event produces is
        // received.
        observeState()

        signButton.setOnClickListener(View.OnClickListener {
            startSignScreen(signItems)
        })

        oob_header_view.setPrimaryActionButtonListener(View.OnClickListener {
            showCancelDialog()
        })

        viewModel.handleEvent(SigningEvent.OnViewCreated(toolId))
    }

    private fun observeState() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed; each
        // SigningState subtype maps to exactly one screen action.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SigningState.Loading -> showPlaceholder()
                is SigningState.ShowingGroups -> populateSummary(state.groups)
                is SigningState.SigningQrError.NoConnectivity -> showQrErrorPrimary()
                is SigningState.SigningQrError.ServiceError -> showQrErrorSecondary()
                is SigningState.Error -> handleError(state.error)
            }.exhaustive
        }
    }

    /**
     * Rows are appended to summaryLayout without clearing it first, so a second ShowingGroups
     * state adds its rows after the existing ones.
     */
    private fun populateSummary(signingDetails: List<OobSummaryDetailsResult.SignItemGroup>) {
        showContent()
        signingDetails.forEach { group ->
            val layout = summaryLayout
            group.groupName?.let { layout.addView(createGroupView(it)) }

            group.signItems?.forEach { item ->
                val view = when (item.type) {
                    OobSummaryDetailsResult.Type.TRANSFER -> {
                        // A transfer that has an ordering IBAN gets the full row with the ordering
                        // party; one without it gets the beneficiary-only row.
                        if (item.orderingPartyIBAN != null) createSignItemView(item)
                        else createTransferView(item)
                    }

                    else -> createOtherItemView(item)
                }
                layout.addView(view)
            }
        }

        // Flattens the type names of all groups and drops null types, e.g. groups with types [A,
        // B] and [null, C] give [A, B, C].
        signItems = signingDetails.flatMap { it.signItemsTypes() }.toList()

        viewModel.handleEvent(
            SigningEvent.OnTrackScreenView(
                itemTypes = signItems
            )
        )
    }

    private fun startSignScreen(signItems: List<String>?) {
        viewModel.handleEvent(
            SigningEvent.OnSigningNextScreen(
                itemTypes = signItems
            )
        )

        // The flag is true only for a non-null, non-empty toolId, e.g. "" gives false.
        val intent = OobSignActivity.createIntent(requireActivity(), !toolId.isNullOrEmpty(), this.signItems)
        startActivity(intent)
    }

    /**
     * Shows the cancel dialog and returns true in every case.
     */
    override fun isActive(): Boolean {
        showCancelDialog()
        return true
    }

    private fun showPlaceholder() {
        oob_summary_content_state.state = ContentState.PLACEHOLDER
    }

    private fun showContent() {
        oob_summary_content_state.state = ContentState.CONTENT
    }

    private fun showQrErrorPrimary() {
        launchAndFinishCurrent {
            // NoConnectivity leads to failError here, while ServiceError leads to expiredError.
            SigningQrErrorActivity.getStartIntent(requireContext(), QrLoginErrorData.failError)
        }
    }

    private fun showQrErrorSecondary() {
        launchAndFinishCurrent {
            SigningQrErrorActivity.getStartIntent(requireContext(), QrLoginErrorData.expiredError)
        }
    }

    private fun createGroupView(groupTitle: String): View {
        // Inflated with a null parent, so the root's layout_* attributes are not applied until
        // addView gives the view default parameters.
        val view = layoutInflater.inflate(R.layout.oob_signing_summary_group_v2, null)
        view.findViewById<TextView>(R.id.oob_group_name).text = groupTitle
        return view
    }

    private fun createSignItemView(item: OobSummaryDetailsResult.OOBSignItem): View {
        val layout = layoutInflater.inflate(R.layout.oob_sign_transfer_full_summary_item_v2, null)
        layout.findViewById<TextView>(R.id.ordering_party_name).text = item.orderingPartyName ?: ""
        // Only reached when orderingPartyIBAN is non-null, because populateSummary checks it
        // first.
        layout.findViewById<TextView>(R.id.ordering_party_iban).text = CardNumberFormatter.groupInFours(item.orderingPartyIBAN)

        bindBeneficiary(layout, item)
        return layout
    }

    private fun createTransferView(item: OobSummaryDetailsResult.OOBSignItem): View {
        val layout = layoutInflater.inflate(R.layout.oob_sign_transfer_item_v2, null)
        bindBeneficiary(layout, item)
        return layout
    }

    private fun createOtherItemView(item: OobSummaryDetailsResult.OOBSignItem): View {
        val view = layoutInflater.inflate(R.layout.oob_other_sign_summary_item, null)
        view.findViewById<TextView>(R.id.tv_number).text = item.count.toString()
        view.findViewById<TextView>(R.id.tv_sign_item_name).text = item.signItemName

        // A null amount counts as 0, so null, zero and negative amounts all hide the value and
        // move the guideline to 95% of the width, giving the name almost the full row.
        if ((item.amount ?: 0.0) > 0) {
            setValueText(view, formatAmount(item))
        } else {
            view.findViewById<TextView>(R.id.tv_value).visibility = View.GONE
            view.findViewById<Guideline>(R.id.guidelineAmount).setGuidelinePercent(0.95f)
        }

        return view
    }

    private fun bindBeneficiary(view: View, item: OobSummaryDetailsResult.OOBSignItem) {
        view.findViewById<TextView>(R.id.beneficiary_name).text = item.beneficiaryName
        view.findViewById<TextView>(R.id.beneficiary_iban).text = CardNumberFormatter.groupInFours(item.beneficiaryIBAN)
        // Unlike other rows, transfer rows show a zero amount; only a null amount hides the value.
        val amount: CharSequence? = formatAmount(item)
        if (amount != null) {
            setValueText(view, amount)
        } else {
            view.findViewById<TextView>(R.id.tv_value).visibility = View.GONE
        }
    }

    private fun setValueText(view: View, amount: CharSequence?) {
        val textView = view.findViewById<TextView>(R.id.tv_value)
        textView.text = amount
        textView.visibility = View.VISIBLE
    }

    /**
     * The Double goes through its string form, e.g. 12.5 becomes "12.5", and is parsed with the
     * item's currency; a null amount returns null.
     */
    private fun formatAmount(item: OobSummaryDetailsResult.OOBSignItem): CharSequence? = item.amount?.let {
        val parsed = Amount.parse(it.toString(), item.currency)
        AmountFormatter.format(parsed)
    }

    private fun showCancelDialog() {
        // Request code 101 must match the check in onButtonClicked, which ignores any other code.
        MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.outOfBand_dialog_canceledText)
            .setTitle(R.string.outOfBand_dialog_canceledTitle)
            .setCancelable(true)
            .show(this, 101, this)
    }

    override fun onButtonClicked(arg: Int, which: DialogButton, args: Bundle?) {
        if (arg == 101) {
            if (which == DialogButton.YES) {
                viewModel.handleEvent(
                    SigningEvent.OnSigningCanceled(
                        toolID = toolId,
                        itemTypes = signItems
                    )
                )
                // Sends the cancel event first, then restarts the launcher with an explicit-logout
                // reason and a cleared task.
                val logoutArgs = LoginFragment.createArguments(LogoutReason.LOGOUT_EXPLICIT)
                startActivity(SaldoLauncherActivity.getStartIntentClearTask(activity, logoutArgs))
            } else {
                // Any answer other than YES is only tracked, and the user stays on the summary.
                viewModel.handleEvent(SigningEvent.OnSigningDialogNo(signItems))
            }
        }
    }

    private fun handleError(throwable: ServerDataException) {
        val errorData = ErrorData(activity, throwable)

        showError(errorData)
    }

    private fun showError(data: ErrorData) {
        // The dialog appears only for errors that need registration; the content area always
        // switches to the error state, with this fragment handling its actions.
        showErrorDialog(data)
        oob_summary_content_state.setErrorActionHandler(this)
        oob_summary_content_state.setError(data)
        oob_summary_content_state.state = ContentState.ERROR
    }

    /**
     * Only resets the view to the placeholder; no event is sent to the view model.
     */
    override fun onRetry() {
        oob_summary_content_state.state = ContentState.PLACEHOLDER
    }

    private fun showErrorDialog(data: ErrorData) {
        if (data.isRegistrationRequired) {
            val errorDialog: ErrorDialogFragment = ErrorDialogFragment.newInstance(data, this)
            // Added under a fixed tag through the parent fragment manager.
            parentFragmentManager.beginTransaction().add(errorDialog, "ERROR_FRAGMENT_TAG").commit()
        }
    }

    override fun onRegister(arg: Int) {
        // Same restart as an explicit logout, but with a reason that asks for registration.
        val logoutArgs = LoginFragment.createArguments(LogoutReason.LOGOUT_FORCED_NEEDS_REGISTRATION)
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(activity, logoutArgs))
    }

    override fun onLogout(arg: Int) {
        // Forced logout, with no registration required.
        val logoutArgs = LoginFragment.createArguments(LogoutReason.LOGOUT_FORCED)
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(activity, logoutArgs))
    }

    /**
     * Custom, ignore and cancel actions from the error dialog leave the screen as it is.
     */
    override fun onCustom(arg: Int) {
        // Do nothing.
    }

    override fun onIgnore(arg: Int) {
        // Do nothing.
    }

    override fun onCancelled(arg: Int) {
        // Do nothing.
    }
}
