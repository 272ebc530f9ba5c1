/*
 * Three screen states. Only Error carries text, as UiText for its title, subtitle and button
 * label.
 */
package util.approvalui

import util.state2.UiText

sealed class ApprovalState {
    object Loading : ApprovalState()
    data class Error(
        val title: UiText,
        val subtitle: UiText,
        val buttonText: UiText
    ) : ApprovalState()

    object Success : ApprovalState()
}
