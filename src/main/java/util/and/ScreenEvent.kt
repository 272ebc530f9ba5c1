package util.and

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.NavigationAction
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData

sealed class ScreenEvent {

    data class OnNavigationActionClicked(val navigationAction: NavigationAction) : ScreenEvent()

    /**
     * Without explicit data, the screen is shown with QrLoginErrorData.failError.
     */
    data class OnShowScreen(val errorData: QrLoginErrorData = QrLoginErrorData.failError) : ScreenEvent()

}
