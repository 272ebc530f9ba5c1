/*
 * Adds nothing to its base flow activity except a private request-code constant, which is exposed
 * through a getter for the item-blocking signing step.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

class SettingsBlockUnblockFlowActivity : BaseFlowActivity() {

    companion object {
        /**
         * Callers reach the value only through the getter below, since the constant itself is
         * private.
         */
        private val REQ_SIGN_ITEM_BLOCKING = 1

        fun getSignItemBlockingRequestCode() : Int {
            return REQ_SIGN_ITEM_BLOCKING
        }
    }

}
