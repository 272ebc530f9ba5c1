/*
 * Shows a list of branches inside a bottom sheet of the create-appointment flow. The list switches
 * between a loading placeholder and a scrollable list whenever its view model's state changes. The
 * view model is built around the activity-shared create-appointment view model, so branch clicks
 * and sheet-height changes travel there. Tapping the search bar opens a separate search activity.
 * Each state change passes through applySheetHeight, which keeps the shared sheet height and this
 * fragment's own bottomSheetHeight in step.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search.BranchSearchActivity
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetContent
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight
import kotlin.LazyThreadSafetyMode
import util.binding4.AppointmentsCreateAppointmentBranchFragmentBinding
import util.extensions.dPtoPx
import util.extensions.observe
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BranchFragment : Fragment(), BottomSheetContent {

    // Resolved with the shared create-appointment view model as its parameter
    private val viewModel: BranchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips locking, so first access must happen on the main thread. It first happens in
        // observeState during onViewCreated.
        getViewModel(BranchViewModel::class, null) {
            org.koin.core.parameter.parametersOf(getSharedViewModel(CreateAppointmentViewModel::class, null, null))
        }
    }

    /**
     * Inflated without a parent, so onCreateView ignores its inflater and container arguments and
     * just returns this root.
     */
    private val binding by viewBinding { AppointmentsCreateAppointmentBranchFragmentBinding.inflate(layoutInflater) }

    override val title: String
        get() = getString(R.string.createAppointment_branch_toolbar_title)

    /**
     * Starts as WRAP_CONTENT to match the empty state. It is mutable because applySheetHeight
     * overwrites it on every state change.
     */
    override var bottomSheetHeight: BottomSheetHeight = BottomSheetHeight.WRAP_CONTENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EmeraldContentStateLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The clicked item goes to the view model, which forwards it to the shared
        // create-appointment view model.
        binding.recyclerView.setOnItemClickListener { viewModel.selectBranch(it) }

        setupSearchClick()
        observeState()
    }

    fun dpToPx(dp: Int): Int {
        // Converts through the fragment's context, so it is only valid while the fragment is
        // attached.
        return requireContext().dPtoPx(dp)
    }

    private fun setupSearchClick() {
        // Switches the bar to its static label each time the view is created, so no typing happens
        // here; searching happens in BranchSearchActivity.
        binding.searchView.clearSearchText()
        binding.searchView.setOnClickListener {
            startActivity(BranchSearchActivity.createIntent(requireActivity()))
            // The search screen slides up while the current screen gets no exit animation and
            // stays in place underneath.
            requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation)
        }
    }

    private fun observeState() {
        // Every emitted state reapplies the sheet height, the content state and the container
        // height. The when covers both subclasses of the sealed state.
        observe(viewModel.state) { state ->
            when (state) {
                is BranchSearchState.Empty -> showEmptyState()

                is BranchSearchState.Branches -> showBranches(state)

            }
        }
    }

    private fun showEmptyState() {
        applySheetHeight(BottomSheetHeight.WRAP_CONTENT)
        // Empty is shown as a loading indicator in a fixed 240 dp box, and the sheet wraps around
        // it.
        binding.contentState.showState(ContentState.Loading())
        binding.contentState.layoutParams.height = dpToPx(240)
    }

    private fun showBranches(state: BranchSearchState.Branches) {
        // With branches, the sheet becomes scrollable and the content fills its parent.
        applySheetHeight(BottomSheetHeight.SCROLLABLE)
        binding.contentState.showState(ContentState.Success())
        binding.contentState.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.recyclerView.setList(state.branches)
    }

    /**
     * Updates the view model and the local property together, so the sheet and bottomSheetHeight never
     * disagree.
     */
    private fun applySheetHeight(newHeight: BottomSheetHeight) {
        viewModel.setSheetHeight(newHeight)
        bottomSheetHeight = newHeight
    }

}
