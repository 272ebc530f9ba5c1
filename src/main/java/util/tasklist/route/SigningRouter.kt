/*
 * Builds the intents a signing flow needs and forwards task-list tracking to TaskListTracker.
 * createSigningBasketIntent and createSigningItem are independent of each other, and both use the
 * from context. createSigningItem bundles a caller-supplied intent with newly built saldo and
 * cancel intents into one SigningIntents.
 */
package util.tasklist.route

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import util.tasklisttracking.TaskListTracker
import util.device6.DeviceRegistration
import util.signing2.SigningFlowHeader
import util.signing2.SigningFlowStep

class SigningRouter(private val from: Context,
                    private val taskListAnalytics: TaskListTracker) {

    fun createSigningBasketIntent(
            data: SigningFlowHeader,
            deviceRegistration: DeviceRegistration?,
            flowAction: SigningFlowStep): Intent {
        return SigningBasketFlowActivity.getStartIntent(from, deviceRegistration, data, flowAction)
    }

    fun createSigningItem(intent: Intent?): SigningIntents {
        // The given intent, which may be null, fills both the first and fourth positions. The
        // second is always null, and new saldo and cancel intents are created on every call.
        return SigningIntents(
                intent,
                null,
                buildSaldoIntent(),
                intent,
                buildCancelSigningIntent()
        )
    }

    fun trackTaskList(taskList: TaskList?) {
        // taskList may be null and is passed to the tracker unchanged.
        taskListAnalytics.trackSigningAction(taskList)
    }

    private fun buildSaldoIntent(): Intent {
        return SaldoLauncherActivity.getStartIntentClearTask(from, null)
    }

    private fun buildCancelSigningIntent(): Intent {
        return SigningBasketFlowActivity.getCancelSigningIntent(from)
    }
}
