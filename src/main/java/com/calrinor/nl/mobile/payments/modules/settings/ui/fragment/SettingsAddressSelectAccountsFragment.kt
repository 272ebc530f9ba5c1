/*
 * Shows a checkable list of representative-customer accounts and sends every user action to an
 * injected view model as a RepresentativeCustomerEvent. The fragment observes two streams from
 * that view model: UI states, which switch the content-state layout between loading, list and
 * error, and navigation events, which open signing, leave through the close intent or go back.
 * Checking a row travels from the adapter to onAccountChecked and on to the view model, and any
 * new list it publishes returns through renderUiState. Callers build the argument bundle with
 * createArguments and pass it to newInstance, because the intents and init params are read back
 * from those arguments.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressSelectAccountsInitParams
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.RepresentativeCustomerEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SigningEvent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SigningObjectState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAddressSelectAccountsViewModel
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.changeaddress.signing.SigningIntentBuilder
import util.extensions.launch
import util.extensions.setDivider
import util.addressaccounts.AddressAccountListAdapter
import util.state2.ImageSpec
import util.state2.UiText

class SettingsAddressSelectAccountsFragment : BaseFragment(),
    AddressAccountListAdapter.OnAccountCheckedListener {

    /**
     * The injection is lazy, so arguments are only read on first access, in observeViewModel. If
     * INIT_PARAMS is absent or of another type, the safe cast passes null to the view model's
     * parameters instead of throwing.
     */
    private val viewModel: SettingsAddressSelectAccountsViewModel by inject {
        parametersOf(arguments?.getParcelable<AddressSelectAccountsInitParams>(INIT_PARAMS) as? AddressSelectAccountsInitParams)
    }
    private val adapter: AddressAccountListAdapter by inject()
    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight
    override fun getLayoutId(): Int = R.layout.settings_address_select_accounts_fragment
    /**
     * Lazy as well, so requireActivity only runs when the first OpenSigningScreen event arrives,
     * which happens while the fragment is attached.
     */
    private val intentFactory: SigningIntentBuilder by inject { parametersOf(requireActivity()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before observing, so toolbar, button and list listeners are already in
        // place when the first state is rendered.
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed. If the view is recreated, new observers are added without duplicating the old
        // ones.
        viewModel.getResult().observe(viewLifecycleOwner) { uiState ->
            renderUiState(uiState)
        }
        viewModel.getNavigation().observe(viewLifecycleOwner) { target ->
            navigateToTarget(target)
        }
    }

    private fun renderUiState(uiState: SigningObjectState) {
        when (uiState) {
            is SigningObjectState.SelectRepresentativeCustomers -> {
                val stateLayout =
                    requireView().findViewById<EmeraldContentStateLayout>(R.id.contentStateLayout)
                stateLayout.showSuccess()
                adapter.submitList(uiState.representativeCustomers)
                // The label is recomputed from the same list on every state, so it follows each
                // check change the view model sends back.
                updateContinueLabel(uiState.representativeCustomers)
            }
            is SigningObjectState.SigningObjectEmpty -> {
                val stateLayout =
                    requireView().findViewById<EmeraldContentStateLayout>(R.id.contentStateLayout)
                stateLayout.showLoading()
            }

            is SigningObjectState.ErrorLoadingSigningObject -> {
                // ErrorData turns the raw error into a title and message, which become the error
                // view's texts.
                val errorData = ErrorData(requireActivity(), uiState.error)
                val stateLayout =
                    requireView().findViewById<EmeraldContentStateLayout>(R.id.contentStateLayout)
                stateLayout.showError(
                    // The error image is taken from the facial capture module's resources
                    image = ImageSpec.DrawableResource(com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage),
                    title = UiText.PlainText(errorData.title),
                    subtitle = UiText.PlainText(errorData.message),
                )
            }
        }
    }

    private fun navigateToTarget(target: SigningEvent) {
        when (target) {
            is SigningEvent.OpenSigningScreen -> {
                // The finish intent is read from the arguments here and handed to the signing
                // flow. If the argument is missing, the exception appears only at this point, not
                // when the fragment is created.
                val intent = intentFactory.buildChangeAddressSigningIntent(
                    target.changeAddressSigningInfo,
                    getFinishIntent()
                )
                // The intent is built before the lambda, so the lambda only returns a ready value.
                launch { intent }
            }

            is SigningEvent.SigningBack -> {
                val intent = getCloseIntent()
                launch { intent }
            }

            is SigningEvent.SigningDismiss -> {
                // Dismissal takes the activity's normal back path instead of launching an intent.
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Counts only items whose isSelected is true. For example, three items with none selected show
     * "skip", and one selected out of three shows "continue". The button always sends the same
     * event whatever its label says.
     */
    private fun updateContinueLabel(representativeCustomers: List<AddressAccountItem>) {
        val selectedCustomers = representativeCustomers.filter { it.isSelected }
        if (selectedCustomers.isEmpty())
            requireView().findViewById<MaterialButton>(R.id.continueButton)
                .setText(R.string.core_button_skip)
        else
            requireView().findViewById<MaterialButton>(R.id.continueButton)
                .setText(R.string.core_button_continue)
    }

    private fun setupViews() {
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
            .setNavigationOnClickListener {
                // The toolbar navigation icon sends RepresentativeCustomersDone, while the close
                // menu item below sends RepresentativeCustomersBack.
                viewModel.handleEvent(RepresentativeCustomerEvent.RepresentativeCustomersDone)
            }
        requireView().findViewById<MaterialToolbar>(R.id.toolbar)
            .setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_close -> {
                        viewModel.handleEvent(RepresentativeCustomerEvent.RepresentativeCustomersBack)
                        // Returning true marks the click as handled. Any other item returns false,
                        // so other handlers can still act on it.
                        true
                    }
                    else -> false
                }
            }
        requireView().findViewById<MaterialButton>(R.id.continueButton)
            .setOnClickListener {
                viewModel.handleEvent(RepresentativeCustomerEvent.RepresentativeCustomersReset)
            }
        // Registers this fragment so checkbox toggles in the adapter reach onAccountChecked.
        adapter.setCheckedListener(this@SettingsAddressSelectAccountsFragment)
        requireView().findViewById<RecyclerView>(R.id.accountsRecyclerView).apply {
            // The qualified name is needed because inside apply, a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@SettingsAddressSelectAccountsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            setDivider(R.drawable.emerald_list_divider)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onAccountChecked(representativeCustomer: RepresentativeCustomer, isChecked: Boolean) {
        viewModel.handleEvent(
            RepresentativeCustomerEvent.RepresentativeCustomerCheckStateChanged(
                representativeCustomer,
                isChecked
            )
        )
    }

    /**
     * Both intent getters throw IllegalArgumentException when the key is missing or the arguments
     * are null. They never return null.
     */
    private fun getCloseIntent(): Intent = arguments?.getParcelable<Intent>(CLOSE_INTENT)
        ?: throw IllegalArgumentException("closeIntent argument should be always provided.")

    private fun getFinishIntent(): Intent = arguments?.getParcelable<Intent>(FINISH_INTENT)
        ?: throw IllegalArgumentException("finishIntent argument should be always provided.")


    companion object {
        internal const val FINISH_INTENT = "FINISH_INTENT"
        internal const val CLOSE_INTENT = "CLOSE_INTENT"
        internal const val INIT_PARAMS = "INIT_PARAMS"

        // The bundle is expected to come from createArguments. Any of its three keys that is
        // missing only fails later, when that value is read.
        fun newInstance(args: Bundle): SettingsAddressSelectAccountsFragment {
            return SettingsAddressSelectAccountsFragment().apply { arguments = args }
        }

        fun createArguments(
            finishIntent: Intent,
            closeIntent: Intent,
            initParams: AddressSelectAccountsInitParams
        ): Bundle {
            // The keys match the constants above, which are the same ones the getters and the view
            // model injection read back.
            return bundleOf(
                FINISH_INTENT to finishIntent,
                CLOSE_INTENT to closeIntent,
                INIT_PARAMS to initParams,
            )
        }
    }
}
