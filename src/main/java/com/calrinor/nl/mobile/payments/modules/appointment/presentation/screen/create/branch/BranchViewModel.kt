/*
 * Holds the branch list state for the branch fragment. It forwards branch selections and
 * sheet-height changes to the create-appointment view model passed in its constructor, which owns
 * those decisions.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchRepository
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview.BranchUiTestModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight

class BranchViewModel(
    private val createAppointmentViewModel: CreateAppointmentViewModel
) : ViewModel() {

    private val stateLiveData = MutableLiveData<BranchSearchState>()

    val state: LiveData<BranchSearchState>
        get() = stateLiveData

    init {
        // Set synchronously in init, so the first observer immediately gets Branches. setValue
        // requires the main thread, and Empty is never emitted here.
        stateLiveData.setValue(BranchSearchState.Branches(BranchRepository.getBranches()))
    }

    fun selectBranch(uiTestModel: BranchUiTestModel) {
        createAppointmentViewModel.onBranchClicked(uiTestModel)
    }

    fun setSheetHeight(state: BottomSheetHeight) {
        // Only forwards the height; the fragment keeps its own copy through applySheetHeight.
        createAppointmentViewModel.setBottomSheetHeight(state)
    }

}
