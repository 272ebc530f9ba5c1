/*
 * Keeps each language's strings in their own SQLite table, plus one shared fingerprint table that
 * records each table's bundle date, and serves single-key lookups from them. When the database is
 * first created it pulls a full bundle for every language from the injected fetcher. Later bundles
 * arrive through storeBundle, and each one is written atomically together with its fingerprint.
 * Subclasses choose the file name, the version and the upgrade policy.
 */
package util.bundleload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Date;
import java.util.Map;

import util.bundle2.BundleFetcher;
import util.bundle2.BundleStore;
import util.dbtables.FingerprintTable;
import util.dbtables.StringsTable;
import util.locale.LocaleSettings;
import util.log.Logger;
import util.snapshot.DatedValues;
import util.snapshot.TimedKey;

public abstract class BundleDatabase extends SQLiteOpenHelper implements BundleStore {

  private final BundleFetcher bundleFetcher;
  private final LocaleSettings languageProvider;

  public BundleDatabase(
          Context p_context,
          String p_dbName,
          int dbVersion,
          BundleFetcher bundleFetcher,
          LocaleSettings languageProvider
  ) {
    super(p_context.getApplicationContext(), p_dbName, null, dbVersion);
    this.bundleFetcher = bundleFetcher;
    this.languageProvider = languageProvider;
  }

  public SQLiteDatabase getDatabase() { return getWritableDatabase(); }

  @Override public void onCreate(SQLiteDatabase db) {
    loadInitialBundles(db);
  }

  /**
   * Each per-language table is dropped again by writeEntries anyway, so re-running onCreate
   * refills every language from the fetcher.
   */
  protected void recreateTables(SQLiteDatabase db) {
    StringsTable.dropStringsTable(db);
    FingerprintTable.dropFingerprintTable(db);
    onCreate(db);
  }


  /**
   * Passing null asks the fetcher for its newest bundle. Any failure, including a null bundle that
   * breaks in writeBundle, is rethrown unchecked, so opening the database fails.
   */
  private void loadInitialBundles(SQLiteDatabase db) {
    try {
        for(Language language: getLanguages()) {
            writeBundle(db, language, bundleFetcher.fetchBundle(language, null));
        }
        Logger.debug("ContentBundle", "Successfully loaded content bundle from asset for the 1st time");
    } catch (Exception e) {
        throw new RuntimeException("Unable to initialize database", e);
    }
  }

    protected Language[] getLanguages() {
        return languageProvider.getLanguages();
    }

    @Override
  public String getString(Language language, String key) {
    SQLiteDatabase db = getDatabase();
    Cursor c = null;
    String value = null;
    try {
      c = db.query(
              StringsTable.getTableName(language), null, "key=?",
              new String[] { key }, null, null, null);
      // Keys are unique within a table, so at most one row matches; when no row matches, value
      // stays null and the method returns null.
      if(c.moveToFirst()) {
        value = StringsTable.readValue(c);
      }
    } finally {
      if (c!=null) {
        c.close();
      }
    }
    return toPlainText(value);
  }

  private String toPlainText(String value) {
    if(null == value) return null;
    // Html.fromHtml strips markup and decodes entities, so a stored "a &amp; b" comes back as "a &
    // b".
    return Html.fromHtml(value).toString();
  }

  @Override
  public void storeBundle(Language language, DatedValues bundle) {
    writeBundle(getDatabase(), language, bundle);
  }

    @Override
  public Date getFingerprint(Language language) throws ServerDataException {
    SQLiteDatabase db = getDatabase();
    Cursor c = null;
    try {
        // Rows are keyed by the strings table name, as writeFingerprint stores them, not by the
        // bare language code.
        c= db.rawQuery( "SELECT * FROM fingerprint WHERE bundle_lang=?",
                new String[] {StringsTable.getTableName(language)});
        if(c.moveToFirst()) {
            return FingerprintTable.readFingerprint(c);
        }
    } finally {
      if(c!=null) {
        c.close();
      }
    }
    // Reached only when no row exists, after the cursor has been closed.
    throw new ServerDataException(
            IceException.IceExceptionType.CLIENT,
            "Fingerprint of the content bundle is not found");
  }

  /**
   * Entries and fingerprint commit together. If anything throws, endTransaction without
   * setTransactionSuccessful rolls both back, and because SQLite DDL is transactional the previous
   * table survives.
   */
  private void writeBundle(SQLiteDatabase db, Language language, DatedValues bundle) {
    try {
      db.beginTransaction();
      writeEntries(db, language, bundle.values, true);
      writeFingerprint(db, language, bundle.date);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  private static void writeEntries(
          SQLiteDatabase db,
          Language language,
          Map<String, String> values,
          boolean dropOldTables) {
    String tableName = StringsTable.getTableName(language);
    // Passing true drops the old table, so it ends up holding exactly the new bundle with no stale
    // keys.
    StringsTable.createTable(db, tableName, dropOldTables);
    ContentValues cv = new ContentValues();
    for(Map.Entry<String, String> entry: values.entrySet()) {
      StringsTable.writeEntry(entry.getKey(), entry.getValue(), cv);
      db.insert(tableName, null, cv);
      cv.clear();
    }
    // The key index is built once, after all rows are inserted.
    StringsTable.createKeyIndex(db, tableName);
  }

  private static void writeFingerprint(SQLiteDatabase db, Language language, Date date) {
    FingerprintTable.createTable(db, "fingerprint", false);
    String tableName = StringsTable.getTableName(language);
    // Deleting the old row first keeps one fingerprint per table; otherwise UNIQUE(bundle_lang)
    // would reject the insert.
    db.delete("fingerprint", "bundle_lang = \"" +  tableName + "\"", null);
    TimedKey fingerprint = new TimedKey(tableName, date);
    ContentValues cv = new ContentValues();
    FingerprintTable.writeFingerprint(fingerprint, cv);
    db.insert("fingerprint", null, cv);
  }
}
