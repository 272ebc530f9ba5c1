/*
 * Asks the bound-device service for the selected account's binding status and turns the callback
 * into a LoginOutcome that a coroutine can await. A status result becomes nested start intents
 * that end at the daily-limit screen, with a max-devices detour when the device limit is exceeded.
 * A server error becomes a failure outcome. The account is read from the store on every call.
 */
package util.devicebinding

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginOutcome
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingBaseFlowActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingMaxDevicesActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingMaxDevicesFlowActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DeviceBindingSetDailyLimitActivity
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevicesStatus
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceBindingFlow
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.manager.AccountStore
import util.network.BoundDeviceService
import util.handler.StandardResultHandler

/**
 * The [DeviceBindingLauncher] handles the flow to manage the result from Device Binding feature
 */
class DeviceBindingLauncher(
    val profile: AccountStore,
    private val deviceManager: BoundDeviceService,
    val applicationContext: Context
) {
    /**
     * Analyse the outcome of the device status query and proceed
     */
    suspend fun awaitDeviceBindingIntent(isRegistration: Boolean): LoginOutcome {
        // Bridges the callback API into a suspend call. Exactly one handler method must resume,
        // and only once, because a second resume throws. If neither handler method runs, the
        // caller stays suspended.
        return suspendCoroutine { cont ->
            deviceManager
                .fetchDeviceStatus(profile.selectedAccount, object : StandardResultHandler<BoundDevicesStatus> {
                    override fun onResult(result: BoundDevicesStatus) {
                        // Because this when is an expression with no else, it must cover every
                        // BoundDevicesStatus value, so a new status will not compile until it is
                        // handled here.
                        val settingsIntent = when (result) {
                            BoundDevicesStatus.NEVER_BOUND,
                            BoundDevicesStatus.HAS_BOUND -> {
                                buildDailyLimitIntent()
                            }
                            // In this case the final chain is: login flow, then max-devices flow,
                            // then max-devices screen, whose follow-up is a second login flow that
                            // opens the daily-limit screen.
                            BoundDevicesStatus.EXCEED_DEVICES_LIMIT -> {
                                val deviceBindingFlowIntent = DeviceBindingBaseFlowActivity.getStartIntent(
                                    applicationContext,
                                    DeviceBindingFlow.LOGIN_FLOW,
                                    buildDailyLimitIntent()
                                )

                                // Only the warning text depends on isRegistration; the rest of the
                                // chain is the same.
                                val message = if (isRegistration)
                                    R.string.profile_settings_content_deleteDeviceWarningRegister_v2
                                else
                                    R.string.profile_settings_content_deleteDeviceWarningLogin_v2
                                val maxDevicesIntent = DeviceBindingMaxDevicesActivity.getStartIntent(
                                    applicationContext,
                                    null,
                                    deviceBindingFlowIntent,
                                    profile.selectedAccount,
                                    true,
                                    message
                                )
                                DeviceBindingMaxDevicesFlowActivity.getStartIntent(
                                    applicationContext,
                                    maxDevicesIntent
                                )
                            }
                        }
                        // Every status is wrapped once more in a login-flow intent, so for
                        // NEVER_BOUND or HAS_BOUND the result is just the login flow around the
                        // daily-limit screen.
                        cont.resume(
                            LoginOutcome.ProceedToDeviceBinding(
                                DeviceBindingBaseFlowActivity.getStartIntent(
                                    applicationContext,
                                    DeviceBindingFlow.LOGIN_FLOW,
                                    settingsIntent
                                )
                            )
                        )
                    }

                    // A server error ends the flow here: the exception goes into the failure
                    // outcome and no intent is built.
                    override fun onError(serverDataException: ServerDataException) {
                        cont.resume(
                            LoginOutcome.Failure(serverDataException)
                        )
                    }
                })
        }
    }

    /**
     * Shared by both branches, so every chain built here ends at the daily-limit screen.
     */
    private fun buildDailyLimitIntent(): Intent = DeviceBindingSetDailyLimitActivity.getStartIntent(applicationContext, null, false)
}
