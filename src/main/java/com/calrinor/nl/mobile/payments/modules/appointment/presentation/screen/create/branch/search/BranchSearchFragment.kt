/*
 * Shows a search field above a list of branches. Each change to the search text goes to the view
 * model, and each state the view model emits updates the list and the results label.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import util.binding4.AppointmentsCreateAppointmentBranchSearchFragmentBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.BranchSearchTextListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.extensions.hide
import util.extensions.observe
import util.extensions.show

@Suppress("LongMethod")
class BranchSearchFragment : Fragment(), BranchSearchTextListener {

    private val viewModel: BranchSearchViewModel by viewModel()
    /**
     * The binding is inflated without a parent, and onCreateView returns its root.
     */
    private val binding by viewBinding {
        AppointmentsCreateAppointmentBranchSearchFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is empty, but this call creates the list's adapter. It must run before
        // observeState, whose first state calls setList.
        binding.recyclerView.setOnItemClickListener { }
        // Registers this fragment so typing reaches onSearchTextChanged.
        binding.searchView.branchSearchTextListener = this
        bindBackButton()
        observeState()
    }

    private fun bindBackButton() {
        binding.cancelView.setOnClickListener {
            // This uses the same finish-and-slide-down exit as the activity's back handling.
            requireActivity().finish()
            requireActivity().overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
        }
    }

    fun observeState() {
        // The Initial state clears the list and hides the results label. The Filtered state shows
        // the label and the matches, even when no branches match.
        observe(viewModel.state) { state ->
            when (state) {
                is BranchSearchState.Initial -> {
                    binding.recyclerView.setList(emptyList())
                    binding.searchResultsText.hide()
                }
                is BranchSearchState.Filtered -> {
                    binding.searchResultsText.show()
                    binding.recyclerView.setList(state.filteredBranches)
                }
            }
        }
    }

    override fun onSearchTextChanged(input: String) {
        // Every change to the text is forwarded, including clearing it. An empty string returns
        // the screen to the Initial state.
        viewModel.filterBranches(input)
    }
}
