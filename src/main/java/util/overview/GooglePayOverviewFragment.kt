package util.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewData
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.overview.viewmodel.binding.uimodel.GooglePayOverviewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.binding4.GooglePayOverviewBinding
import util.callback6.ErrorActionListener
import util.callback6.OverviewAdapter
import util.state2.UiText
import util.vm.CardModel
import util.wf.GooglePayOverviewViewModel
import util.wg.GooglePayOverviewEvent
import util.wh.GooglePayOverviewNavigation
import util.wi.GooglePayOverviewUiState

/**
 * The cards that are or can be added to Google Pay, as the view model loads them.
 */
class GooglePayOverviewFragment : Fragment(), ErrorActionListener {

    private val binding by viewBinding { GooglePayOverviewBinding.inflate(LayoutInflater.from(requireActivity())) }

    private val viewModel: GooglePayOverviewViewModel by viewModel()

    private val adapter = OverviewAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.googlePayCardList.adapter = adapter
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is GooglePayOverviewUiState.Loaded -> render(state.uiModel)
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GooglePayOverviewNavigation.NavigateToCard -> event.navigation.navigateFrom(this)
                is GooglePayOverviewNavigation.ShowError -> event.navigation.navigateFrom(this)
                is GooglePayOverviewNavigation.AddToWallet -> Unit
            }
        }
        viewModel.onEvent(GooglePayOverviewEvent.Refresh)
    }

    private fun render(uiModel: GooglePayOverviewData) {
        when (uiModel.state) {
            GooglePayOverviewState.LOADING -> binding.contentState.showLoading()
            GooglePayOverviewState.SUCCESS -> {
                binding.contentState.showSuccess()
                adapter.setItems(uiModel.cardItems)
            }
            GooglePayOverviewState.ERROR -> binding.contentState.showError(
                title = UiText.StringResourceText(uiModel.mainError.titleId),
                subtitle = UiText.StringResourceText(uiModel.mainError.subtitleId),
                retryButtonText = UiText.StringResourceText(uiModel.mainError.buttonResId),
                onRetry = { viewModel.onEvent(GooglePayOverviewEvent.Retry) },
            )
        }
    }

    override fun onClosed() {
        requireActivity().finish()
    }

    override fun onActionSelected(card: CardModel) {
        viewModel.onEvent(GooglePayOverviewEvent.CardSelected(card))
    }
}
