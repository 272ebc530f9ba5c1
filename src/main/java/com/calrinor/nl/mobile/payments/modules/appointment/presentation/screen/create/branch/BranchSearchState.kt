/*
 * The two states the branch screen renders: Empty, shown as loading, and Branches, carrying the
 * list to display.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch

import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchUiTestModel

sealed class BranchSearchState {
    object Empty : BranchSearchState()
    class Branches(val branches: List<BranchUiTestModel>) : BranchSearchState()
}
