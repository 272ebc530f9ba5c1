/*
 * Keeps user profiles in one SQLite table inside profiles.db, managed through Android's
 * SQLiteOpenHelper. A new database gets the table and an index on counter. Upgrades from versions
 * 1 to 25 read the old rows with ProfileLoader, then create the table, reinsert the rows in one
 * transaction and rebuild the index. Any other stored version drops the table and starts empty.
 * getAccounts reads every row with the highest counter first. readProfile maps columns to
 * UserProfile fields by position, while writeProfile maps the same fields back by column name.
 * Both must stay in step with the column list in createProfileTable.
 */
package util.fingerprint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus;
import com.calrinor.nl.mobile.payments.core.data.domain.UserLevel;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.util.ArrayList;
import java.util.List;

import util.deviceinfo.ProfileLoader;
import util.service2.AccountProvider;
import util.manager.LogoCache;
import util.device5.DbUtils;

/**
 * The profile database stores all profiles.
 */
public final class ProfileDatabase extends SQLiteOpenHelper implements AccountProvider {

    /**
     * SQLiteOpenHelper compares this with the stored version and calls onUpgrade with the stored
     * value as oldVersion. If this were raised to 27, a stored 26 would have no case and would
     * fall to the default branch, dropping all profiles.
     */
    private static final int VERSION = 26;

    /** All profiles. */
    private static final String TABLE_PROFILE = "abn_profile";

    /** Passed to the profile loader when the database is upgraded. */
    private final LogoCache migrationSource;

    /**
     * Creates the profile database.
     * @param context    The context in which the database is created.
     * @param migrationSource Passed to the profile loader when the database is upgraded.
     */
    public ProfileDatabase(Context context, LogoCache migrationSource) {
        // The helper holds the application context, so it keeps no reference to the shorter-lived
        // context that was passed in. The cursor factory is null.
        super(context.getApplicationContext(), "profiles.db", null, VERSION);
        this.migrationSource = migrationSource;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file has no schema yet. recreateTables also calls it after
        // dropping the table.
        createProfileTable(db, TABLE_PROFILE, true);
        createCounterIndex(db, TABLE_PROFILE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions 1 to 25 all fall through to one migration path. For example, oldVersion 12
        // reaches the same code as oldVersion 25, and 12 is passed on to ProfileLoader together
        // with migrationSource.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                // The old rows are loaded before the table is created. Then the loaded profiles
                // are inserted and the counter index is built, all on the db handle that onUpgrade
                // received.
                List<UserProfile> accounts = ProfileLoader.loadProfiles(db, migrationSource, oldVersion);
                createProfileTable(db, TABLE_PROFILE, true);
                insertProfiles(db, TABLE_PROFILE, accounts);
                createCounterIndex(db, TABLE_PROFILE);
                break;
            default:
                // Reached for a stored version outside 1 to 25. The stored profiles are discarded
                // rather than migrated.
                recreateTables(db);
        }
    }

    private void recreateTables(SQLiteDatabase db) {
        // Drops the profile table, then onCreate builds the empty table and the counter index
        // again.
        db.execSQL(DbUtils.dropTableSql(TABLE_PROFILE));
        onCreate(db);
    }

    private SQLiteDatabase getWritableDb() {
        // getWritableDatabase opens the file on first use, and this can run onCreate or onUpgrade.
        // getAccounts uses this writable handle even though it only reads.
        return getWritableDatabase();
    }

    /* Create Tables */

