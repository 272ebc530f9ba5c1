/*
 * Stores the messages bundle in the SQLite file messages_bundle.db at schema version 2, filled
 * from the injected fetcher.
 */
package util.messagesdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import util.bundle2.BundleFetcher;
import util.bundleload.BundleDatabase;
import util.locale.LocaleSettings;

public final class MessagesDatabase extends BundleDatabase {

  public MessagesDatabase(
          Context p_context,
          BundleFetcher bundleFetcher,
          LocaleSettings languageProvider) {
    super(p_context.getApplicationContext(), "messages_bundle.db", 2,
            bundleFetcher, languageProvider);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards the stored tables and reloads every language from the fetcher,
        // losing bundles stored since.
        recreateTables(db);
  }

}
