/*
 * Shows the holder name, IBAN and masked number of one debit card and lets the user either close
 * or start a reissue. The card reaches the CardDetailsContract view model through the fragment
 * arguments, so restoreState has to run before the labels are bound. Both exits put the card into
 * the host activity's launch intent under "DEBIT_CARD" and set RESULT_OK with that intent. Closing
 * then finishes the host. Reissuing starts the address step for a result, and the host finishes
 * only if that step comes back cancelled.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueAddressActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.extensions.application
import util.settingsmodel.CardDetailsContract
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

/**
 * the Fragment shows the details of the selected debit card.
 * <br/>
 * the reissue button hands the DebitCard back to the calling activity
 * and opens the reissue address step
 */
class ReissueDebitCardFragment : BaseFragment() {
    /**
     * Each of these properties looks up its view again on every access, so they work only between
     * view creation and view destruction; requireView throws outside that window.
     */
    private val debit_card_close_icon: View get() = requireView().findViewById(R.id.debit_card_close_icon)
    private val card_account_holder_name: TextView get() = requireView().findViewById(R.id.card_account_holder_name)
    private val card_account_holder_number: TextView get() = requireView().findViewById(R.id.card_account_holder_number)
    private val card_account_number: TextView get() = requireView().findViewById(R.id.card_account_number)
    private val debit_card_reissue_button: View get() = requireView().findViewById(R.id.debit_card_reissue_button)

    /**
     * Resolved from Koin on first access with this fragment as the parameter; NONE skips locking
     * because access happens on the main thread.
     */
    private val viewModel: CardDetailsContract by lazy(LazyThreadSafetyMode.NONE) {
        get<CardDetailsContract>() { org.koin.core.parameter.parametersOf(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before bindCardDetails, because the getters read the card restored here from
        // the arguments.
        viewModel.restoreState(arguments)
        bindCardDetails()
        setupClickListeners()
    }

    /**
     * The labels are set only in onViewCreated, so refreshing here does not by itself rewrite
     * them.
     */
    override fun onResumed() {
        viewModel.refresh()
    }

    fun bindCardDetails() {
        card_account_holder_name.text = viewModel.getHolderName()
        card_account_holder_number.text = viewModel.getIban()
        card_account_number.text = viewModel.getMaskedNumber()
    }

    fun setupClickListeners() {
        debit_card_close_icon.setOnClickListener { finishWithDebitCard() }
        debit_card_reissue_button.setOnClickListener {
            // The result is written before navigating, so the caller receives the card with
            // RESULT_OK whenever the host later finishes. The host's own launch intent is reused
            // as the result data.
            requireActivity().intent.putExtra("DEBIT_CARD", viewModel.debitCard)
            requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
            openReissueAddress()
        }
    }

    fun finishWithDebitCard() {
        requireActivity().intent.putExtra("DEBIT_CARD", viewModel.debitCard)
        requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
        requireActivity().finish()
    }


    /**
     * user has pressed the reissue cta on the selected debitcard
     * we're going to open the reissue address view/step
     */
    fun openReissueAddress() {
        // When the view model holds no card nothing is launched, and the reissue button only sets
        // the result.
        viewModel.debitCard?.let {
            startActivityForResult(
                SettingsReissueAddressActivity.createIntent(
                    application(),
                    it
                ),
                SettingsReissueFlowActivity.getRequestCode()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same request code is used to start the address step, so only its result is handled
        // here. For example, RESULT_CANCELED finishes the host with the card, while RESULT_OK
        // leaves this screen showing.
        when (requestCode) {
            SettingsReissueFlowActivity.getRequestCode() -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    finishWithDebitCard()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.settings_reissue_debit_card_fragment

    /**
     * createArguments builds the bundle that newInstance attaches, under the same "DEBIT_CARD" key
     * used for the result extra.
     */
    companion object {
        /**
         * creates a new instance using the provided parameter list
         * @param arguments parameter list
         */
        fun newInstance(arguments: Bundle?): ReissueDebitCardFragment {
            return ReissueDebitCardFragment().apply {
                this.arguments = arguments
            }
        }

        /**
         * helper to create arguments for this fragment
         * @param debitcard the selected debit card
         * @return the argument list
         */
        fun createArguments(debitcard: DebitCard): Bundle {
            return Bundle().apply {
                putParcelable("DEBIT_CARD", debitcard)

            }
        }
    }
}
