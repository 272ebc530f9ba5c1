/*
 * Defines the shared table that records, for each strings table name, the bundle date in epoch
 * milliseconds, and converts between its rows and TimedKey and Date values.
 */
package util.dbtables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import util.device5.DbUtils;
import util.snapshot.TimedKey;

/**
 * Fingerprint table management
 */
public final class FingerprintTable {

    /**
     * bundle_hash holds the timestamp, not a hash; UNIQUE(bundle_lang) allows one row per strings
     * table.
     */
    private static String columns =
            "bundle_lang TEXT, " +
            "bundle_hash INTEGER, " +
            "UNIQUE(bundle_lang)";

    public static void createTable(SQLiteDatabase db, String tableName, boolean dropIfExists) {
        DbUtils.createTable(db, tableName, columns, dropIfExists);
    }

    /**
     * Index 1 is bundle_hash only when the cursor returns columns in their declared order, as
     * SELECT * does.
     */
    public static Date readFingerprint(Cursor c) {
        final long fingerPrint = c.getLong(1);
        return new Date(fingerPrint);
    }

    public static void writeFingerprint(TimedKey fingerprint, ContentValues p_cv) {
        final long value = fingerprint.timestamp.getTime();
        p_cv.put("bundle_lang", fingerprint.key);
        p_cv.put("bundle_hash", value);
    }

    /**
     * Callers must create it again, as writeFingerprint does.
     */
    public static void dropFingerprintTable(SQLiteDatabase p_db) {
        p_db.execSQL(DbUtils.dropTableSql("fingerprint"));
    }
}
