/*
 * Shows one contract's direct actions as a list of tiles and passes user input to a view model
 * picked by qualifier. The view model's state source fills the list or shows an error, and its
 * event source opens a web address or the chat screen. The contract id reaches the view model from
 * the arguments, so instances must come from newInstance.
 */
package util.directactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaListActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import util.adapter.ViewTypeAdapter
import util.directactionsui.DirectActionEffect
import util.directactionsui.DirectActionsIntent
import util.extensions.exhaustive
import util.extensions.openUrl
import util.mortgage2.DirectActionTile
import util.viewmodel.BaseViewModel

/**
 * Lists the direct actions of one mortgage contract.
 */
class DirectActionsFragment : Fragment() {

    /**
     * Koin resolves the view model by qualifier as a raw BaseViewModel, so the generic types are
     * cast unchecked. The contract id is its parameter, and requireArguments throws if newInstance
     * was not used.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: BaseViewModel<DirectActionsIntent, DirectActionsState, DirectActionEffect> by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            BaseViewModel::class,
            named("NAME_MORTGAGE_DIRECT_ACTIONS_VIEW_MODEL"),
            { parametersOf(requireArguments().getString(CONTRACT_ID)) }
        ) as BaseViewModel<DirectActionsIntent, DirectActionsState, DirectActionEffect>
    }

    /**
     * One view type (0): each item becomes a full-width DirectActionTile bound to that item, and a
     * tap sends ItemClicked.
     */
    private val adapter = ViewTypeAdapter().apply {
        ViewTypeBuilder(DirectActionUiItem::class.java, 0).viewFactory { DirectActionTile(it.context).apply {
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }}.binder { widget, item -> widget.bind(item) }
            .onClick { _, item: DirectActionUiItem -> viewModel.dispatchEvent(DirectActionsIntent.ItemClicked(item)) }
            .register()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DirectActionsWidget(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is always the DirectActionsWidget made in onCreateView, so this cast holds.
        val widget = view as DirectActionsWidget
        // Returning true marks the up click as handled.
        widget.setOnNavigateUpClicked { requireActivity().onBackPressed(); true }
        // Contact us has no action; only chat reaches the view model.
        widget.setAskForHelpClickListener(object : AskForHelp.AskForHelpClickListener {
            override fun onContactUsClick() {}
            override fun onChatClick() = viewModel.dispatchEvent(DirectActionsIntent.ChatClicked)
        })
        viewModel.stateSource.states.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DirectActionsState.LoadedState -> {
                    adapter.add(state.items)
                    widget.setAdapter(adapter)
                }
                // Shown both when the contract has no actions and when loading failed.
                DirectActionsState.EmptyState -> widget.showError()
            }.exhaustive
        }
        viewModel.eventSource.events.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                is DirectActionEffect.OpenUrlEffect -> requireActivity().openUrl(effect.url)
                DirectActionEffect.OpenChatEffect -> startActivity(MoccaListActivity.createIntent(requireContext()))
            }.exhaustive
        }
    }

    companion object {
        /**
         * Argument key written by newInstance and read by the view model lookup.
         */
        private const val CONTRACT_ID = "contract_id"

        fun newInstance(contractId: String) = DirectActionsFragment().apply {
            arguments = bundleOf(CONTRACT_ID to contractId)
        }
    }
}
