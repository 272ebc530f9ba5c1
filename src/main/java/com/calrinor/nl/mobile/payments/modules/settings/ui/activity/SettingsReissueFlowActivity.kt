/*
 * Builds the intents that open SettingsReissueFlowActivity. createIntent sends a follow-up intent
 * along as an extra, while createClearTopIntent brings an already running instance back to the
 * front instead of stacking a new one. The request code is fixed and read through getRequestCode.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

class SettingsReissueFlowActivity : BaseFlowActivity() {

    companion object {

        /**
         * Kept private and exposed only through getRequestCode, so callers compare results against
         * this single value, 105.
         */
        private const val REQUEST_CODE_REISSUE = 105

        fun getRequestCode(): Int {
            return REQUEST_CODE_REISSUE
        }

        fun createIntent(context: Context, nextActivityIntent: Intent): Intent {
            val intent = Intent(context, SettingsReissueFlowActivity::class.java)
            // The follow-up intent is nested whole inside this one, under
            // EXTRA_NEXT_ACTIVITY_INTENT.
            intent.putExtra(EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent)
            return intent
        }

        fun createClearTopIntent(context: Context): Intent {
            val intent = Intent(context, SettingsReissueFlowActivity::class.java)
            // With both flags, an existing instance in the task gets the intent in onNewIntent and
            // every activity above it is finished; without SINGLE_TOP it would be recreated.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }

}
