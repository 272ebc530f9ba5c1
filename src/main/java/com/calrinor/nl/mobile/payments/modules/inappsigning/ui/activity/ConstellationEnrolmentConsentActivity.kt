/*
 * Hosts the consent fragment built from signing metadata, and also serves as a relay. A finish
 * intent brings the existing instance back with a nested next intent, which the activity starts
 * before finishing itself. With no target, getFinishIntent instead returns SaldoLauncherActivity's
 * clear-task start intent.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.constellation.enrolment.ConstellationEnrolmentConsentFragment
import util.enrollment.SigningMetadata
import util.parcel.ContextUtils

class ConstellationEnrolmentConsentActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Stores the new intent first so that getIntent() in handleIntent reads its flags.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val nextIntent: Intent? = intent.getParcelableExtra(NEXT_INTENT_KEY)
        // Starts the nested intent only when it exists and the arriving intent carries neither
        // URI-grant flag; otherwise nothing happens here.
        if ((getIntent().flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0 && (getIntent().flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0 && nextIntent != null) {
            try {
                startActivity(nextIntent)
            } catch (e: Exception) {

            } finally {
                // Runs even if the launch throws, so the screen closes whenever a launch was
                // attempted.
                finish()
            }
        }
    }

    override fun getFragment(args: Bundle): ConstellationEnrolmentConsentFragment {
        return ConstellationEnrolmentConsentFragment.newInstance(args)
    }

    companion object {
        const val NEXT_INTENT_KEY = "NEXT_INTENT"

        @JvmStatic
        fun getStartIntent(context: Context, signingMetadata: SigningMetadata?): Intent {
            val intent = Intent(context, ConstellationEnrolmentConsentActivity::class.java)
            intent.putExtra("extra_bundle", createArgsBundle(signingMetadata))
            return intent
        }

        private fun createArgsBundle(signingMetadata: SigningMetadata?): Bundle {
            return ConstellationEnrolmentConsentFragment.withEnrolmentData(Bundle(), signingMetadata)
        }

        @JvmStatic
        fun getFinishIntent(context: Context, nextIntent: String?): Intent {
            if (nextIntent != null) {
                val box = Intent(context, ConstellationEnrolmentConsentActivity::class.java)
                // With an instance already in the task, these flags bring it to the top and
                // deliver the intent to onNewIntent rather than creating a new one.
                box.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

                box.putExtra(NEXT_INTENT_KEY, ContextUtils.createIntent(nextIntent) as Parcelable)
                return box
            } else {
                return SaldoLauncherActivity.getStartIntentClearTask(context, null)
            }
        }
    }
}
