package util.qk

/**
 * Immutable state for the select-ID screen, exposed through the view model's LiveData.
 */
data class SelectIdViewState(
    /**
     * Flag that denotes if the European ID option should be displayed.
     */
    val showEuropeanId: Boolean
)
