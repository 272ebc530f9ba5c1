/*
 * TourSource backed by the default shared preferences. It never asks for the tour to be shown,
 * records a fixed release number when what's-new is shown, and hands out the static page lists.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import util.device5.AppInstallation

class TourPreferences(context: Context) : TourSource {

    /**
     * The application context is kept so that the instance does not hold on to a passed Activity.
     */
    private val appContext: Context = context.applicationContext

    override fun shouldShowTour(): Boolean = false

    override fun markReleaseShown() {
        AppInstallation.getVersionName(appContext)
        val preferences = getPreferences()
        // commit writes synchronously on the calling thread.
        preferences.edit().putInt(KEY_RELEASE_VERSION, 103600).commit()
    }

    override fun getTourPages(): List<TourItem> {
        return TourItems.getTourItems()
    }

    override fun getWhatsNewPages(): List<TourItem> {
        return WhatsNewItems.getWhatsNewItems()
    }

    private fun getPreferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(appContext)

    private companion object {

        const val KEY_RELEASE_VERSION = "key_release_version"
    }
}
