/*
 * Holds a target's name and amount as raw text, plus focus.
 */
package util.savings

data class UserInputData(
    val targetName: String,
    val targetAmount: String,
    val isFocused: Boolean
)
