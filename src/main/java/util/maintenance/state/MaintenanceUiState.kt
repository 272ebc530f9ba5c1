/*
 * Screen state that carries the maintenance messages model for populating the UI.
 */
package util.maintenance.state

import util.maintenance.model.MaintenanceMessages

sealed class MaintenanceUiState {
    data class PopulateUi(val uiModel: MaintenanceMessages) : MaintenanceUiState()
}
