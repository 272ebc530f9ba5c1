/*
 * Keeps the signs bundle in its own SQLite file at schema version 1, handing the base the
 * application context rather than the one passed in.
 */
package util.signdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import util.bundle2.BundleFetcher
import util.bundleload.BundleDatabase
import util.locale.LocaleSettings

/**
 * SQLite Database for the signs bundle.
 */
class SignItemsDatabase(
    context: Context,
    localFetcher: BundleFetcher,
    languageManager: LocaleSettings
) : BundleDatabase(context.applicationContext, "sign_items_bundle.db", 1, localFetcher, languageManager) {

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Each upgrade goes to recreateTables no matter which versions are involved, so nothing
        // here migrates by version.
        recreateTables(db)
    }

    companion object
}
