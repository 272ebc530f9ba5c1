/*
 * Models the screen result as either an error text or a full model that bundles header, details,
 * claim flag, declaration and transaction data.
 */
package util.buildingfund2

sealed class BuildingFundUiState {
    data class BuildingFundErrorUiModel(val text: String) : BuildingFundUiState()
    data class BuildingFundUiModel(
            val headerData: BuildingFundHeaderData,
            val detailsData: BuildingFundDetailsData,
            val isClaimEnabled: Boolean,
            val declarations: BuildingFundDeclarationData,
            val transactionData: BuildingFundTransactionData
    ) : BuildingFundUiState()
}
