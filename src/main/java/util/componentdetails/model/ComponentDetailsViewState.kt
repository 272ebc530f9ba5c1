/*
 * Wraps a load outcome as the state the screen renders: content or error.
 */
package util.componentdetails.model

sealed class ComponentDetailsViewState {

    class ContentState(val data: ComponentDetailsUiState.ComponentDetailsSuccess) : ComponentDetailsViewState()

    class ErrorState(val error: ComponentDetailsUiState.ComponentDetailsError) : ComponentDetailsViewState()
}
