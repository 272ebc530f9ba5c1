/*
 * Shows the address overview fragment and builds the intents that open it. A start intent packs
 * finish and close intents plus a screen type into "extra_bundle". A restart intent brings an
 * existing instance to the top. A restart carrying FORCE_REFRESH_ADDRESS true makes the running
 * instance ask its fragment to retry once, then clears the flag on its stored intent. When no
 * close intent is supplied, a restart intent with refresh off is used in its place.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ScreenType
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.address3.SettingsAddressOverviewFragment

class SettingsAddressOverviewActivity : SimpleSupportFragmentSaldoActivity() {

    /**
     * Reads from and writes to the activity's own intent extras, so its value is whatever the
     * launching intent or the last setter call left there.
     */
    private var forceRefreshAddress: Boolean
        get() = getForceRefreshAddressExtra(intent)
        set(value) { intent.putExtra(FORCE_REFRESH_ADDRESS, value) }

    /**
     * Looks the fragment up by the base class's fragmentTag; if it is not attached, this is null
     * and the refresh below is silently skipped.
     */
    private val settingsAddressOverviewFragment: SettingsAddressOverviewFragment?
        get() = supportFragmentManager.findFragmentByTag(fragmentTag) as SettingsAddressOverviewFragment?


    override fun getFragment(args: Bundle): SettingsAddressOverviewFragment =
        SettingsAddressOverviewFragment.newInstance(args)

    /**
     * Reached when a restart intent finds an existing instance: CLEAR_TOP removes the activities
     * above it, and SINGLE_TOP delivers the intent here instead of creating a new instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Copies the incoming flag into the activity's stored intent; a null intent or a missing
        // extra reads as false.
        forceRefreshAddress = getForceRefreshAddressExtra(intent)
        if (forceRefreshAddress) {
            // Do the refresh only once
            settingsAddressOverviewFragment?.onRetryClicked()
            // Resetting the stored flag means a later read of forceRefreshAddress no longer
            // reports a refresh that has already been done.
            forceRefreshAddress = false
        }
    }

    private fun getForceRefreshAddressExtra(intent: Intent?): Boolean {
        return intent?.getBooleanExtra(FORCE_REFRESH_ADDRESS, false) ?: false
    }

    companion object {
        private const val FORCE_REFRESH_ADDRESS = "FORCE_REFRESH_ADDRESS"

        /**
         * Generic intent factory
         *
         * @param context activity context
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            finishIntent: Intent,
            closeIntent: Intent,
            screenType: ScreenType
        ): Intent =
            createStartIntent(context, finishIntent, closeIntent, settingsAddressOverviewScreenType = screenType)

        @JvmStatic
        fun getRestartIntent(context: Context, forceRefreshAddress: Boolean): Intent =
            createRestartIntent(context, forceRefreshAddress)

        /**
         * Generic intent factory
         *
         * @param context activity context
         * @param closeIntent when null, a restart intent of this screen is used
         */
        fun createStartIntent(
            context: Context, finishIntent: Intent, closeIntent: Intent? = null,
            settingsAddressOverviewScreenType: ScreenType = ScreenType.DefaultScreenType
        ): Intent {
            // Example: createStartIntent(ctx, done) gives the fragment done as its finish intent,
            // createRestartIntent(ctx, false) as its close intent, and
            // ScreenType.DefaultScreenType.
            val activityBundle = SettingsAddressOverviewFragment.buildArguments(
                finishIntent,
                closeIntent ?: createRestartIntent(context, forceRefreshAddress = false),
                settingsAddressOverviewScreenType
            )
            return Intent(context, SettingsAddressOverviewActivity::class.java).apply {
                putExtra("extra_bundle", activityBundle)
            }
        }

        fun createRestartIntent(context: Context, forceRefreshAddress: Boolean): Intent {
            return Intent(context, SettingsAddressOverviewActivity::class.java).apply {
                putExtra(FORCE_REFRESH_ADDRESS, forceRefreshAddress)
                // setFlags replaces any flags already set on the intent with exactly these two.
                setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
