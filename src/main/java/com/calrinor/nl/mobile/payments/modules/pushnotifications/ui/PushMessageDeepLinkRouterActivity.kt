/*
 * Hosts the router fragment for a page opened from a push message. getStartIntent stores the
 * PushDeepLinkData in a bundle and puts that bundle on the intent. getFragment hands the extras it
 * receives to the fragment as its arguments, where the data is read back.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

/**
 * Page that routes to a deep linked page based on the Push Message data.
 */
class PushMessageDeepLinkRouterActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(extras: Bundle?): PushMessageDeepLinkRouterFragment {
        return PushMessageDeepLinkRouterFragment.newInstance(extras)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, extras: Bundle?, data: PushDeepLinkData): Intent {
            val intent = Intent(context, PushMessageDeepLinkRouterActivity::class.java)
            // When extras is non-null, that same Bundle gets the push data added and is reused
            // rather than copied; otherwise a new Bundle is created.
            val bundle = PushMessageDeepLinkRouterFragment.putPushDataIntoBundle(extras, data)

            intent.putExtra("extra_bundle", bundle)
            return intent
        }
    }
}
