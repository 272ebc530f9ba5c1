/*
 * Keeps the branch list from the repository and exposes the current search state as LiveData. The
 * state starts as Initial, and each filter call replaces it.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchRepository
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchUiTestModel
import util.extensions.lowerCased

class BranchSearchViewModel : ViewModel() {

    /**
     * This is read once per view model instance, so every search runs against the same list.
     */
    private val branches: List<BranchUiTestModel> = BranchRepository.getBranches()

    private val _state: MutableLiveData<BranchSearchState> = MutableLiveData()
    val state: LiveData<BranchSearchState>
        get() = _state

    init {
        // Setting a value here means observers receive Initial as soon as they subscribe.
        _state.value = BranchSearchState.Initial
    }

    fun filterBranches(query: String) {
        // Only the exact empty string resets the state. A query of a single space still filters
        // and matches every title that contains a space, including the padded ones.
        when (query) {
            "" -> {
                _state.value = BranchSearchState.Initial
            }
            else -> {
                val searchableBranches = ArrayList<BranchUiTestModel>()
                for (branch in branches) {
                    // The match is a substring test after both sides pass through lowerCased. For
                    // example, the query "dam" matches the titles "Amsterdam" and "Rotterdam".
                    if (branch.title.lowerCased().contains(query.lowerCased())) {
                        searchableBranches.add(branch)
                    }
                }
                // A new list is published on every call, even if the query gives the same matches
                // as before.
                _state.value = BranchSearchState.Filtered(searchableBranches)
            }
        }
    }
}
