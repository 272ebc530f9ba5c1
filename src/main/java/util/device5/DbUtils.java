/*
 * Builds and runs SQLite statements for table and index setup, and converts Java booleans and
 * enums to and from the integers stored in cursor columns. The *Sql methods only assemble strings,
 * and createTable and createIndex run those strings on a writable database. After creating a
 * table, createTable counts its rows as a probe and logs a failure of that probe rather than
 * rethrowing it. Enum conversion is delegated to EnumCodes in both directions.
 */
package util.device5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.log.Logger;
import util.parcel.EnumCodes;

@SuppressWarnings("ClassMayBeInterface")
public final class DbUtils {

    /**
     * Any non-zero integer reads as true, matching booleanToInt, which writes 1 or 0.
     */
    public static boolean getBooleanColumn(@NonNull final Cursor cursor, final int column) {
        return 0 != cursor.getInt(column);
    }

    @Nullable
    public static <E extends Enum<E>> Integer enumToCode(@Nullable final E pValues) {
        return EnumCodes.toCode(pValues);
    }

    /**
     * Reads the column as an int and lets EnumCodes map it back to a constant of pClass.
     */
    @Nullable
    public static <E extends Enum<E>> E getEnumColumn(@NonNull final Cursor cursor, final int column, @NonNull final Class<E> pClass) {
        final int i = cursor.getInt(column);
        return EnumCodes.fromCode(pClass, i);
    }

    /**
     * Names and column definitions are concatenated verbatim, so callers must pass ready SQL
     * fragments; IF EXISTS makes the drop a no-op for a missing table.
     */
    @NonNull
    public static String dropTableSql(@NonNull final String tableName) {
        return "DROP TABLE IF EXISTS " + tableName;
    }

    @NonNull
    public static String createTableSql(@NonNull final String tableName,
                                        @NonNull final String columnDefinitions) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (" + columnDefinitions + ")";
    }

    @NonNull
    public static String createIndexSql(@NonNull final String tableName, @NonNull final String indexName, @NonNull final String columns) {
        return "CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName + " (" + columns + ")";
    }

    public static int countRows(@NonNull final SQLiteDatabase database, @NonNull final String tableName) {
        // try-with-resources closes the cursor even when moveToFirst or getInt throws; COUNT(*)
        // yields exactly one row.
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + tableName, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    public static void createTable(@NonNull final SQLiteDatabase writableDatabase,
                                   @NonNull final String tableName,
                                   @NonNull final String columnDefinitions, final boolean crashIfNotPresent) {
        // When true, the existing table and its rows are dropped first, so the create below starts
        // from an empty table.
        if (crashIfNotPresent) {
            writableDatabase.execSQL(dropTableSql(tableName));
        }

        final String sql = createTableSql(tableName, columnDefinitions);
        writableDatabase.execSQL(sql);

        // Querying the new table checks that it exists; an error here is only logged, while a
        // failing CREATE above still propagates from execSQL.
        try {
            countRows(writableDatabase, tableName);
        } catch (final Exception e) {
            Logger.error("DbUtils", "Creating table " + tableName + " failed for some reason!"
                    + "\nSQL was: " + sql);
            Logger.logStackTrace(e);
        }
    }

    public static void createIndex(@NonNull final SQLiteDatabase writableDatabase,
                                   @NonNull final String tableName,
                                   @NonNull final String indexName,
                                   @NonNull final String columns) {
        final String sql = createIndexSql(tableName, indexName, columns);
        writableDatabase.execSQL(sql);
    }

    public static int booleanToInt(final boolean pBoolean) {
        return pBoolean ? 1 : 0;
    }
}
