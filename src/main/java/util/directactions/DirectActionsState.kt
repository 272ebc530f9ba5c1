/*
 * Either the loaded items, or empty when loading failed or found none.
 */
package util.directactions

sealed class DirectActionsState {
    data class LoadedState(val items: List<DirectActionUiItem>) : DirectActionsState()
    object EmptyState : DirectActionsState()
}
