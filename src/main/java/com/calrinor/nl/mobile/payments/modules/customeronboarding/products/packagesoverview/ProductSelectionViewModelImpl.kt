/*
 * Drives an onboarding package-selection screen through one LiveData: Idle at start, ShowProducts
 * after loadInitialData fetches products, and Navigate for each intent the router emits. Click
 * handlers store the chosen package in the shared onboarding data, then hand the router selection
 * data. The router's events come back through the collector started in init.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.event.Event
import util.navigation6.NavigationIntent

class ProductSelectionViewModelImpl(
    analyticsTracker: IdDocumentAnalyticsTracker,
    private val getProductsUseCase: GetProducts,
    private val router: PackagesOverviewNavigator,
    private val getCustomerCampaign: GetCustomerCampaign,
    private val onboardingData: OnboardingDataDomain
) :
    ProductSelectionViewModel, ViewModel() {

    /**
     * Writable holder; state exposes the same object as read-only LiveData.
     */
    val viewState = MutableLiveData<PackagesOverviewState>(PackagesOverviewState.Idle)
    override val state: LiveData<PackagesOverviewState>
        get() = viewState

    init {
        // Runs once per instance, using the document and client type already stored in the
        // onboarding data.
        analyticsTracker.track(onboardingData.selectedIdDocument,
            onboardingData.clientType)
        // Collection is cancelled along with viewModelScope when the view model is cleared.
        viewModelScope.launch { router.events().collect(::navigate) }
    }

    override fun loadInitialData() {
        viewModelScope.launch {
            val products = getProductsUseCase.getProducts(onboardingData)
            updateState(PackagesOverviewState.ShowProducts(products))
        }
    }

    override fun onCloseClicked() {
        router.navigateToOnboarding(onboardingData)
    }

    override fun onBackPressed() {
        router.navigateToOnboardingSummary(onboardingData)
    }

    override fun onStandardPackageClick() {
        viewModelScope.launch {
            // Saving first means the onboarding data handed to the router already holds this
            // package.
            saveProduct(SelectedProduct.STANDARD_PACKAGE)
            // Standard leads to campaign details, while both student variants go to package
            // details.
            router.navigateToCampaignDetails(getProductSelectionData())
        }
    }

    override fun onStudentPackageClick() {
        viewModelScope.launch {
            saveProduct(SelectedProduct.STUDENT_PACKAGE)
            router.navigateToPackageDetails(getProductSelectionData())
        }
    }

    override fun onMedicalStudentPackageClick() {
        viewModelScope.launch {
            saveProduct(SelectedProduct.MEDICAL_STUDENT_PACKAGE)
            router.navigateToPackageDetails(getProductSelectionData())
        }
    }

    private fun saveProduct(product: SelectedProduct) {
        onboardingData.selectedProduct = product
    }

    private fun navigate(intent: NavigationIntent<*>) {
        updateState(PackagesOverviewState.Navigate(Event(intent)))
    }

    private suspend fun getProductSelectionData(): ProductSelectionData {
        // Suspends on the campaign lookup, so each click handler navigates only after it returns.
        return ProductSelectionData(1, onboardingData, getCustomerCampaign.invoke())
    }

    private fun updateState(state: PackagesOverviewState) {
        // Direct assignment needs the main thread; every caller runs in viewModelScope, which uses
        // the main dispatcher.
        viewState.value = state
    }

    companion object
}
