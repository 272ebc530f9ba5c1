package util.tasklist.model

/**
 * Defines the state of the overview buttons.
 */
data class TaskListOverviewButtonConfig(
    val isSendAllEnabled: Boolean,
    val isSendSelectedEnabled: Boolean,
    val selectedTextResId: Int?,
    val selectedQuantity: String
)
