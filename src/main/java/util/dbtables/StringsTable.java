/*
 * Defines the per-language key/value tables that hold bundle strings: how they are named, created,
 * indexed, filled and read.
 */
package util.dbtables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;

import util.device5.DbUtils;

/**
 * Contentbundle table management
 */
public final class StringsTable {

  private static String columns=
    "key TEXT, " +
    "value TEXT, " +
    "UNIQUE(key)";

  public static void createTable(SQLiteDatabase db, String tableName, boolean dropIfExists) {
    DbUtils.createTable(db, tableName, columns, dropIfExists);
  }

  public static void createKeyIndex(SQLiteDatabase db, String tableName) {
    DbUtils.createIndex(db, tableName, "keys", "key");
  }

  public static String readValue(Cursor c) {
    // Index 1 is the value column only for a cursor over all columns in their declared order, such
    // as a query with a null projection.
    return c.getString(1);
  }

  public static void writeEntry(String key, String value, ContentValues cv) {
    cv.put("key", key);
    cv.put("value", value);
  }

  public static void dropStringsTable(SQLiteDatabase p_db) {
    p_db.execSQL(DbUtils.dropTableSql("strings"));
  }

    /**
     * Every language gets its own table, named "strings" followed by the language's code value.
     */
    public static String getTableName(Language language) {
        return "strings" + language.toCodeValue();
    }
}
