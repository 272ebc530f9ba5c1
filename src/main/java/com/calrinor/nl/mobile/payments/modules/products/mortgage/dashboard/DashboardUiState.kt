/*
 * Models the mortgage dashboard screen as exactly one of three states: loading, loaded content, or
 * an error to display.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

// UI State Management
sealed class DashboardUiState {
    object Loading : DashboardUiState()

    /**
     * Optional sections are nullable, while feed items are always present and notifications may be
     * null.
     */
    data class DashboardContent(
        val addressData: AddressData,
        val buildingFundData: BuildingFundData?,
        val mortgageData: MortgageData,
        val mortgageSavingsData: MortgageSavingsData?,
        val feedItems: List<FeedItem>,
        val customNotification: String?,
        val notifications: List<Notification>?,
    ) : DashboardUiState()


    /**
     * Animation, drawable and button text are each optional.
     */
    data class ErrorState(
        val title: String,
        val message: String,
        val lottieAnimation: Int?,
        val drawableRes: Int?,
        val buttonText: String?,
    ) : DashboardUiState()
}
