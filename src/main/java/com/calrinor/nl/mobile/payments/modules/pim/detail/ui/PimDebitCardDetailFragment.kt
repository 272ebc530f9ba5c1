/*
 * Shows one debit card's details and routes the user's actions on it. The payment instrument id
 * comes from the fragment arguments and is passed to a Koin-resolved view model. The view model's
 * view state (loading, error or result) is drawn into a binding inflated with the emerald theme.
 * Clicks become DebitCardDetailAction events sent to the view model, and its navigation stream
 * returns DetailScreen values that finish the activity, open settings, show the block bottom sheet
 * or start the unblock activity. The block sheet reports back through the child fragment manager,
 * and a successful suspension marks the card as changed before the activity returns its result.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.ui

import android.app.Activity
import androidx.core.os.bundleOf
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter.groupInFours
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.AccountData
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui.PimDebitCardUnblockActivity
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState
import com.calrinor.nl.mobile.payments.modules.pim.settings.ui.PimDebitCardSettingsActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.google.android.material.appbar.MaterialToolbar
import util.binding4.PimDebitCardDetailBinding
import util.cardblock.CardBlockFragment
import util.extensions.doNothing
import util.extensions.launch
import util.extensions.show
import util.extensions.hide
import util.parcel.ThemeUtils.getThemeColor
import util.scroll.ActiveStateListener
import util.state2.UiText
import util.theme.usingEmeraldTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Acts as the result listener for the block sheet, and as an ActiveStateListener whose isActive
 * call triggers a refresh.
 */