    private static void createProfileTable(SQLiteDatabase db, String table, boolean ifNotExists){
        // The order of columns here fixes the indexes 0 to 39 that readProfile reads after SELECT
        // *. Inserting or reordering a column shifts every later index. UNIQUE(account_nr,
        // card_nr) allows only one row for each pair.
        DbUtils.createTable(db, table,
                "counter INTEGER, " +
                        "alias TEXT, " +
                        "account_nr INTEGER, " +
                        "card_nr INTEGER, " +
                        "is_private_banker INTEGER, " +
                        "user_level INTEGER, " +
                        "image_hash TEXT, " +
                        "group_payments_instructions INTEGER, " +
                        "group_payments_hint INTEGER, " +
                        "payments_instructions INTEGER, " +
                        "marketing_logout_key TEXT, " +
                        "marketing_logout_count INTEGER, " +
                        "marketing_logout_version TEXT, " +
                        "investments_call_prefix TEXT, " +
                        "ivr_prefix TEXT, " +
                        "marketing_login_key TEXT, " +
                        "marketing_login_count INTEGER, " +
                        "marketing_login_version TEXT, " +
                        "bindingId TEXT, " +
                        "fingerprint_token TEXT, " +
                        "fingerprint_disable_reason INTEGER, " +
                        "pushTokenRegistrationStatus INTEGER, " +
                        "pushToken TEXT, " +
                        "bcNumber TEXT, " +
                        "banner_grip_not_installed_dismissed_time INTEGER, " +
                        "banner_grip_installed_dismissed_time INTEGER, " +
                        "link_grip_dismissed_time INTEGER, " +
                        "is_payment_alerts_on_boarding_shown INTEGER, " +
                        "outOfBandClientId TEXT, " +
                        "outOfBandPushEnabled BOOLEAN, " +
                        "is_mobile_confirmation_on_boarding_shown INTEGER, " +
                        "is_daily_limit_awareness_show INTEGER, " +
                        "is_ubi_setting_awareness_show INTEGER, " +
                        "is_privacy_header_dismissed BOOLEAN, " +
                        "is_ideal_qr_feedback_shown INTEGER, " +
                        "is_onboarding_fingerprint_shown INTEGER, " +
                        "is_stop_paper_statements_awareness_shown INTEGER, " +
                        "new_fingerprint_token TEXT, " +
                        "is_chat_exit_dialog_shown INTEGER, " +
                        "is_minor INTEGER"  +
                        ", UNIQUE(account_nr, card_nr)", ifNotExists);
    }

    private static void createCounterIndex(SQLiteDatabase db, String table) {
        // Indexes counter, the column that getAccounts sorts on.
        DbUtils.createIndex(db, table, "counter_index", "counter");
    }

    /* Load accounts */

