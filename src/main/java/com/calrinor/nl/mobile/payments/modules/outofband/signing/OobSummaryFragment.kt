/*
 * Shows the Oob signing summary and routes the user onward from it. Once the view exists, the
 * fragment observes the signing view model's state and sends it an OnViewCreated event with the
 * tool id from its arguments. Each ShowingGroups state rebuilds summaryLayout from scratch, with
 * one header per named group and one row per sign item, and collects every non-null signItemType
 * into signItemTypes. That list then goes with the tracking, next, cancel and dialog-no events.
 * Next starts OobSignActivity, and a yes answer in the cancel dialog restarts the launcher with an
 * explicit logout reason.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult.OOBSignItem
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult.SignItemGroup
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningQrErrorActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.LazyThreadSafetyMode
import util.accountcard.AmountFormatter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import util.extensions.exhaustive
import util.extensions.launchAndFinishCurrent

class OobSummaryFragment : ContentStateFragment(), View.OnClickListener,
    ButtonDialogFragment.DialogCallback {

    companion object {
        /**
         * Argument key for the tool id: buildArgs writes it and onViewCreated reads it.
         */
        private const val TOOL_ID = "TOOL_ID"
        /**
         * Request code given to the cancel dialog; onButtonClicked ignores answers that carry any
         * other code.
         */
        private const val DIALOG_CANCEL = 101

        /**
         * Builds the bundle that newInstance expects, so callers pass its result straight to
         * newInstance.
         */
        fun buildArgs(toolID: String): Bundle {
            val arguments = Bundle()
            arguments.putString(TOOL_ID, toolID)
            return arguments
        }

        @JvmStatic
        fun newInstance(arguments: Bundle?): OobSummaryFragment =
            OobSummaryFragment().apply { this.arguments = arguments }
    }

    // Resolved from the root scope, parameterised with this fragment as view model store owner
    private val viewModelDelegate: SigningViewModelContract by lazy(LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips synchronisation, so the first access, made in
        // observeViewModel, must stay on the main thread.
        get<SigningViewModelContract>() { parametersOf(this) }
    }
    /**
     * Null when the fragment has no arguments, and empty when the key is absent; onClick treats
     * both as "no tool id".
     */
    private var toolId: String? = null
    /**
     * Sign item types of the summary currently shown; cleared and refilled on every ShowingGroups
     * state.
     */
    private val signItemTypes = arrayListOf<String>()

    override fun getLayoutId(): Int =
        R.layout.oob_summary_fragment_v2

    override fun onResumed() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so states stop arriving once the view is
        // destroyed.
        observeViewModel()

        toolId = arguments?.getString(TOOL_ID, "")

        setupViews()
        viewModelDelegate.handleEvent(SigningEvent.OnViewCreated(toolId))
    }

    private fun setupViews() {
        useStateView(R.id.oob_summary_content_state)

        requireView().findViewById<TextView>(R.id.oob_summary_next)
            .setOnClickListener(this)
        // The header button shares onClick with the next button; onClick tells them apart by
        // R.id.header_bar_detailed_primary_button.
        requireView().findViewById<FlowHeaderBarView>(R.id.oob_header_view)
            .setPrimaryActionButtonListener(this)
    }

    private fun observeViewModel() {
        // The when is forced to be an expression via exhaustive, so every new SigningState subtype
        // needs a branch here.
        viewModelDelegate.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is SigningState.Loading -> showPlaceholder()
                is SigningState.ShowingGroups -> addSummaryItems(state.groups)
                is SigningState.SigningQrError.NoConnectivity -> launchFirstQrError()
                is SigningState.SigningQrError.ServiceError -> launchSecondQrError()
                is SigningState.Error -> showError(state.error)
            }.exhaustive
        })
    }

    private fun addSummaryItems(groups: List<SignItemGroup>) {
        // Removing the old rows first keeps a re-emitted state from duplicating the summary.
        clearSummary()
        signItemTypes.clear()

        // Example: group "A" with two TRANSFER items, then an unnamed group with one other item,
        // gives header A, two transfer rows and one other row, in that order.
        for (g in groups) {
            g.groupName?.let {
                addGroupHeader(it)
            }
            // A null signItems list adds nothing for its group; items with a null signItemType
            // still render but are not tracked.
            g.signItems?.iterator()?.forEach {
                it.signItemType?.let {
                    signItemTypes.add(it)
                }

                // Any type other than TRANSFER, including a null type, is shown as a
                // count-and-name row.
                if (it.type == OobSummaryDetailsResult.Type.TRANSFER) {
                    addTransferItem(it)
                } else {
                    addOtherItem(it)
                }
            }
        }

        // Tracking runs once per rebuild, with the complete type list.
        viewModelDelegate.handleEvent(SigningEvent.OnTrackScreenView(signItemTypes))
    }

    public override fun onClick(v: View) {
        when (v.id) {
            R.id.header_bar_detailed_primary_button -> {
                showCancelDialog()
            }
            R.id.oob_summary_next -> {
                // The event goes out before OobSignActivity starts; the boolean argument is true
                // only when toolId is non-empty.
                viewModelDelegate.handleEvent(SigningEvent.OnSigningNextScreen(signItemTypes))
                startActivity(
                    OobSignActivity.createIntent(
                        requireActivity(),
                        !toolId.isNullOrEmpty(),
                        signItemTypes
                    )
                )
            }
        }
    }

    /**
     * Every call opens the cancel dialog and reports true.
     */
    override fun isActive(): Boolean {
        showCancelDialog()
        return true
    }

    private fun showCancelDialog() {
        // The dialog's answer comes back through onButtonClicked with DIALOG_CANCEL, because this
        // fragment is passed as the callback.
        MessageBoxBuilder()
            .setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.outOfBand_dialog_canceledText)
            .setTitle(R.string.outOfBand_dialog_canceledTitle)
            .setCancelable(true)
            .show(this, DIALOG_CANCEL, this)
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton, data: Bundle?) {
        if (requestCode == DIALOG_CANCEL) {
            // Only YES confirms the cancel; any other button is reported as a "no". A dismissal
            // goes to onCancelled, which does nothing.
            if (button === DialogButton.YES) {
                viewModelDelegate.handleEvent(SigningEvent.OnSigningCanceled(toolId, signItemTypes))
                val logoutArgs = LoginFragment.createArguments(LogoutReason.LOGOUT_EXPLICIT)
                startActivity(
                    SaldoLauncherActivity.getStartIntentClearTask(
                        activity,
                        logoutArgs
                    )
                )
            } else {
                viewModelDelegate.handleEvent(SigningEvent.OnSigningDialogNo(signItemTypes))
            }
        }
    }

    override fun onCancelled(dialogId: Int) {
    }

    private fun addTransferItem(summaryItem: OOBSignItem?) {
        val amount = formatAmount(summaryItem)

        summaryItem?.let { item ->
            val summaryItemView = if (item.orderingPartyIBAN == null) {
                // Inflated without a parent and attached to summaryLayout only after all of its
                // fields are set.
                LayoutInflater.from(activity).inflate(R.layout.oob_sign_transfer_item_v2, null)
            } else {
                LayoutInflater.from(activity)
                    .inflate(R.layout.oob_sign_transfer_full_summary_item_v2, null)
            }

            if (item.orderingPartyIBAN != null) {
                summaryItemView.findViewById<TextView>(R.id.ordering_party_name).text =
                    item.orderingPartyName

                summaryItemView.findViewById<TextView>(R.id.ordering_party_iban).text =
                    CardNumberFormatter.groupInFours(item.orderingPartyIBAN)
            }

            summaryItemView.findViewById<TextView>(R.id.beneficiary_name).text =
                item.beneficiaryName
            summaryItemView.findViewById<TextView>(R.id.beneficiary_iban).text =
                CardNumberFormatter.groupInFours(item.beneficiaryIBAN)

            // Without an amount, the value view is hidden instead of being left blank.
            if (amount != null) summaryItemView.findViewById<TextView>(R.id.tv_value).text =
                amount
            else
                summaryItemView.findViewById<TextView>(R.id.tv_value).visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.summaryLayout)
                .addView(summaryItemView)
        }
    }

    private fun addOtherItem(summaryItem: OOBSignItem?) {
        // Other items show an amount only when it is strictly positive.
        val otherAmount = formatPositiveAmount(summaryItem)

        // The row is attached at once, so it appears even when summaryItem is null, keeping the
        // layout's default texts.
        val summaryItemView =
            LayoutInflater.from(activity).inflate(R.layout.oob_other_sign_summary_item, null)
                .apply {
                    requireView().findViewById<LinearLayout>(R.id.summaryLayout)
                        .addView(this)
                }

        if (summaryItem != null) {
            summaryItemView.findViewById<TextView>(R.id.tv_number).text = summaryItem.count.toString()
            summaryItemView.findViewById<TextView>(R.id.tv_sign_item_name).text =
                summaryItem.signItemName
        }

        if (otherAmount != null) {
            summaryItemView.findViewById<TextView>(R.id.tv_value).text = otherAmount
            summaryItemView.findViewById<View>(R.id.tv_value).visibility = View.VISIBLE
        } else {
            summaryItemView.findViewById<View>(R.id.tv_value).visibility = View.GONE
            // With the value hidden, guidelineAmount moves to 95% of the parent width.
            summaryItemView.findViewById<Guideline>(R.id.guidelineAmount).setGuidelinePercent(0.95.toFloat())
        }
    }

    private fun formatAmount(summaryItem: OOBSignItem?): CharSequence? {
        if (summaryItem == null) return null
        // The amount is turned into a string and parsed with the item's currency before
        // formatting; a null amount yields null, which the callers treat as "hide the value".
        return when (val amount = summaryItem.amount) {
            null -> null
            else -> AmountFormatter.format(
                Amount.parse(amount.toString(), summaryItem.currency)
            )
        }
    }

    private fun formatPositiveAmount(summaryItem: OOBSignItem?): CharSequence? {
        return when (val amount = summaryItem?.amount) {
            null -> null
            else ->
                if (amount > 0) {
                    formatAmount(summaryItem)
                } else {
                    null
                }
        }
    }

    private fun clearSummary() {
        // Switches the state view from placeholder to content before the rows are rebuilt.
        showContent()
        requireView().findViewById<LinearLayout>(R.id.summaryLayout).removeAllViews()
    }

    private fun addGroupHeader(groupName: String) {
        (LayoutInflater.from(activity).inflate(R.layout.oob_signing_summary_group_v2, null) as LinearLayout)
            .apply {
                // apply returns the attached header, whose oob_group_name text is then set.
                requireView().findViewById<LinearLayout>(R.id.summaryLayout)
                    .addView(this)
            }.findViewById<TextView>(R.id.oob_group_name).text = groupName
    }

    private fun launchFirstQrError() {
        // A NoConnectivity state ends here: it shows the error screen with failError and finishes
        // the current activity.
        launchAndFinishCurrent {
            SigningQrErrorActivity.getStartIntent(requireContext(), QrLoginErrorData.failError)
        }
    }

    private fun launchSecondQrError() {
        // A ServiceError state ends here: it shows the error screen with expiredError and finishes
        // the current activity.
        launchAndFinishCurrent {
            SigningQrErrorActivity.getStartIntent(requireContext(), QrLoginErrorData.expiredError)
        }
    }

    private fun showError(exception: ServerDataException) {
        // Wraps the server exception together with the activity into ErrorData for the
        // content-state error view.
        showError(ErrorData(activity, exception))
    }
}
