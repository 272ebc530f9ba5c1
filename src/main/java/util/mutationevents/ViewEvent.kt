/*
 * Events a details view sends; only the section toggle carries data.
 */
package util.mutationevents

sealed class ViewEvent {
    object InfoShown : ViewEvent()

    object InfoDismissed : ViewEvent()

    object Refresh : ViewEvent()

    data class ToggleInfoTextSection(val isExpanded: Boolean): ViewEvent()
}
