/*
 * Stores the functionalities bundle in the SQLite file functionalities_bundle.db at schema version
 * 2, filled from the injected fetcher.
 */
package util.functionalitiesdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import util.bundle2.BundleFetcher;
import util.bundleload.BundleDatabase;
import util.locale.LocaleSettings;

public final class FunctionalitiesDatabase extends BundleDatabase {

  public FunctionalitiesDatabase(
          Context p_context,
          BundleFetcher bundleFetcher,
          LocaleSettings languageProvider) {
    super(p_context.getApplicationContext(), "functionalities_bundle.db", 2,
            bundleFetcher, languageProvider);
  }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards the stored tables and reloads every language from the fetcher,
        // losing bundles stored since.
        recreateTables(db);
    }
}
