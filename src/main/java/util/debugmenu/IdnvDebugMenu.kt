package util.debugmenu

/**
 * IDnV specific debugging flags
 *
 * @param showSelfieApiErrorSkipButton Whether to show skip buttons on areas in the app that may result in an error
 */
data class IdnvDebugMenu(
    val showSelfieApiErrorSkipButton: Boolean,
    val showInstructionsSkipButton: Boolean,
)
