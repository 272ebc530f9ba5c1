/*
 * Starts the device binding flow; its companion builds the flow's entry intent, which opens
 * DeviceBindingIdnVAccountNumberActivity.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.FlowEntryNavigationIntent

class DeviceBindingIdnVEntryActivity : BaseFlowActivity() {

    companion object {
        /**
         * Java can call this as a static method. The lambda takes a context and builds the account
         * number screen's Intent with no payload.
         */
        @JvmStatic
        fun getDefaultIDnVStartFlowIntent(): FlowEntryNavigationIntent<DeviceBindingIdnVEntryActivity> {
            return FlowEntryNavigationIntent(DeviceBindingIdnVEntryActivity::class) { context ->
                ActivityNavigationIntent(DeviceBindingIdnVAccountNumberActivity::class, null, null, 0, false)
                    .createIntent(false)(context)
            }
        }
    }
}
