/*
 * Bundles the texts and icon of a savings goal error view.
 */
package util.savings

import util.state2.UiText

data class SavingsGoalErrorInfo(
    val title: UiText,
    val subtitle: UiText,
    val buttonText: UiText,
    val icon: Int
)
