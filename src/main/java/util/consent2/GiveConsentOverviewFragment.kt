/*
 * Shows the details of one consent, identified by an id passed in the fragment arguments, and lets
 * the user pick the account it applies to. onViewCreated shows a loading state, registers
 * observers and then asks ConsentOverviewViewModel to fetch the consent. Each ConsentState the
 * view model emits then drives the screen: a content view, an error view with a retry action, a
 * result navigation or an external URL. An Overview state is bound by a set of bind helpers that
 * fill either the PIS layout or the primary contract layout and toggle the optional rows. Account
 * picks arrive through the activity-scoped SelectedAccountViewModel and are handed to the view
 * model and written into whichever contract layout is visible.
 */
package util.consent2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R as MisnapR
import util.paymentformatting.getHumanReadableAccountNumber
import util.accountselection.AccountSelectionAction
import util.accountswitcher.viewmodel.SelectedAccountViewModel
import util.amountformat.AmountFormatter
import util.binding4.GiveConsentOverviewBinding
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.isNotNullOrBlank
import util.extensions.openUrl
import util.extensions.showIf
import androidx.core.content.res.ResourcesCompat
import org.koin.core.parameter.parametersOf
import util.selectaccount.SelectAccountBottomSheet
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

/**
 * Key under which createArguments stores the consent id and from which the view model factory
 * reads it back.
 */
private const val EXTRA_CONSENT_ID = "EXTRA_CONSENT_ID"

