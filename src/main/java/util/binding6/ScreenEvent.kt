/*
 * User actions an IdnvScreen sends to ScanViewModel.onEvent, which gives each its own reaction.
 */
package util.binding6

sealed class ScreenEvent {
    object NavigationClick : ScreenEvent()
    object SecondaryClick : ScreenEvent()
    object BackPressed : ScreenEvent()
}
