/*
 * Turns one StatusContent into the UI model and three fixed navigation choices, all computed once
 * at construction, and forwards impression and click events to the tracker. Construction fails
 * with IllegalStateException for any status type that mapStateToAction does not cover.
 */
package util.appcompat2

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventTracker
import util.appcompat.state.AppCompatNavigation
import util.appcompat.state.AppCompatNavigation.AppCompatTarget
import util.appcompat.state.AppCompatNavigation.AppCompatTarget.Cancel
import util.appcompat.state.AppCompatNavigation.AppCompatTarget.Dismiss
import util.appcompat.state.AppCompatNavigation.AppCompatTarget.InfoPageTarget
import util.appcompat.state.AppCompatNavigation.AppCompatTarget.Proceed
import util.appcompat.state.StatusContent
import util.dialog3.DialogStateMapper

internal class AppCompatViewModel(
    private val appCompatState: StatusContent,
    private val appCompatTracker: AppCompatEventTracker,
    getAppCompatUiModelUseCase: DialogStateMapper
) : ViewModel() {

    val appCompatUiModel = getAppCompatUiModelUseCase.toUiState(appCompatState)
    /**
     * Used by the close button.
     */
    val firstAction = AppCompatNavigation(
        state = appCompatState,
        target = Dismiss
    )
    /**
     * Used by the primary button. For example, DeprecatedApp gives Proceed and
     * DeprecatedAppAndDevice gives Cancel.
     */
    val secondAction = AppCompatNavigation(
        state = appCompatState,
        target = mapStateToAction()
    )
    /**
     * This must stay below appCompatUiModel, because property initializers run in declaration
     * order and this one reads infoPageTcmId.
     */
    val thirdAction = AppCompatNavigation(
        state = appCompatState,
        target = InfoPageTarget(appCompatUiModel.infoPageTcmId)
    )

    fun trackImpression() {
        appCompatTracker.sendLabelEvent()
    }

    fun trackDismiss() = appCompatTracker.sendAcceptedEvent()

    fun trackPrimaryClick() = appCompatTracker.sendRejectedEvent()

    fun trackSecondaryClick() = appCompatTracker.sendDeviceEvent()

    /** @throws IllegalStateException When there is no action mapped for the AppCompatStatus */
    private fun mapStateToAction(): AppCompatTarget {
        // Statuses that concern only the app map to Proceed, and any status involving the device
        // maps to Cancel. Because this runs during construction, other subtypes prevent the view
        // model from being created.
        return when (appCompatState) {
            is StatusContent.Deprecated.DeprecatedApp -> Proceed
            is StatusContent.Deprecated.DeprecatedAppAndDevice -> Cancel
            is StatusContent.Rejected.RejectedApp -> Proceed
            is StatusContent.Rejected.RejectedAppAndDevice -> Cancel
            is StatusContent.Deprecated.DeprecatedDevice -> Cancel
            is StatusContent.Rejected.RejectedDevice -> Cancel
            else -> throw IllegalStateException("No user action mapped for <$appCompatState>")
        }
    }
}
