package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import androidx.lifecycle.LiveData

/**
 * The product selection screen's view model, as ProductSelectionViewModelImpl implements it.
 */
interface ProductSelectionViewModel {
    val state: LiveData<PackagesOverviewState>

    fun loadInitialData()

    fun onCloseClicked()

    fun onBackPressed()

    fun onStandardPackageClick()

    fun onStudentPackageClick()

    fun onMedicalStudentPackageClick()
}