class GiveConsentOverviewFragment : Fragment() {
    /**
     * Created on first access without locking, so it must only be touched from the main thread.
     * The first access is in observeViewModel, and requireArguments throws if no arguments were
     * set, so the fragment has to be built with newInstance(createArguments(id)). A bundle without
     * the key passes null as the consent id.
     */
    private val viewModel: ConsentOverviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ConsentOverviewViewModel::class, null) {
            parametersOf(
                requireArguments().getString(
                    EXTRA_CONSENT_ID
                )
            )
        }
    }

    /**
     * Inflated from the activity's LayoutInflater with no parent, so the inflater and container
     * given to onCreateView play no part in building the view.
     */
    private val binding by viewBinding {
        GiveConsentOverviewBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * Scoped to the activity, so every fragment of that activity that asks for it with
     * activityViewModels gets the same instance; here it only delivers account selection results.
     */
    private val sharedViewModel: SelectedAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so it only intercepts back presses
        // while the fragment is at least started. It removes itself first, then finishAffinity
        // closes this activity and the activities below it in the task that share its affinity,
        // instead of just popping the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            remove()
            requireActivity().finishAffinity()
        }
    }

    fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // All three parameters are ignored; the view is always the root of the binding.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading state and the default toolbar action are set before observers attach, and
        // the fetch starts only after the state observer is registered, so the first state it
        // produces is rendered.
        setupViews()
        observeViewModel()
        viewModel.fetchConsent()
    }

    private fun setupViews() {
        showLoadingState()
        // Default navigation action until an Overview arrives; showConsentDetailsInternal then
        // replaces this listener with one that cancels the consent instead.
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finishAffinity()
        }
    }

    private fun observeViewModel() {
        // Observed with the view lifecycle, so updates stop when the view is destroyed and resume
        // for a recreated view. The when is used as an expression, so every ConsentState case must
        // be handled here for it to compile. Completed is rendered as a generic server error whose
        // button fetches again, and SigningOfflineError reports status 1 with an empty code.
        viewModel.state.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ConsentState.Loading -> showLoadingState()
                is ConsentState.Overview -> showConsentDetailsInternal(event)
                is ConsentState.FetchError -> showErrorState(
                    lottieRawId = event.lottieRawId,
                    titleResId = event.titleResId,
                    subtitleResId = event.subtitleResId,
                    subtitleString = event.subtitleString,
                    buttonTextResId = event.buttonTextResId,
                    onRetry = {
                        event.redirectionUrl?.let {
                            // Retry for a fetch error only acts when the state carries a
                            // redirection URL; it opens that URL while this activity stays open,
                            // unlike the Redirect case, which also finishes it.
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(it)
                            ).run {
                                // flags += adds to the current flags; a new Intent starts with
                                // flags 0, so this leaves just FLAG_ACTIVITY_NEW_TASK set.
                                flags += Intent.FLAG_ACTIVITY_NEW_TASK
                                requireActivity().startActivity(this)
                            }
                        }
                    }
                )

                is ConsentState.Completed -> showErrorState(
                    lottieRawId = R.raw.feedback_error_noconnection,
                    titleResId = R.string.multiBanking_label_consentError,
                    subtitleResId = R.string.core_dialog_errorServerText,
                    subtitleString = null,
                    buttonTextResId = R.string.core_button_retry,
                    onRetry = { viewModel.fetchConsent() }
                )

                is ConsentState.Cancelled -> refreshData()
                is ConsentState.SigningError -> submitConsent(
                    consent = event.consent,
                    status = event.status,
                    code = event.code
                )

                is ConsentState.SigningOfflineError -> submitConsent(
                    consent = event.consent,
                    status = 1,
                    code = ""
                )

                is ConsentState.Redirect -> openUrlInternal(event.url)
            }.exhaustive
        }

        // redirection from contractSelection
        sharedViewModel.result.observe(viewLifecycleOwner) {
            // The selection is read through getContentIfNotHandled and cast to
            // PermissibleAccount?. A null result is ignored, while a non-null value of another
            // type would throw ClassCastException at the cast. Any other AccountSelectionAction is
            // ignored.
            when (it) {
                is AccountSelectionAction.AccountSelected -> {
                    val account = it.contract.getContentIfNotHandled() as PermissibleAccount?

                    if (account != null) {
                        // The PIS frame's visibility records which layout the current Overview
                        // bound: bindPisContract makes it VISIBLE and bindPrimaryContract makes it
                        // GONE, so the pick goes into the layout the user actually sees.
                        if (binding.giveConsentOverviewContractViewFramePis.visibility == View.VISIBLE) {
                            bindAccountPrimaryFrame(binding, account)
                        } else {
                            bindAccountSecondaryFrame(binding, account)
                        }
                    }
                }
                else -> doNothing()
            }
        }
    }

    private fun showLoadingState() {
        // Called from setupViews before any state arrives, and again for each Loading state.
        binding.contentState.showLoading()
    }

    private fun showConsentDetailsInternal(state: ConsentState.Overview) {
        binding.contentState.showSuccess()

        with(binding) {
            // Once details are shown, the toolbar's back arrow cancels the consent through the
            // view model instead of closing the task.
            toolbar.setNavigationOnClickListener {
                viewModel.cancelConsent()
            }

            // Unsupported consent types are reported back right away
            if (state.isNotSupported) {
                // Unsupported types are reported with status 405, and neither contract layout is
                // set up, but the header and rows below are still bound. PIS is checked before AIS
                // and CAF, so a state flagged for both takes the PIS layout.
                viewModel.navigateToResult(
                    consent = state.consentOverview.consent,
                    status = 405,
                    statusDescription = "405_NOT_SUPPORTED_TYPE"
                )
            } else if (state.isPis) {
                bindPisContract(binding, state)
            } else if (state.isAis || state.isCaf) {
                bindPrimaryContract(binding, state)
            }

            bindHeader(binding, state)
            bindDescription(binding, state)
            bindThirdParty(binding, state)
            bindReference(binding, state)
            bindDuration(binding, state)
            bindExecutionDate(binding, state)
            bindScope(binding, state)
            bindDetailsLink(binding, state)
            bindCancelButton(binding)
        }
    }

    private fun showErrorState(
        lottieRawId: Int,
        titleResId: Int,
        subtitleResId: Int?,
        subtitleString: String?,
        buttonTextResId: Int,
        onRetry: () -> Unit
    ) {
        with(binding) {
            contentState.showState(
                ContentState.Error(
                    image = ImageSpec.LottieAnimation(lottieRawId),
                    titleSpec = EmeraldTextViewSpec(
                        text = UiText.PlainText(getString(titleResId)),
                        textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                    ),
                    subtitleSpec = EmeraldTextViewSpec(
                        text = UiText.PlainText(
                            when {
                                // subtitleResId takes precedence when given; otherwise
                                // subtitleString is used, and if that is null too, toString yields
                                // the text "null".
                                subtitleResId != null -> getString(subtitleResId)
                                else -> subtitleString.toString()
                            }
                        )
                    ),
                    buttonSpecPrimary = EmeraldButtonSpec(
                        text = UiText.PlainText(getString(buttonTextResId)),
                        onClickAction = { onRetry() }
                    )
                )
            )
        }
    }

    private fun refreshData() {
        // A cancelled consent makes the view model open the consent details again through
        // openConsentDetails, rather than closing the screen.
        viewModel.openConsentDetails()
    }

    private fun submitConsent(
        consent: Consent,
        status: Int?,
        code: String?
    ) {
        // The caller's code becomes statusDescription; the SigningError branch passes the event's
        // own values, while the offline branch passes a fixed status of 1.
        viewModel.navigateToResult(
            consent = consent,
            status = status,
            statusDescription = code
        )
    }

    private fun bindPrimaryContract(
        binding: GiveConsentOverviewBinding,
        state: ConsentState.Overview
    ) {
        // Hides both PIS views and shows the primary frame, the mirror image of bindPisContract,
        // so the account-selection observer can tell the layouts apart by the PIS frame's
        // visibility.
        binding.giveConsentOverviewContentLayout.visibility = View.VISIBLE
        binding.giveConsentOverviewContractViewFramePis.visibility = View.GONE
        binding.giveConsentOverviewContractLayoutPis.visibility = View.GONE
        binding.giveConsentOverviewContractViewFrame.visibility = View.VISIBLE

        binding.giveConsentOverviewContractView.visibility = View.VISIBLE
        binding.giveConsentOverviewContractView.contractNumber =
            state.permissibleAccount.getHumanReadableAccountNumber()
        binding.giveConsentOverviewContractView.contractDescription =
            state.permissibleAccount.accountDisplayName
        binding.giveConsentOverviewContractView.contractName =
            state.permissibleAccount.accountHolderName

        // The balance is turned into text and parsed back together with the account currency, so
        // that AmountFormatter receives an Amount.
        binding.giveConsentOverviewContractView.contractAmount = AmountFormatter.format(
            Amount.parse(
                state.permissibleAccount.balance.toString(),
                state.permissibleAccount.currency
            )
        )

        binding.giveConsentOverviewContractView.contractIcon = ResourcesCompat.getDrawable(
                resources,
                R.drawable.core_icon_placeholder_grey_layer_big,
                requireActivity().theme
            )

        // The sheet receives the account and overview captured from this Overview state; accounts
        // picked later through bindAccountSecondaryFrame do not change what it is given. It is
        // shown on the activity's fragment manager with an empty tag, and the overview-shown event
        // is tracked on each open.
        binding.giveConsentOverviewContractView.setOnClickListener {
            val overview = state.consentOverview
            val selectAccountSheet = SelectAccountBottomSheet.newInstance(
                state.permissibleAccount,
                overview
            )
            selectAccountSheet.show(requireActivity().supportFragmentManager, "")

            viewModel.trackOverviewShown()
        }
    }

    private fun bindPisContract(
        binding: GiveConsentOverviewBinding,
        state: ConsentState.Overview
    ) {
        // Shows both PIS views and hides the primary frame; the account-selection observer relies
        // on this visibility to route later picks here.
        binding.giveConsentOverviewContentLayout.visibility = View.VISIBLE
        binding.giveConsentOverviewContractLayoutPis.visibility = View.VISIBLE
        binding.giveConsentOverviewContractViewFramePis.visibility = View.VISIBLE
        binding.giveConsentOverviewContractViewFrame.visibility = View.GONE

        binding.contractViewPis.contractNumber =
            state.permissibleAccount.getHumanReadableAccountNumber()
        binding.contractViewPis.contractName =
            state.permissibleAccount.accountHolderName
        binding.contractViewPis.contractDescription =
            state.permissibleAccount.accountDisplayName

        binding.contractViewPis.contractAmount = AmountFormatter.format(
            Amount.parse(
                state.permissibleAccount.balance.toString(),
                state.permissibleAccount.currency
            )
        )

        binding.contractViewPis.contractIcon = ResourcesCompat.getDrawable(
                resources,
                R.drawable.core_icon_placeholder_grey_layer_big,
                requireActivity().theme
            )

        // The counterparty row shows the payee from the state and its preformatted amount, not an
        // account balance, with a card icon instead of the placeholder.
        binding.counterpartyContractView.contractNumber = state.counterPartyAccountNumber.toString()
        binding.counterpartyContractView.contractName = state.counterPartyName.toString()
        binding.counterpartyContractView.contractAmount = state.formattedAmount
        binding.counterpartyContractView.contractIcon = ResourcesCompat.getDrawable(
                resources,
                MisnapR.drawable.pr_cards_card,
                requireActivity().theme
            )

        // Same behaviour as the primary contract click: it opens the account sheet with the
        // account captured at bind time and tracks the overview-shown event.
        binding.contractViewPis.setOnClickListener {
            val overview = state.consentOverview
            val selectAccountSheet = SelectAccountBottomSheet.newInstance(
                state.permissibleAccount,
                overview
            )
            selectAccountSheet.show(requireActivity().supportFragmentManager, "")

            viewModel.trackOverviewShown()
        }
    }

    private fun bindDescription(binding: GiveConsentOverviewBinding, state: ConsentState.Overview) {
        // The bubble is hidden when remittanceInfo is null or blank, yet its text is still
        // assigned.
        binding.giveConsentOverviewDescriptionBubbleLayout.showIf {
            state.remittanceInfo.isNotNullOrBlank()
        }

        binding.giveConsentOverviewDescriptionBubble.text = state.remittanceInfo.toString()
    }

    private fun bindHeader(binding: GiveConsentOverviewBinding, state: ConsentState.Overview) {
        binding.giveConsentOverviewHeaderTitle.text = getString(state.headerResId)
    }

    private fun bindThirdParty(binding: GiveConsentOverviewBinding, state: ConsentState.Overview) {
        // The third-party divider needs both a client name and remittance info, while the label
        // needs only the client name.
        binding.giveConsentOverviewThirdPartyLabel.showIf { state.clientName.isNotNullOrBlank() }
        binding.giveConsentOverviewThirdPartyDivider.showIf {
            state.clientName.isNotNullOrBlank() && state.remittanceInfo.isNotNullOrBlank()
        }
        binding.giveConsentOverviewThirdPartyLabel.value = state.clientName.toString()
    }

    private fun bindReference(binding: GiveConsentOverviewBinding, state: ConsentState.Overview) {
        binding.giveConsentOverviewReferenceLabel.showIf { state.reference.isNotNullOrBlank() }
        binding.giveConsentOverviewReferenceDivider.showIf { state.reference.isNotNullOrBlank() }
        binding.giveConsentOverviewReferenceLabel.value = state.reference.toString()
    }

    private fun bindDuration(binding: GiveConsentOverviewBinding, state: ConsentState.Overview) {
        // The duration row appears only for AIS or CAF consents that have duration text; for a PIS
        // consent it stays hidden even when the text is present.
        binding.giveConsentOverviewDurationLabel.showIf {
            state.durationFormatted.isNotNullOrBlank() && (state.isAis || state.isCaf)
        }

        binding.giveConsentOverviewDurationDivider.showIf {
            state.durationFormatted.isNotNullOrBlank() && (state.isAis || state.isCaf)
        }

        // The formatted duration is inserted into the days format string even when the row is
        // hidden.
        binding.giveConsentOverviewDurationLabel.value =
            getString(R.string.multiBanking_label_days_format, state.durationFormatted)
    }

    private fun bindExecutionDate(
        binding: GiveConsentOverviewBinding,
        state: ConsentState.Overview
    ) {
        // The execution date row is shown and filled from state.formattedIban.
        binding.giveConsentOverviewExecutionDate.showIf { state.formattedIban.isNotNullOrBlank() }
        binding.giveConsentOverviewExecutionDateDivider.showIf { state.formattedIban.isNotNullOrBlank() }
        binding.giveConsentOverviewExecutionDate.value = state.formattedIban.toString()
    }

    private fun bindScope(binding: GiveConsentOverviewBinding, state: ConsentState.Overview) {
        // Same gate as the duration row: scope text must be present and the consent must be AIS or
        // CAF.
        binding.giveConsentOverviewScopeLabel.showIf {
            state.scopeText.isNotNullOrBlank() && (state.isAis || state.isCaf)
        }
        binding.giveConsentOverviewScopeDivider.showIf {
            state.scopeText.isNotNullOrBlank() && (state.isAis || state.isCaf)
        }
        binding.giveConsentOverviewScopeLabel.value = state.scopeText
    }

    private fun bindAccountPrimaryFrame(
        binding: GiveConsentOverviewBinding,
        account: PermissibleAccount
    ) {
        // The view model learns of the pick before the views change; focus then moves to the PIS
        // frame and its name, description, number and balance are replaced, while the icon keeps
        // its bound drawable.
        viewModel.selectAccount(account)
        binding.giveConsentOverviewContractViewFramePis.requestFocus()
        binding.contractViewPis.contractName = account.accountHolderName
        binding.contractViewPis.contractDescription = account.accountDisplayName
        binding.contractViewPis.contractNumber = account.getHumanReadableAccountNumber()
        binding.contractViewPis.contractAmount =
            AmountFormatter.format(
                Amount.parse(
                    account.balance.toString(),
                    account.currency
                )
            )
    }

    private fun bindAccountSecondaryFrame(
        binding: GiveConsentOverviewBinding,
        account: PermissibleAccount
    ) {
        // Same steps as bindAccountPrimaryFrame, but writes into the primary contract view used
        // for AIS and CAF consents.
        viewModel.selectAccount(account)
        binding.giveConsentOverviewContractViewFrame.requestFocus()
        binding.giveConsentOverviewContractView.contractName = account.accountHolderName
        binding.giveConsentOverviewContractView.contractDescription = account.accountDisplayName
        binding.giveConsentOverviewContractView.contractNumber = account.getHumanReadableAccountNumber()
        binding.giveConsentOverviewContractView.contractAmount =
            AmountFormatter.format(
                Amount.parse(
                    account.balance.toString(),
                    account.currency
                )
            )
    }

    private fun bindDetailsLink(
        binding: GiveConsentOverviewBinding,
        state: ConsentState.Overview
    ) {
        // Tracks the secondary action before handing privacyLink to the openUrl extension on the
        // activity.
        binding.externalLink.setOnClickListener {
            viewModel.trackOverviewSecondary()
            requireActivity().openUrl(state.privacyLink)
        }
    }

    private fun bindCancelButton(binding: GiveConsentOverviewBinding) {
        binding.button.setOnClickListener {
            // cancelConsent tracks the close itself.
            viewModel.cancelConsent()
        }
    }

    private fun openUrlInternal(url: String) {
        // Starts the URL in a new task and then finishes the hosting activity, so the screen
        // closes once the URL is opened.
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(this)
            activity?.finish()
        }
    }

    companion object {
        /**
         * A null bundle is accepted here but makes requireArguments throw when the view model is
         * first used.
         */
        fun newInstance(arguments: Bundle?): GiveConsentOverviewFragment {
            return GiveConsentOverviewFragment().also { fragment ->
                fragment.arguments = arguments
            }
        }

        /**
         * Builds the bundle the view model factory reads; the id goes under EXTRA_CONSENT_ID.
         */
        fun createArguments(consentId: String): Bundle {
            return Bundle().apply {
                putString(
                    EXTRA_CONSENT_ID,
                    consentId
                )
            }
        }
    }
}
