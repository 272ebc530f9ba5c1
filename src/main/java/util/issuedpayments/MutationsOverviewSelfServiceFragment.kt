/*
 * Shows the self-service items of the contract passed in its arguments and sends the user's
 * choices back to the view model. The view model is built with the contract read from the
 * arguments. It then pushes list states through uiState, which fill the adapter, and one-off
 * effects through uiEvent, which the fragment carries out: navigating, opening a URL, going back
 * or closing the activity. Taps on list items reach this fragment as the adapter's listener and go
 * on to the view model as navigation events.
 */
package util.issuedpayments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.router.MutationsOverviewSelfServiceRouter.IntentType
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewSelfServiceViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import util.actions.IntentEffect
import util.actions.ListEffect
import util.event2.NavigationEvent
import util.extensions.identity
import util.mutationoverview.MutationsOverviewActionListener
import util.mutationoverview.MutationsOverviewAdapter
import util.parcel.ContextUtils

/**
 * Self-service list of a contract: the actions and web items the view model builds for it.
 */
class MutationsOverviewSelfServiceFragment : BaseFragment(), MutationsOverviewActionListener {

    /**
     * Created on first use in onViewCreated. requireArguments throws if the fragment was made
     * without arguments, and a missing contract entry reaches the view model as null.
     */
    private val viewModel: MutationsOverviewSelfServiceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MutationsOverviewSelfServiceViewModel::class, null) {
            parametersOf(requireArguments().getParcelable<Contract>(EXTRA_PARAM_CONTRACT))
        }
    }

    /**
     * The fragment itself is the adapter's listener, so item taps arrive in onIntentTypeSelected
     * and onWebItemSelected.
     */
    private val adapter = MutationsOverviewAdapter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialToolbar>(R.id.mutations_self_service_toolbar)
            .setNavigationOnClickListener { requireActivity().finish() }
        view.findViewById<RecyclerView>(R.id.mutations_self_service_list).adapter = adapter

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ListEffect.PopulateUi -> adapter.setItems(state.list)
                is ListEffect.ClearList -> adapter.setItems(emptyList())
            }.identity()
        }
        // Observed with the view lifecycle, so effects stop arriving once the view is destroyed.
        viewModel.uiEvent.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is IntentEffect.NavigateToIntent -> effect.intent.navigateFrom(this)
                is IntentEffect.NavigateToWeb -> effect.url.handle { ContextUtils.openUrl(activity, it) }
                is IntentEffect.GoBack -> requireActivity().onBackPressed()
                is IntentEffect.CloseScreen -> requireActivity().finish()
                // The effect value can be null, and a null does nothing.
                null -> Unit
            }.identity()
        }
    }

    override fun onIntentTypeSelected(intentType: IntentType, analyticsEvent: AnalyticsEvent?) {
        viewModel.onEvent(NavigationEvent.OnIntentButtonClick(intentType, analyticsEvent))
    }

    override fun onWebItemSelected(appToWebItemType: AppToWebItemType, analyticsEvent: AnalyticsEvent?) {
        viewModel.onEvent(NavigationEvent.OnWebItemClicked(appToWebItemType, analyticsEvent))
    }

    override fun getLayoutId(): Int = R.layout.mutations_overview_self_service_fragment

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    companion object Factory {
        private const val EXTRA_PARAM_CONTRACT = "extra_param_contract"

        fun newInstance(arguments: Bundle?): MutationsOverviewSelfServiceFragment =
            MutationsOverviewSelfServiceFragment().apply { setArguments(arguments) }

        /**
         * Builds only the argument bundle carrying the contract; pass it to the other newInstance
         * to get the fragment.
         */
        fun newInstance(contract: Contract): Bundle =
            Bundle().apply { putParcelable(EXTRA_PARAM_CONTRACT, contract) }
    }
}
