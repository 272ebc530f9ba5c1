package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginEntryActivity
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import util.network.DeviceSessionService
import org.koin.android.ext.android.get

/**
 * An Entry point activity to use the secondarylogin module for Multibanking Give Consent usecase
 */
class GiveConsentEntryActivity : MigrationBaseActivity() {

    /**
     * On timeout the session is ended.
     */
    override fun onTimerExpired() {
        get<DeviceSessionService>()
            .logout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the deeplink data on to secondary login and finishes at once, so this activity
        // does not stay in the back stack.
        startActivity(SecondaryLoginEntryActivity.getStartIntent(this, getMultibankingGiveConsentAppData()))
        finish()
    }

    private fun getMultibankingGiveConsentAppData() = SecondaryLoginEntryData(
        destinationUrl = intent.data ?: intent.getParcelableExtra<Uri>(EXTRA_URI_DATA),
        titleResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(
            R.string.loginReason_multibankingGive_title
        ),
        descriptionResources = SecondaryLoginEntryData.LabelSource.ResourceLabel(
            R.string.loginReason_multibankingGive_subtitle
        ),
        iconResources = R.drawable.pr_cards_multibanking,
        flowType = SecondaryLoginFlowType.MULTIBANKING_GIVE_CONSENT
    )

    companion object {
        private const val EXTRA_URI_DATA = "uri_data"
        private const val NEXT_INTENT_KEY = "next_intent"

        /**
         * An intent that brings an existing GiveConsentEntryActivity back to the top and
         * carries the intent to continue with.
         *
         * @param context
         * @param nextIntent the intent to continue with
         * @return an intent for GiveConsentEntryActivity
         */
        @JvmStatic
        fun getFinishIntent(context: Context, nextIntent: Intent) =
            Intent(context, GiveConsentEntryActivity::class.java).apply {
                // If an instance already exists in the task, the activities above it are cleared
                // and that instance receives this intent through onNewIntent instead of being
                // recreated.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(NEXT_INTENT_KEY, nextIntent)
            }

        /**
         * An intent that starts GiveConsentEntryActivity in a new, cleared task and carries
         * the uri to restart with.
         *
         * @param context
         * @param uri the uri to restart with
         * @return an intent for GiveConsentEntryActivity
         */
        @JvmStatic
        fun getRestartIntent(context: Context, uri: Uri) =
            Intent(context, GiveConsentEntryActivity::class.java).apply {
                // The current task is emptied and this activity becomes its new root. NEW_TASK
                // also allows starting from a context that is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(EXTRA_URI_DATA, uri)
            }
    }
}
