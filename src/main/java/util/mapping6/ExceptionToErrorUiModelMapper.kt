/*
 * Maps a server data exception to the error view of the accounts overview. Code 1 selects the
 * no-internet texts, and every other code selects the generic ones. Both models use the same error
 * animation and the same retry button label. Each call builds a new model and keeps no state.
 */
package util.mapping6

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountsOverviewErrorUiModel
import com.eldevex.framework.error.exception.ServerDataException
import util.state2.ImageSpec
import util.state2.UiText

class ExceptionToErrorUiModelMapper constructor() {

    fun toUiModel(exception: ServerDataException) = when (exception.code) {
        // Code 1 is shown as a missing internet connection
        1 -> noInternetUiModel()
        else -> genericErrorUiModel()
    }

    /**
     * Only the title and subtitle differ from noInternetUiModel; the animation and retry label are
     * shared.
     */
    private fun genericErrorUiModel() = AccountsOverviewErrorUiModel(
        lottieAnimation = ImageSpec.LottieAnimation(
            rawResId = R.raw.feedback_error
        ),
        title = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_view_header),
        subtitle = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_view_message),
        retryButtonText = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_view_action),
    )

    private fun noInternetUiModel() = AccountsOverviewErrorUiModel(
        lottieAnimation = ImageSpec.LottieAnimation(
            rawResId = R.raw.feedback_error
        ),
        title = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_NoInternet_header),
        subtitle = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_NoInternet_message),
        retryButtonText = UiText.StringResourceText(stringResId = R.string.accounts_overview_error_view_action),
    )

}
