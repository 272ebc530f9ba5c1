/*
 * Models the two display states of the branch search screen. The view model emits these states,
 * and the fragment renders them.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.search

import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchUiTestModel

sealed class BranchSearchState {
    /**
     * Initial carries no data. The fragment shows it as an empty list with the results label
     * hidden.
     */
    object Initial : BranchSearchState()
    /**
     * The list may be empty when no title matches the query.
     */
    class Filtered(val filteredBranches: List<BranchUiTestModel>) : BranchSearchState()
}