class PimDebitCardDetailFragment :
    Fragment(),
    FragmentResultListener,
    ActiveStateListener {

    // Resolves the view model with the payment instrument id as its parameter
    private val viewModel: PimDebitCardDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PimDebitCardDetailViewModel::class, null) {
            // This runs on first access of viewModel, which is the observe call in onViewCreated,
            // so a missing argument fails there rather than at construction.
            val paymentInstrumentId = readPaymentInstrumentId()
            org.koin.core.parameter.parametersOf(paymentInstrumentId)
        }
    }

    private val binding by viewBinding {
        // Inflation uses an inflater from the activity wrapped in the emerald theme, not the
        // inflater given to onCreateView, so the layout always takes that theme.
        PimDebitCardDetailBinding.inflate(LayoutInflater.from(requireActivity().usingEmeraldTheme()))
    }

    /**
     * Stays false until a successful suspension result arrives, and is sent back under
     * WAS_DEBIT_CARD_CHANGED when the activity finishes.
     */
    private var debitCardChanged: Boolean = false

    private fun readPaymentInstrumentId(): String {
        // requireNotNull throws IllegalArgumentException with the message below when the arguments
        // or the key are missing.
        return requireNotNull(
            arguments?.getString(PAYMENT_INSTRUMENT_ID),
            lazyMessage = { "paymentInstrumentId should be provided" }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater and container are ignored, and reading binding here creates the lazily
        // inflated view.
        return binding.root
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both streams are bound to viewLifecycleOwner, so updates stop when the view is destroyed
        // and resume for a recreated view.
        viewModel.viewState.observe(viewLifecycleOwner, ::handleState)
        viewModel.navigation.observe(viewLifecycleOwner, ::handleUiEvent)

        requireView().findViewById<MaterialToolbar>(ViewIds.profile_header_toolbar).setNavigationOnClickListener {
            viewModel.onEvent(DebitCardDetailAction.BackClick)
        }
        // The settings row sends CloseClick, and handleUiEvent opens the settings activity when
        // CloseScreen arrives.
        binding.settingsTitle.setOnClickListener {
            viewModel.onEvent(DebitCardDetailAction.CloseClick)
        }

        // The listener is set on childFragmentManager because showBlockSheet attaches the sheet
        // there, and onFragmentResult only acts on this key.
        childFragmentManager.setFragmentResultListener(
            "SUSPENSION_REQUEST_KEY",
            viewLifecycleOwner,
            this
        )
    }

    private fun handleState(state: DetailState) {
        when (state) {
            is DetailState.LoadingState -> {
                showLoading()
            }

            is DetailState.Error -> {
                showError(state)
            }

            is DetailState.Result -> {
                showContent(state)
            }
        }
    }

    private fun showLoading() {
        // Content is hidden while loading, but showError and showContent both make it visible
        // again.
        binding.debitCardLinearContent.hide()

        binding.contentStateLayout.showLoading()
    }

    private fun showError(state: DetailState.Error) {
        binding.debitCardLinearContent.show()
        // The error title is derived from the exception through ErrorData, using the activity as
        // context.
        val errorData = ErrorData(requireActivity(), state.exception)
        binding.contentStateLayout.showError(
            title = UiText.PlainText(errorData.title),
        )
    }

    private fun showContent(state: DetailState.Result) {
        binding.debitCardLinearContent.show()
        binding.contentStateLayout.showSuccess()

        val debitCardDetails = state.debitCardDetails

        // Every Result rebinds everything, so the click listeners and every show/hide choice
        // always match the latest card details.
        bindAllowedFunctions(debitCardDetails)
        bindCardDetails(debitCardDetails)
        updateCardStatus(debitCardDetails.state)
        updateConnectedAccount(
            account = debitCardDetails.account,
            cardState = debitCardDetails.state
        )
        updateSettingsVisibility(debitCardDetails.state)
        // Which actions the container offers comes from the state's allowedActions, not from the
        // card state.
        binding.allowedFunctionsContainer.updateActions(state.allowedActions)
        // Contact rows are shown only when the card is not resumable.
        setContactsVisible(debitCardDetails.isResumable)
    }

    private fun bindAllowedFunctions(debitCardDetails: DebitCardDetails) {
        binding.allowedFunctionsContainer.setActionListeners(
            onBlockClicked = createCardAction(debitCardDetails),
            onUnblockClicked = createOpenDetailsAction(debitCardDetails.paymentInstrumentId)
        )
    }

    /**
     * The lambda captures the details from the Result it was built for, and the card's sequence
     * number becomes cardPassNr in the block event.
     */
    private fun createCardAction(debitCardDetails: DebitCardDetails): () -> Unit =
        {
            viewModel.onEvent(
                DebitCardDetailAction.DebitCardBlockClick(
                    cardIban = debitCardDetails.technicalDebitCard.printedIban,
                    cardName = debitCardDetails.technicalDebitCard.printedNameLine1,
                    cardPassNr = debitCardDetails.cardSequenceNumber,
                    paymentInstrumentId = debitCardDetails.paymentInstrumentId,
                )
            )
        }

    private fun createOpenDetailsAction(paymentInstrumentId: String): () -> Unit =
        {
            viewModel.onEvent(DebitCardDetailAction.DebitCardUnblockClick(paymentInstrumentId))
        }

    private fun bindCardDetails(debitCardDetails: DebitCardDetails) {
        binding.largeCardView.apply {
            cardName = debitCardDetails.technicalDebitCard.printedNameLine1
            // If the formatter returns null, the IBAN field is set to an empty string.
            iban = groupInFours(debitCardDetails.technicalDebitCard.printedIban).orEmpty()
            pasNr = debitCardDetails.cardSequenceNumber
            cardDetailsState = debitCardDetails.state
        }
    }

    @Suppress("LongMethod")
    private fun updateCardStatus(cardState: CardState) {
        // ACTIVATED hides the subtitle and uses the positive color, and INACTIVE uses the
        // informative one. BLOCKED and TERMINATED share the blocked title and negative color and
        // differ only in subtitle text.
        when (cardState) {
            CardState.ACTIVATED -> {
                binding.cardStatusSubtitleTextView.hide()
                binding.cardStatusTitle.text = getString(R.string.profile_title_cardStatusActive)
                binding.cardStatusTitle.setTextColor(
                    getThemeColor(requireContext(), R.attr.emeraldColorPos400)
                )
            }

            CardState.INACTIVE -> {
                binding.cardStatusSubtitleTextView.text =
                    getString(R.string.profile_label_inactiveInformation)
                binding.cardStatusSubtitleTextView.show()
                binding.cardStatusTitle.text = getString(R.string.profile_title_cardStatusInactive)
                binding.cardStatusTitle.setTextColor(
                    getThemeColor(requireContext(), R.attr.emeraldColorInf400)
                )
            }

            CardState.BLOCKED -> {
                binding.cardStatusSubtitleTextView.text =
                    getString(R.string.profile_label_blockedInformation)
                binding.cardStatusSubtitleTextView.show()
                binding.cardStatusTitle.text = getString(R.string.profile_title_cardStatusBlocked)
                binding.cardStatusTitle.setTextColor(
                    getThemeColor(requireContext(), R.attr.emeraldColorNeg400)
                )
            }

            // TERMINATED deliberately reuses the blocked title and takes a subtitle without the
            // unblock text.
            CardState.TERMINATED -> {
                binding.cardStatusSubtitleTextView.text =
                    getString(R.string.profile_label_blockedInformationWithoutUnblock)
                binding.cardStatusSubtitleTextView.show()
                binding.cardStatusTitle.text = getString(R.string.profile_title_cardStatusBlocked)
                binding.cardStatusTitle.setTextColor(
                    getThemeColor(requireContext(), R.attr.emeraldColorNeg400)
                )
            }
        }
    }

    private fun updateConnectedAccount(
        account: AccountData,
        cardState: CardState
    ) {
        // The linked account is shown only for ACTIVATED cards, and every other state hides both
        // its header and its row.
        when (cardState) {
            CardState.ACTIVATED -> showConnectedAccount(account)
            CardState.INACTIVE,
            CardState.BLOCKED,
            CardState.TERMINATED -> hideConnectedAccount()
        }
    }

    private fun showConnectedAccount(account: AccountData) {
        val accountIban = groupInFours(account.accountId).orEmpty()
        binding.connectedAccountContractView.apply {
            contractName = account.accountType
            contractNumber = accountIban
            // The accessibility description joins the account type with the formatted IBAN through
            // a format string, so screen readers hear both together.
            contentDescription = "${account.accountType} " +
                getString(R.string.payment_label_iban_format, accountIban)
        }

        binding.connectedAccountHeaderTextView.show()
        binding.connectedAccountContractView.show()
    }

    private fun hideConnectedAccount() {
        binding.connectedAccountHeaderTextView.hide()
        binding.connectedAccountContractView.hide()
    }

    private fun setContactsVisible(isResumable: Boolean) {
        // A resumable card hides the contacts header, call, chat and divider, and a non-resumable
        // one shows all four.
        when (isResumable) {
            true -> {
                binding.contactsHeaderTextView.hide()
                binding.callTitle.hide()
                binding.chatTitle.hide()
                binding.divider.hide()
            }

            false -> {
                binding.contactsHeaderTextView.show()
                binding.callTitle.show()
                binding.chatTitle.show()
                binding.divider.show()
            }
        }
    }

    private fun showBlockSheet(blockWeb: DetailScreen.OpenDebitCardBlockDialogScreen) {
        // The sheet's arguments are copied straight from the navigation event, which
        // createCardAction filled from the current details.
        val cardBlockBlockBottomSheet = CardBlockFragment.newInstance(
            CardBlockFragment.createArguments(
                cardIban = blockWeb.cardIban,
                cardName = blockWeb.cardName,
                cardPassNr = blockWeb.cardPassNr,
                paymentInstrumentId = blockWeb.paymentInstrumentId,
            )
        )
        // The tag check keeps a second block sheet from stacking on the first when
        // OpenDebitCardBlockDialogScreen arrives again while one is still attached to the child manager.
        if (childFragmentManager.findFragmentByTag("BLOCK_BOTTOM_SHEET_DIALOG") == null) {
            cardBlockBlockBottomSheet.show(childFragmentManager, "BLOCK_BOTTOM_SHEET_DIALOG")
        }
    }

    /**
     * Each DetailScreen value maps to exactly one UI reaction.
     */
    private fun handleUiEvent(screen: DetailScreen) {
        when (screen) {
            is DetailScreen.FinishScreen -> {
                finishWithResult()
            }

            is DetailScreen.CloseScreen -> {
                // The settings activity is started on top of this one, and this screen is not
                // finished.
                startActivity(
                    PimDebitCardSettingsActivity.getStartIntent(
                        context = requireContext(),
                        paymentInstrumentId = readPaymentInstrumentId(),
                    )
                )
            }

            is DetailScreen.OpenDebitCardBlockDialogScreen -> {
                showBlockSheet(screen)
            }

            is DetailScreen.OpenDebitCardUnblockScreen -> {
                openCardUnblock(screen.paymentInstrumentId)
            }
        }
    }

    private fun openCardUnblock(paymentInstrumentId: String) {
        // Both return intents reopen this screen. Only the failure intent also sets forceRefresh,
        // so the unblock flow is handed the right one for each outcome.
        val unblockFailedIntent = PimDebitCardDetailActivity
            .createIntentWithForceRefresh(
                context = requireContext(),
                paymentInstrumentId = paymentInstrumentId,
                forceRefresh = true
            )

        val unblockSucceedIntent = PimDebitCardDetailActivity
            .createIntentWithForceRefresh(
                context = requireContext(),
                paymentInstrumentId = paymentInstrumentId
            )

        // The success intent goes in as finishIntent and the forced-refresh one as closeIntent.
        val startIntent = PimDebitCardUnblockActivity.getStartIntent(
            context = requireContext(),
            paymentInstrumentId = paymentInstrumentId,
            finishIntent = unblockSucceedIntent,
            closeIntent = unblockFailedIntent,
        )

        // The launch extension receives a lambda that produces the intent to start.
        launch {
            startIntent
        }
    }

    private fun finishWithResult() {
        // RESULT_OK is always set, whether or not the card changed, and the extra tells the caller
        // which case applies.
        val intent = Intent()
            .putExtra("WAS_DEBIT_CARD_CHANGED", debitCardChanged)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    private fun updateSettingsVisibility(cardState: CardState) {
        // Settings follow the same rule as the linked account, shown only for ACTIVATED cards.
        when (cardState) {
            CardState.ACTIVATED -> {
                binding.settingsTitle.show()
                binding.settingsHeaderTextView.show()
            }

            CardState.INACTIVE,
            CardState.BLOCKED,
            CardState.TERMINATED -> {
                binding.settingsTitle.hide()
                binding.settingsHeaderTextView.hide()
            }
        }
    }

    /**
     * The back event is sent first and the changed flag is set afterwards.
     */
    fun onDebitCardChanged() {
        viewModel.onEvent(DebitCardDetailAction.BackClick)
        debitCardChanged = true
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Results under any other key are ignored.
        when (requestKey) {
            "SUSPENSION_REQUEST_KEY" -> {
                handleSuspensionResult(result)
            }

            else -> doNothing()
        }
    }

    private fun handleSuspensionResult(result: Bundle) {
        // A missing key defaults to false, which leaves the screen unchanged.
        val isSuccess = result.getBoolean("SUCCESS_SUSPENSION_BUNDLE", false)

        when (isSuccess) {
            true -> {
                onDebitCardChanged()
            }

            false -> doNothing()
        }
    }

    /**
     * Every call asks the view model to refresh and always reports false.
     */
    override fun isActive(): Boolean {
        viewModel.onEvent(DebitCardDetailAction.RefreshClick)
        return false
    }

    companion object {
        internal const val PAYMENT_INSTRUMENT_ID = "PAYMENT_INSTRUMENT_ID"

        /**
         * A null bundle is accepted here, but readPaymentInstrumentId then throws when the view
         * model is first resolved.
         */
        fun newInstance(arguments: Bundle?) =
            PimDebitCardDetailFragment().apply {
                this.arguments = arguments
            }

        /**
         * This bundle is what newInstance expects, holding the id under PAYMENT_INSTRUMENT_ID.
         */
        fun createArguments(paymentInstrumentId: String): Bundle =
            bundleOf(
                PAYMENT_INSTRUMENT_ID to paymentInstrumentId,
            )
    }
}
