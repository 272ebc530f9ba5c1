package util.orderflow

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.PriipAnalytics.CancelOrderFlowActionEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.PriipAnalytics.OrderFormWarningContinueEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.PriipAnalytics.OrderFormWarningGoBackEvent
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment

/**
 * Handles the dialog functions of the Order Flow
 */
class OrderFlowDialogController<T>(
        private val fragment: ContentStateFragment,
        private val presenter: AnalyticsTracker,
        private val messageBoxTarget: T,
        private val listener: OrderRequestListener,
        private val resources: Resources
)
        where T : Fragment,
              T : ButtonDialogFragment.DialogCallback {

    /**
     * Creates a MessageBoxBuilder and shows a warning dialog for the first of the attached errors.
     */
    fun showErrorDialog(errorInfoList: List<AbnServerError>?) {
        // An empty list shows no dialog. A null list throws at the !! assertion.
        if (!errorInfoList!!.isEmpty()) {
            // Only the first error's message is shown. The cast throws if the fragment has no
            // activity.
            val error = ErrorData((fragment.activity as Activity), com.eldevex.framework.error.exception.ServerDataException(errorInfoList[0]))

            val messageBox = MessageBoxBuilder()
                    .setMessage(error.message)
                    .setButtons(DialogButtonType.WARNING_CONTINUE_GOBACK)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.core_dialog_titleWarning)

            val arguments = Bundle()
            // The whole list is copied into an ArrayList, as putParcelableArrayList requires. This
            // keeps every error, not just the one shown, available under "error_info_list".
            arguments.putParcelableArrayList("error_info_list", ArrayList(errorInfoList))
            messageBox.setArguments(arguments)
            // Request code 107 marks this warning. The quit dialog from onBackPressed uses 105, so
            // the results can be told apart.
            messageBox.show(fragment, 107, messageBoxTarget)
        }
    }

    /**
     * Handles back navigation: asks for confirmation while a request is pending, otherwise exits the order flow.
     */
    fun onBackPressed() {
        if (listener.hasPendingRequest()) {
            // A pending request must not be dropped silently, so the user confirms first. Exiting
            // happens only through the dialog result.
            showQuitDialog(105)
        } else {
            exitOrderFlow()
        }
    }

    /**
     * Tracks the cancellation and starts the finish intent of the SecurityOrderFlowActivity.
     **/
    fun exitOrderFlow() {
        // Cancellation is recorded twice, as an action case and as an event, before the finish
        // intent starts.
        presenter.trackAction(AnalyticsActionCase.INVESTMENTS_CANCEL_ORDERFLOW, null)
        presenter.trackEvent(CancelOrderFlowActionEvent(), null)
        // Throws if the fragment is detached, since a null activity fails the cast to Context.
        fragment.startActivity(SecurityOrderFlowActivity.getFinishIntent(fragment.activity as Context))
    }

    /**
     * Convenience method to build the quit confirmation dialog and show it with the given request code
     */
    fun showQuitDialog(requestCode: Int) {
        // Cancelable, so the user can dismiss it without choosing yes or no.
        MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(resources.getString(R.string.investments_dialog_textQuitWarning))
                .setCancelable(true)
                .setTitle(resources.getString(R.string.investments_dialog_titleQuitWarning))
                .show(fragment, requestCode, messageBoxTarget)
    }

    /**
     * Convenience method to track the analytics data when a WarningGoBackEvent event occurs
     *
     * @param messageKey the message key of the error
     */
    fun trackWarningGoBack(messageKey: String) {
        // Both tracking calls share this map, so each receives the same "messagekey" entry.
        val trackingHashMap = HashMap<String, Any>()
        trackingHashMap["messagekey"] = messageKey
        presenter.trackAction(AnalyticsActionCase.INVESTMENTS_ORDER_WARNING_GOBACK, trackingHashMap)
        presenter.trackEvent(OrderFormWarningGoBackEvent(), trackingHashMap)
    }

    /**
     * Convenience method to track the analytics data when a WarningContinueEvent event occurs
     *
     * @param messageKey the message key of the error
     */
    fun trackWarningContinue(messageKey: String) {
        val trackingHashMap = HashMap<String, Any>()
        trackingHashMap["messagekey"] = messageKey
        presenter.trackAction(AnalyticsActionCase.INVESTMENTS_ORDER_WARNING_CONTINUE, trackingHashMap)
        presenter.trackEvent(OrderFormWarningContinueEvent(), trackingHashMap)
    }

    companion object

}
