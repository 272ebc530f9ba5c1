package util.and

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.NavigationAction

/**
 * ShowScreen and OnBackPressed may carry a null Bundle.
 */
sealed class ScreenAction {
    data class ShowScreenAction(val args: Bundle?) : ScreenAction()

    data class NavigateToScreenAction(val navigationAction: NavigationAction) : ScreenAction()

    data class BackPressedAction(val args: Bundle?) : ScreenAction()

}
