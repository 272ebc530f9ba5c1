/*
 * Closed set of events a screen emits: a navigation request, or an error whose data falls back to
 * QrLoginErrorData.failError when none is given.
 */
package util.and

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.NavigationAction
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData

sealed class ScreenEvent {

    data class NavigationActionEvent(val navigationAction: NavigationAction) : ScreenEvent()

    data class ErrorScreenEvent(val errorData: QrLoginErrorData = QrLoginErrorData.failError) : ScreenEvent()

}
