/*
 * Lists the login screen's events as a sealed hierarchy, each carrying its own payload: UI and
 * profile models on start or profile change, a message box builder for prompts, and message
 * holders for login outcomes.
 */
package util.login2

import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.eldevex.framework.error.exception.ServerDataException
import util.enrollment.SigningMetadata

sealed class ScreenEvent {
    data class OnScreenStart(
        val uiModel: DirectSigningLoginUiModel,
        val accessModel: ProfileLabels
    ) : ScreenEvent()

    data class OnProfileChange(
        val uiModel: DirectSigningLoginUiModel,
        val accessModel: ProfileLabels
    ) : ScreenEvent()

    data class OnExitPrompt(val message: MessageBoxBuilder) : ScreenEvent()

    data class OnReadMore(val message: MessageBoxBuilder) : ScreenEvent()

    /**
     * The metadata is nullable, so handlers must cope when it is missing.
     */
    data class OnLoginError(
        val exception: ServerDataException,
        val data: SigningMetadata?,
        val loginErrorAccessModel: LoginCancelledMessage
    ) : ScreenEvent()

    data class OnLoginSuccess(val accessModel: LoggedInMessage) : ScreenEvent()
}
