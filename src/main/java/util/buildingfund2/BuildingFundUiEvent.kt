/*
 * Wraps either a loaded UI model or an error model, ready to publish as state.
 */
package util.buildingfund2

sealed class BuildingFundUiEvent {
    class Data(val data: BuildingFundUiState.BuildingFundUiModel) : BuildingFundUiEvent()
    class Failure(val error: BuildingFundUiState.BuildingFundErrorUiModel) : BuildingFundUiEvent()
}
