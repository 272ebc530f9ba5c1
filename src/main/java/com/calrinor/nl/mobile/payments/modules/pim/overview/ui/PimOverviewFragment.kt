/*
 * Shows the payment card list and passes user input to PimOverviewViewModel, which handles loading
 * and navigation. Adapter clicks and toolbar taps become CardAction events. The view model answers
 * through two LiveData streams: state, drawn by handleState, and navigation, carried out by
 * handleNavigation. Opening a card starts the detail activity through intentLauncher. A RESULT_OK
 * result whose WAS_DEBIT_CARD_CHANGED extra is true sends Dismiss back, which reloads the list.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.pim.detail.ui.PimDebitCardDetailActivity
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardAction
import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardDetailAction
import com.calrinor.nl.mobile.payments.modules.pim.overview.ui.adapter.PaymentInstrumentAdapter
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.google.android.material.appbar.MaterialToolbar
import util.binding4.PimCardsOverviewBinding
import util.extensions.observe
import util.scroll.ActiveStateListener
import util.state2.UiText
import util.theme.blockScrolling
import util.theme.unblockScrolling
import util.theme.usingEmeraldTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The Fragment to display the cards list in Pim Overview screen.
 */
class PimOverviewFragment :
    Fragment(),
    ActiveStateListener {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be read from one thread; here it
     * is read in lifecycle callbacks and UI listeners.
     */
    private val viewModel: PimOverviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PimOverviewViewModel::class, null, null)
    }

    /**
     * Inflated from the themed activity context with no parent, so it can only be built once an
     * activity is attached, at the first access in onCreateView.
     */
    private val binding: PimCardsOverviewBinding by viewBinding {
        PimCardsOverviewBinding.inflate(
            LayoutInflater.from(requireActivity().usingEmeraldTheme())
        )
    }

    /**
     * The clicked card id becomes a CardClick, which the view model turns into a Detail navigation
     * handled by openDebitCardDetail.
     */
    private val pimAdapter = PaymentInstrumentAdapter { id ->
        viewModel.onEvent(CardAction.CardClick(id))
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleDebitCardResult(result)
        }

    // region Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container passed in are not used; the view comes from the binding
        // delegate.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pimGridView.adapter = pimAdapter

        // The toolbar's navigation tap sends Refresh, which the view model maps to Back, and
        // handleNavigation then calls onBackPressed.
        requireView().findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.onEvent(CardAction.Refresh)
        }

        observe(viewModel.state) { state ->
            handleState(state)
        }

        observe(viewModel.navigation) { action ->
            handleNavigation(action)
        }
    }

    // endregion

    // region Handlers

    private fun handleState(state: PimOverviewUiState) {
        // Both Error and Loading block the collapsing toolbar's scrolling, and only OverviewList
        // unblocks it. For example, Loading followed by OverviewList blocks scrolling and then
        // unblocks it.
        when (state) {
            is PimOverviewUiState.Error -> {
                binding.personalDetailsOverviewCollapsingToolbar.blockScrolling()
                showErrorState(state)
            }
            PimOverviewUiState.Loading -> {
                binding.personalDetailsOverviewCollapsingToolbar.blockScrolling()
                showEmptyState()
            }
            is PimOverviewUiState.OverviewList -> {
                binding.personalDetailsOverviewCollapsingToolbar.unblockScrolling()
                pimAdapter.submitList(state.pimList)
                binding.contentStateLayout.showSuccess()
            }
        }
    }

    private fun handleNavigation(action: CardDetailAction) {
        when (action) {
            CardDetailAction.Back -> {
                requireActivity().onBackPressed()
            }
            is CardDetailAction.Detail -> {
                openDebitCardDetail(action.paymentInstrumentId)
            }
        }
    }

    /** Show the content loading state and renders content in a loading state. */
    private fun showEmptyState() {
        binding.contentStateLayout.showLoading()
    }

    /** Show the content error state and renders the error content. */
    private fun showErrorState(state: PimOverviewUiState.Error) {
        // Only the title from ErrorData is shown.
        val errorInfo = ErrorData(requireActivity(), state.exception)
        binding.contentStateLayout.showError(
            title = UiText.PlainText(errorInfo.title)
        )
    }

    /** Open the debit card detail */
    private fun openDebitCardDetail(paymentInstrumentId: String) {
        intentLauncher.launch(
            PimDebitCardDetailActivity.getStartIntent(
                requireContext(),
                paymentInstrumentId
            )
        )
    }

    /** Handle the debit card detail result and custom action if required */
    private fun handleDebitCardResult(result: ActivityResult) {
        // A cancelled result, a missing intent, or an extra that is absent or false does nothing.
        // Only RESULT_OK with the extra set to true sends Dismiss.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.getBooleanExtra("WAS_DEBIT_CARD_CHANGED", false) == true) {
                viewModel.onEvent(CardAction.Dismiss)
            }
        }
    }

    /**
     * Finishes the hosting activity and always returns true.
     */
    override fun isActive(): Boolean {
        requireActivity().finish()
        return true
    }

    // endregion
}
