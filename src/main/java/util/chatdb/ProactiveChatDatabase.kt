/*
 * Keeps the proactive chat config bundle in its own SQLite file at schema version 1, on top of the
 * shared bundle database.
 */
package util.chatdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import util.bundle2.BundleFetcher
import util.bundleload.BundleDatabase
import util.locale.LocaleSettings

/**
 * SQLite Database for the proactive chat config bundle.
 */
class ProactiveChatDatabase(context: Context,
                            localFetcher: BundleFetcher,
                            languageManager: LocaleSettings
) : BundleDatabase(context, "proactive_chat_bundle.db", 1, localFetcher, languageManager) {

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Every upgrade, whatever the old and new versions, goes straight to recreateTables; no
        // per-version migration runs here.
        recreateTables(db)
    }

    companion object
}