    @Override
    public List<UserProfile> getAccounts() {
        List<UserProfile> result = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        // SELECT * returns the columns in table order, which is what the positional reads in
        // readProfile rely on. DESC puts the highest counter first.
        String sql = "SELECT * FROM " + TABLE_PROFILE + " ORDER BY counter DESC";
        // try-with-resources closes the cursor even if readProfile throws. On an empty table,
        // moveToFirst returns false and an empty list is returned.
        try (Cursor cursor = db.rawQuery(sql, null)) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    UserProfile encryptedData = readProfile(cursor);
                    result.add(encryptedData);
                    cursor.moveToNext();
                }
            }
        }
        return result;
    }

    /**
     * Reads 40 columns by position, from 0 to 39, in the order createProfileTable declares them.
     * The field names differ from the column names, for example name comes from alias and deviceId
     * from fingerprint_token. Because of this, only the index ties a field to its column.
     */
    private static UserProfile readProfile(Cursor cursor) {
        UserProfile data = new UserProfile();
        data.version = cursor.getLong(0);
        data.name = cursor.getString(1);
        data.baseNumber = cursor.getLong(2);
        // card_nr is read with getInt. writeProfile stores the widened int, so a value written
        // here reads back unchanged.
        data.sequenceNumber = cursor.getInt(3);
        data.active = DbUtils.getBooleanColumn(cursor, 4);
        data.userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        data.keyAlias = cursor.getString(6);
        data.pushEnabled = DbUtils.getBooleanColumn(cursor, 7);
        data.locked = DbUtils.getBooleanColumn(cursor, 8);
        data.blocked = DbUtils.getBooleanColumn(cursor, 9);
        data.language = cursor.getString(10);
        data.retryCount = cursor.getInt(11);
        data.label = cursor.getString(12);
        data.firstName = cursor.getString(13);
        data.lastName = cursor.getString(14);
        data.legacyId = cursor.getString(15);
        data.legacyCode = cursor.getInt(16);
        data.legacyName = cursor.getString(17);
        data.phone = cursor.getString(18);
        data.deviceId = cursor.getString(19);
        data.fingerprintDisableReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        data.pushTokenStatus = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        data.authToken = cursor.getString(22);
        data.hashBase64 = cursor.getString(23);
        data.createdTime = cursor.getLong(24);
        data.modifiedTime = cursor.getLong(25);
        data.expiryTime = cursor.getLong(26);
        data.canLogin = DbUtils.getBooleanColumn(cursor, 27);
        data.sessionToken = cursor.getString(28);
        // Column 29 is read directly. Cursor.getInt returns 0 for NULL, so a missing value becomes
        // false.
        data.verified = cursor.getInt(29) != 0;
        data.canPay = DbUtils.getBooleanColumn(cursor, 30);
        data.canTransfer = DbUtils.getBooleanColumn(cursor, 31);
        data.canView = DbUtils.getBooleanColumn(cursor, 32);
        data.canApprove = DbUtils.getBooleanColumn(cursor, 33);
        data.canSign = DbUtils.getBooleanColumn(cursor, 34);
        data.canManage = DbUtils.getBooleanColumn(cursor, 35);
        data.canRequest = DbUtils.getBooleanColumn(cursor, 36);
        // Column 37 is declared TEXT but holds the byte array written by writeProfile. SQLite
        // keeps byte arrays as BLOB whatever the declared affinity, so getBlob returns the stored
        // bytes.
        data.signature = cursor.getBlob(37);
        data.canDelete = DbUtils.getBooleanColumn(cursor, 38);
        data.rememberMe = DbUtils.getBooleanColumn(cursor, 39);
        return data;
    }

    /* Insert account */

    private static void writeProfile(UserProfile data, ContentValues cv) {
        // Keys are column names, so the order of these puts does not matter, unlike the indexes in
        // readProfile. Each of the 40 columns is set for every profile.
        cv.put("counter", data.version);
        cv.put("alias", data.name);
        cv.put("account_nr", data.baseNumber);
        // The cast picks the Long overload of ContentValues.put for the int sequenceNumber.
        cv.put("card_nr", (long) data.sequenceNumber);
        cv.put("is_private_banker", DbUtils.booleanToInt(data.active));
        cv.put("user_level", DbUtils.enumToCode(data.userLevel));
        cv.put("image_hash", data.keyAlias);
        cv.put("group_payments_instructions", DbUtils.booleanToInt(data.pushEnabled));
        cv.put("group_payments_hint", DbUtils.booleanToInt(data.locked));
        cv.put("payments_instructions", DbUtils.booleanToInt(data.blocked));
        cv.put("marketing_logout_key", data.language);
        cv.put("marketing_logout_count", data.retryCount);
        cv.put("marketing_logout_version", data.label);
        cv.put("investments_call_prefix", data.firstName);
        cv.put("ivr_prefix", data.lastName);
        cv.put("marketing_login_key", data.legacyId);
        cv.put("marketing_login_count", data.legacyCode);
        cv.put("marketing_login_version", data.legacyName);
        cv.put("bindingId", data.phone);
        cv.put("fingerprint_token", data.deviceId);
        cv.put("fingerprint_disable_reason", DbUtils.enumToCode(data.fingerprintDisableReason));
        cv.put("pushTokenRegistrationStatus", DbUtils.enumToCode(data.pushTokenStatus));
        cv.put("pushToken", data.authToken);
        cv.put("bcNumber", data.hashBase64);
        cv.put("banner_grip_not_installed_dismissed_time", data.createdTime);
        cv.put("banner_grip_installed_dismissed_time", data.modifiedTime);
        cv.put("link_grip_dismissed_time", data.expiryTime);
        cv.put("is_payment_alerts_on_boarding_shown", DbUtils.booleanToInt(data.canLogin));
        cv.put("outOfBandClientId", data.sessionToken);
        cv.put("outOfBandPushEnabled", DbUtils.booleanToInt(data.verified));
        cv.put("is_mobile_confirmation_on_boarding_shown", DbUtils.booleanToInt(data.canPay));
        cv.put("is_daily_limit_awareness_show", DbUtils.booleanToInt(data.canTransfer));
        cv.put("is_ubi_setting_awareness_show", DbUtils.booleanToInt(data.canView));
        cv.put("is_privacy_header_dismissed", DbUtils.booleanToInt(data.canApprove));
        cv.put("is_ideal_qr_feedback_shown", DbUtils.booleanToInt(data.canSign));
        cv.put("is_onboarding_fingerprint_shown", DbUtils.booleanToInt(data.canManage));
        cv.put("is_stop_paper_statements_awareness_shown", DbUtils.booleanToInt(data.canRequest));
        cv.put("new_fingerprint_token", data.signature);
        cv.put("is_chat_exit_dialog_shown", DbUtils.booleanToInt(data.canDelete));
        cv.put("is_minor", DbUtils.booleanToInt(data.rememberMe));
    }

    private static void insertProfiles(SQLiteDatabase db, String table, List<UserProfile> datas) {
        // An empty list returns before any transaction is started.
        if (datas.isEmpty()) {
            return;
        }
        try {
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            for (UserProfile data : datas) {
                writeProfile(data, cv);
                // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks
                // UNIQUE(account_nr, card_nr). A duplicate pair is therefore skipped, and the
                // other rows still commit.
                db.insert(table, null, cv);
                // One ContentValues is reused for every profile and cleared after each insert.
                cv.clear();
            }
            // Marked successful only after the loop finishes. If an exception escapes,
            // endTransaction in the finally block rolls back every insert made in this call.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
