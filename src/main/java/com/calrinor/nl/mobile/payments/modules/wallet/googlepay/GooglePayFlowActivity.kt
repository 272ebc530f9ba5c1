/*
 * Builds intents that open the flow activity, either wrapping a follow-up intent under the
 * next-activity extra of BaseFlowActivity or carrying a Bundle under the "bundle" key. The request
 * codes are exposed read-only through getters, which other screens such as GooglePayApiActivity
 * compare against.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.googlepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

class GooglePayFlowActivity: BaseFlowActivity() {

    companion object {

        private const val REQ_SIGN_ITEM_GOOGLEPAY = 1

        private const val GOOGLEPAY_FLOW = 2

        val requestSignItemCode: Int
            get() = REQ_SIGN_ITEM_GOOGLEPAY

        val googlePayFlowCode: Int
            get() = GOOGLEPAY_FLOW

        fun createNextActivityIntent(context: Context, nextActivityIntent: Intent): Intent? {
            val intent = Intent(context, GooglePayFlowActivity::class.java)
            intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent)
            return intent
        }

        private const val BUNDLE: String = "bundle"

        val bundleKey: String
            get(): String {
                return BUNDLE
            }

        fun createBundleIntent(context: Context, bundle: Bundle): Intent? {
            val intent = Intent(context, GooglePayFlowActivity::class.java)
            intent.putExtra(bundleKey, bundle)
            // CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack and finishes
            // the activities above it, handing the intent to that instance instead of creating a
            // new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
