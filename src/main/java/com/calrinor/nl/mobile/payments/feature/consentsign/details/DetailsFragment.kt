/*
 * Shows a consent's details screen. It starts in a loading state, asks ConsentDetailsViewModel to
 * load the consent named by the navigation arguments, and fills the contract, summary, date,
 * description and third-party views once a Loaded overview arrives. Account choices made on
 * another screen reach it through the activity-scoped AccountSelectViewModel. Each choice updates
 * the shown contract and is forwarded to the details view model. Both back presses and the
 * toolbar's navigation icon call finishAffinity instead of popping back. onViewCreated sets up the
 * toolbar and observers before it starts the load.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.accountevent.AccountSelectionEvent
import util.accountselect.AccountSelectViewModel
import util.amountformat.AmountFormatter
import util.consentsign.ConsentSignFullBinding
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.isNotNullOrBlank
import util.extensions.openUrlSafely
import util.extensions.showIf
import androidx.core.content.res.ResourcesCompat
import util.overview.OverviewState
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DetailsFragment : Fragment() {

    /**
     * Inflated with the activity's LayoutInflater, not the inflater handed to onCreateView, which
     * only returns its rootView.
     */
    private val binding: ConsentSignFullBinding by viewBinding {
        ConsentSignFullBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    private val navArgs: DetailsFragmentArgs by navArgs()
    /**
     * Shared at activity scope, so an account picked on another screen of the same activity
     * arrives here through its state.
     */
    private val accountViewModel: AccountSelectViewModel by activityViewModels()

    /**
     * Resolved through Koin on first access. NONE skips synchronisation, which relies on every
     * read happening on the main thread, as lifecycle callbacks and observers here do.
     */
    private val detailsViewModel: ConsentDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ConsentDetailsViewModel::class, null, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle. On back it first removes itself so later presses are
        // not routed here, then finishes this activity and those below it in the task with the
        // same affinity.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            remove()
            requireActivity().finishAffinity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        observeViewModels()
        // consentId and consentSeqId come from the navigation arguments, and the load starts only
        // after both observers are attached.
        detailsViewModel.loadConsent(navArgs.consentId, navArgs.consentSeqId)
    }

    private fun setupToolbar() {
        // Loading stays up until a Loaded overview switches the layout to Success; any other
        // OverviewState is ignored, so it leaves the loading state showing.
        showLoadingState()
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finishAffinity()
        }
    }

    private fun showLoadingState() {
        binding.contentStateLayout.showState(ContentState.Loading())
    }

    private fun observeViewModels() {
        observeOverview()
        observeAccount()
    }

    private fun observeOverview() {
        detailsViewModel.consent.observe(viewLifecycleOwner) { overview ->
            when (overview) {
                is OverviewState.Loaded -> showOverview(overview)
                else -> doNothing()
            }.exhaustive
        }
    }

    private fun observeAccount() {
        accountViewModel.state.observe(viewLifecycleOwner) { event ->
            when (event) {
                is AccountSelectionEvent.AccountSelected -> {
                    val account = event.contract
                    binding.frameContainer.requestFocus()
                    // The selected account goes to the view model before the contract view is
                    // rebound. Here the name comes from accountDisplayName, while bindOverview
                    // uses accountHolderName for the initial account.
                    detailsViewModel.selectAccount(account)
                    binding.contractView.contractName = account.accountDisplayName.toString()
                    binding.contractView.contractNumber = account.accountNumber.toString()
                    // Balance is formatted through AmountFormatter with the account's own currency.
                    binding.contractView.contractAmount = AmountFormatter.format(
                        Amount.parse(
                            account.balance.toString(),
                            account.currency.toString(),
                        )
                    )
                }
                else -> doNothing()
            }
        }.exhaustive
    }

    /**
     * Switches to Success, then binds every section from the same Loaded state. The privacy link
     * handler calls untrackConsentEvents before opening overview.privacyLink.
     */
    private fun showOverview(overview: OverviewState.Loaded) {
        binding.contentStateLayout.showState(ContentState.Success())
        bindOverview(
            binding = binding,
            overview = overview.consentOverview,
            account = overview.currentPermissibleAccount,
        )
        bindSummary(binding, overview)
        bindExecutionDate(binding, overview.executionDate)
        bindDescription(binding, overview.paymentReference)
        bindThirdParty(binding, overview.clientName)
        binding.emeraldTitle.setOnClickListener {
            detailsViewModel.untrackConsentEvents()
            requireActivity().openUrlSafely(overview.privacyLink)
        }
    }

    private fun bindOverview(
        binding: ConsentSignFullBinding,
        overview: ConsentOverview,
        account: PermissibleAccount,
    ) {
        binding.contractView.contractNumber = account.accountNumber.toString()
        binding.contractView.contractName = account.accountHolderName.toString()
        // Balance and currency are turned into strings and parsed into an Amount before
        // formatting. For example, a balance whose toString is "12.5" with currency "EUR" is
        // parsed from those two strings.
        val formatter = AmountFormatter.format(
            Amount.parse(
                account.balance.toString(),
                account.currency.toString(),
            )
        )
        binding.contractView.contractAmount = formatter
        binding.contractView.contractIcon = (
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_details_contract,
                requireActivity().theme
            )
        )
        // Builds directions carrying both the overview and the account bound at this moment, not a
        // later selection.
        binding.contractView.setOnClickListener {
            val navDirections = ConsentDetailsDirections.create(
                overview,
                account
            )
            // Only navigate while this screen is still the current destination
            if (findNavController().currentDestination?.id == R.id.consentDetailsFragment) {
                // A tap that arrives after an earlier navigation has already left this screen
                // finds another current destination and is ignored.
                findNavController().navigate(navDirections)
            }
        }
    }

    private fun bindSummary(
        binding: ConsentSignFullBinding,
        overview: OverviewState.Loaded,
    ) {
        // The payee's IBAN, amount and name are already strings in the Loaded state and are shown
        // as given.
        binding.secondContractView.contractNumber = overview.payeeIban
        binding.secondContractView.contractAmount = overview.formattedAmount
        binding.secondContractView.contractName = overview.payeeName
    }

    private fun bindExecutionDate(
        binding: ConsentSignFullBinding,
        executionDate: String,
    ) {
        // The label and separator show only for a non-blank date, so "" or "  " hides both. The
        // value is assigned either way.
        binding.dynamicLabel.showIf { executionDate.isNotNullOrBlank() }
        binding.separator.showIf { executionDate.isNotNullOrBlank() }
        binding.dynamicLabel.value = executionDate
    }

    private fun bindDescription(
        binding: ConsentSignFullBinding,
        description: String,
    ) {
        // The payment reference follows the same rule: the footer and divider hide together when
        // it is blank.
        binding.footerLayout.showIf { description.isNotNullOrBlank() }
        binding.divider.showIf { description.isNotNullOrBlank() }
        binding.titleText.text = description
    }

    private fun bindThirdParty(
        binding: ConsentSignFullBinding,
        thirdParty: String,
    ) {
        // The client name drives the detail label and bottom divider in the same way.
        binding.detailLabel.showIf { thirdParty.isNotNullOrBlank() }
        binding.bottomDivider.showIf { thirdParty.isNotNullOrBlank() }
        binding.detailLabel.value = thirdParty
    }
}
