package util.mutationdetails

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel.NewMutationDetailsUiModel
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.MutationSheetProvider
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider.SheetType
import org.koin.android.ext.android.get
import util.extensions.observeAndLaunch
import util.jd.TikkieRouteHandler
import util.payment3.MenuAction
import util.signing4.SigningNavigation
import util.extensions.toSpannableBuilder
import util.mutation.MutationDetailsInfo
import util.mutationhistory2.MutationHistoryAction
import util.mutations2.MutationNavigation
import util.mutations2.MutationUiState

/**
 * Details of one booked mutation, driven by NewMutationDetailsViewModel.
 */
class MutationDetailsFragment : BaseFragment() {

    private val viewModel: NewMutationDetailsViewModel by viewModel {
        parametersOf(
            requireArguments().getParcelable<Contract>("extra_param_contract"),
            requireArguments().getParcelable<MutationItem>("extra_param_mutation"),
            requireArguments().getParcelable<MutationDetailsInfo>("extra_param_details")
        )
    }

    override fun getLayoutId() = R.layout.mutation_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner, Observer { navigation ->
            when (navigation) {
                is MutationNavigation.NavigateToTransfers -> navigation.navigationIntent
                is MutationNavigation.NavigateToTikkie -> navigation.navigationIntent
                is MutationNavigation.NavigateToMutationHistoryDetails -> navigation.navigationIntent
                is MutationNavigation.NavigateToMutationPdfPreview -> navigation.navigationIntent
            }?.getContentIfNotHandled()?.navigateFrom(this)
        })
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            if (state is MutationUiState.PopulateUi) renderUiModel(state.uiModel)
        })
        // The middle action shares the mutation: it opens its PDF preview.
        view.findViewById<View>(R.id.mutation_middle_button).setOnClickListener { viewModel.handleAction(MutationHistoryAction.LoadMutationDetailsPdf) }
        setupTikkie(view)
    }

    /**
     * The Tikkie action: with the Tikkie app installed it opens the request's pre-fill screen; without it, a sheet
     * whose primary button leads to the store.
     */
    private fun setupTikkie(view: View) {
        val sheets = get<MutationSheetProvider>()
        val sheet = sheets.createBottomSheet(requireActivity(), SheetType.MUTATION_TIKKIE)
        val tikkie = sheets.getInfoUiModel(requireActivity())
        val routes = sheets.getSheetViewModel(requireActivity(), requireArguments())
        tikkie.uiState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                SigningNavigation.ToDone -> routes.handleRoute(TikkieRouteHandler.Route.PreFillRoute)
                SigningNavigation.ToHome -> sheet.show()
                SigningNavigation.ToOverview -> sheet.dismiss()
            }
        })
        routes.getIntentData().observeAndLaunch(this)
        sheet.setOnDismissListener { tikkie.onEvent(MenuAction.OnDismissMenu()) }
        sheet.findViewById<View>(R.id.contextual_dismiss_button)!!.setOnClickListener { sheet.dismiss() }
        sheet.findViewById<View>(R.id.contextual_primary_button)!!.setOnClickListener {
            routes.handleRoute(TikkieRouteHandler.Route.TikkieAppRoute)
            tikkie.onEvent(MenuAction.OnDismissMenu(false))
        }
        view.findViewById<View>(R.id.mutation_tikkie_button).setOnClickListener { tikkie.onEvent(MenuAction.MenuClosed) }
    }

    private fun renderUiModel(uiModel: NewMutationDetailsUiModel) {
        requireView().findViewById<TextView>(R.id.mutation_name).text = uiModel.headerUiModel.alias
        requireView().findViewById<TextView>(R.id.mutation_account).text = uiModel.headerUiModel.subtitle
        requireView().findViewById<TextView>(R.id.mutation_amount).text = uiModel.headerUiModel.getAmount()?.toSpannableBuilder()
        requireView().findViewById<TextView>(R.id.mutation_execution_date).text = uiModel.infoUiModel.transactionDateTime
        requireView().findViewById<TextView>(R.id.mutation_description).text = uiModel.infoUiModel.description
        requireView().findViewById<View>(R.id.mutation_tikkie_button).visibility = if (uiModel.actionsUiModel.isTikkieAllowed) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    companion object {
        fun newInstance(args: Bundle?) = MutationDetailsFragment().apply { arguments = args }

        fun createArguments(contract: Contract, mutationItem: MutationItem, mutationDetailsInfo: MutationDetailsInfo) =
            Bundle().apply {
                putParcelable("extra_param_contract", contract)
                putParcelable("extra_param_mutation", mutationItem)
                putParcelable("extra_param_details", mutationDetailsInfo)
            }
    }
}
