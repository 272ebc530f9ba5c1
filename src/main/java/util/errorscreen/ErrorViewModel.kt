/*
 * Turns error screen actions into ScreenEvent values posted on events. The error data comes from
 * the action's Bundle. A null Bundle or missing error data makes the posted value null, which is
 * why events holds a nullable type.
 */
package util.errorscreen

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData
import util.and.ScreenAction
import util.and.ScreenEvent
import util.extensions.exhaustive

class ErrorViewModel : ViewModel(), ErrorViewContract {

    override val events: MutableLiveData<ScreenEvent?> = MutableLiveData()

    override fun handleUiEvent(uiEvent: ScreenAction) {
        // ShowScreenAction posts an error event and BackPressedAction posts the error data's close
        // navigation. NavigateToScreenAction passes its navigation action through unchanged.
        events.setValue(when (uiEvent) {
            is ScreenAction.ShowScreenAction -> toErrorEvent(uiEvent.args)
            is ScreenAction.BackPressedAction -> toDetailEvent(uiEvent.args)
            is ScreenAction.NavigateToScreenAction -> ScreenEvent.NavigationActionEvent(uiEvent.navigationAction)
        }.exhaustive)
    }

    private fun toErrorEvent(args: Bundle?): ScreenEvent.ErrorScreenEvent? {
        return args?.let { getErrorType(it) }?.let { qrLoginErrorType ->
            ScreenEvent.ErrorScreenEvent(qrLoginErrorType)
        }
    }

    private fun toDetailEvent(args: Bundle?): ScreenEvent.NavigationActionEvent? {
        return args?.let { getErrorType(it) }?.let { qrLoginErrorType ->
            ScreenEvent.NavigationActionEvent(qrLoginErrorType.closeIonNavigationAction)
        }
    }

    /**
     * Returns null when the Bundle has no entry under this key.
     */
    private fun getErrorType(bundle: Bundle): QrLoginErrorData? =
            bundle.getParcelable("EXTRA_BUNDLE_ERROR_TYPE")

    companion object
}
