/*
 * Hosts the identity-verification app-link fragment and hands it a URI taken either from a
 * dedicated extra or from the launching intent's data. When the application-wide interaction timer
 * expires, the device session is logged out. The activity then starts itself again in a cleared
 * new task with the same URI, so the flow begins from a fresh task. Both companion factories store
 * the URI under the extra that getUriData reads first.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.applink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.network.DeviceSessionService
import util.timer.TimerControl
import org.koin.android.ext.android.get

class IdvAppLinkEntryActivity : SimpleSupportFragmentActivity() {

    override fun getFragment(savedInstanceState: Bundle?): Fragment {
        return IdvAppLinkEntryFragment.newInstance(getUriData())
    }

    override fun onTimerExpired() {
        val deviceSessionManager = get<DeviceSessionService>()
        deviceSessionManager.logout()
        startActivity(createNewTaskIntent(this, getUriData()))
    }

    override fun getInteractionTimeoutManager(): TimerControl? {
        return get<TimerControl>(org.koin.core.qualifier.named("application_timeout_manager"))
    }

    private fun getUriData(): Uri? {
        // The extra takes precedence, and intent.data covers launches that carry the URI as intent
        // data instead. The result is null if neither is present.
        return intent.getParcelableExtra(EXTRA_URI_DATA) ?: intent.data
    }

    /**
     * Factory which creates an intent to start the {@link IdvAppLinkEntryActivity}
     */
    companion object {
        private const val EXTRA_URI_DATA = "uri_data"

        fun createIntent(context: Context, data: Uri?): Intent {
            return Intent(context, IdvAppLinkEntryActivity::class.java).putExtra(EXTRA_URI_DATA, data)
        }

        fun createNewTaskIntent(context: Context, data: Uri?): Intent {
            return Intent(context, IdvAppLinkEntryActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .putExtra(EXTRA_URI_DATA, data)
        }
    }
}
