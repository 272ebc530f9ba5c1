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
     * Bumping VERSION triggers onUpgrade. Old versions 1 to 25 are migrated; any other old version
     * drops all profiles. For example, raising this to 27 without adding a case 26 wipes the
     * profiles of current installs.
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
        // The application context keeps the helper from holding on to a short-lived context.
        super(context.getApplicationContext(), "profiles.db", null, VERSION);
        this.migrationSource = migrationSource;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Fresh install: the table is created and then the counter index.
        createProfileTable(db, TABLE_PROFILE, true);
        createCounterIndex(db, TABLE_PROFILE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases 1 to 25 fall through to one migration path.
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
                // Profiles are read first, using the old schema version, so they can be written
                // back under the current schema.
                List<UserProfile> accounts = ProfileLoader.loadProfiles(db, migrationSource, oldVersion);
                createProfileTable(db, TABLE_PROFILE, true);
                // A row that breaks UNIQUE(account_nr, card_nr) is not inserted, because
                // SQLiteDatabase.insert returns -1 instead of throwing; the other rows are still
                // written.
                insertProfiles(db, TABLE_PROFILE, accounts);
                createCounterIndex(db, TABLE_PROFILE);
                break;
            default:
                // An old version of 0 or above 25 falls here, and the table is dropped and
                // recreated empty.
                recreateTables(db);
        }
    }

    private void recreateTables(SQLiteDatabase db) {
        // Drop first, so onCreate builds the table with the current schema.
        db.execSQL(DbUtils.dropTableSql(TABLE_PROFILE));
        onCreate(db);
    }

    private SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    /* Create Tables */

    private static void createProfileTable(SQLiteDatabase db, String table, boolean ifNotExists){
        // Column position is the contract for readProfile, which reads by index. Add new columns
        // at the end and read them at the next index (40). UNIQUE(account_nr, card_nr) allows one
        // row per account and card pair.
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
        // Supports the ORDER BY counter in getAccounts.
        DbUtils.createIndex(db, table, "counter_index", "counter");
    }

    /* Load accounts */

    @Override
    public List<UserProfile> getAccounts() {
        List<UserProfile> result = new ArrayList<>();
        // The writable database is used even for reading; the first call may run onCreate or
        // onUpgrade.
        SQLiteDatabase db = getWritableDb();
        // Highest counter first. An empty table gives an empty list, never null.
        String sql = "SELECT * FROM " + TABLE_PROFILE + " ORDER BY counter DESC";
        // try-with-resources closes the cursor; the database stays open.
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

    private static UserProfile readProfile(Cursor cursor) {
        UserProfile data = new UserProfile();
        // Indexes follow the column order in createProfileTable because the query uses SELECT *.
        data.counter = cursor.getLong(0);
        data.alias = cursor.getString(1);
        data.accountNumber = cursor.getLong(2);
        data.cardNumber = cursor.getInt(3);
        data.privateBanker = DbUtils.getBooleanColumn(cursor, 4);
        data.userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        data.imageHash = cursor.getString(6);
        data.groupPaymentsInstructions = DbUtils.getBooleanColumn(cursor, 7);
        data.groupPaymentsHint = DbUtils.getBooleanColumn(cursor, 8);
        data.paymentsInstructions = DbUtils.getBooleanColumn(cursor, 9);
        data.marketingLogoutKey = cursor.getString(10);
        data.marketingLogoutCount = cursor.getInt(11);
        data.marketingLogoutVersion = cursor.getString(12);
        data.investmentsCallPrefix = cursor.getString(13);
        data.ivrPrefix = cursor.getString(14);
        data.marketingLoginKey = cursor.getString(15);
        data.marketingLoginCount = cursor.getInt(16);
        data.marketingLoginVersion = cursor.getString(17);
        data.bindingId = cursor.getString(18);
        data.fingerprintToken = cursor.getString(19);
        data.fingerprintDisableReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        data.pushTokenRegistrationStatus = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        data.pushToken = cursor.getString(22);
        data.bcNumber = cursor.getString(23);
        data.bannerGripNotInstalledDismissedTime = cursor.getLong(24);
        data.bannerGripInstalledDismissedTime = cursor.getLong(25);
        data.linkGripDismissedTime = cursor.getLong(26);
        data.paymentAlertsOnBoardingShown = DbUtils.getBooleanColumn(cursor, 27);
        data.outOfBandClientId = cursor.getString(28);
        // Read directly as non-zero because the BOOLEAN column stores the 0 or 1 written by
        // booleanToInt.
        data.outOfBandPushEnabled = cursor.getInt(29) != 0;
        data.mobileConfirmationOnBoardingShown = DbUtils.getBooleanColumn(cursor, 30);
        data.dailyLimitAwarenessShown = DbUtils.getBooleanColumn(cursor, 31);
        data.ubiSettingAwarenessShown = DbUtils.getBooleanColumn(cursor, 32);
        data.privacyHeaderDismissed = DbUtils.getBooleanColumn(cursor, 33);
        data.idealQrFeedbackShown = DbUtils.getBooleanColumn(cursor, 34);
        data.onboardingFingerprintShown = DbUtils.getBooleanColumn(cursor, 35);
        data.stopPaperStatementsAwarenessShown = DbUtils.getBooleanColumn(cursor, 36);
        // The column is declared TEXT, but the value is written as bytes; SQLite keeps the stored
        // type, so it is read back with getBlob.
        data.newFingerprintToken = cursor.getBlob(37);
        data.chatExitDialogShown = DbUtils.getBooleanColumn(cursor, 38);
        data.minor = DbUtils.getBooleanColumn(cursor, 39);
        return data;
    }

    /* Insert account */

    private static void writeProfile(UserProfile data, ContentValues cv) {
        // ContentValues are keyed by column name, so unlike readProfile the order here does not
        // matter.
        cv.put("counter", data.counter);
        cv.put("alias", data.alias);
        cv.put("account_nr", data.accountNumber);
        cv.put("card_nr", (long) data.cardNumber);
        cv.put("is_private_banker", DbUtils.booleanToInt(data.privateBanker));
        cv.put("user_level", DbUtils.enumToCode(data.userLevel));
        cv.put("image_hash", data.imageHash);
        cv.put("group_payments_instructions", DbUtils.booleanToInt(data.groupPaymentsInstructions));
        cv.put("group_payments_hint", DbUtils.booleanToInt(data.groupPaymentsHint));
        cv.put("payments_instructions", DbUtils.booleanToInt(data.paymentsInstructions));
        cv.put("marketing_logout_key", data.marketingLogoutKey);
        cv.put("marketing_logout_count", data.marketingLogoutCount);
        cv.put("marketing_logout_version", data.marketingLogoutVersion);
        cv.put("investments_call_prefix", data.investmentsCallPrefix);
        cv.put("ivr_prefix", data.ivrPrefix);
        cv.put("marketing_login_key", data.marketingLoginKey);
        cv.put("marketing_login_count", data.marketingLoginCount);
        cv.put("marketing_login_version", data.marketingLoginVersion);
        cv.put("bindingId", data.bindingId);
        cv.put("fingerprint_token", data.fingerprintToken);
        cv.put("fingerprint_disable_reason", DbUtils.enumToCode(data.fingerprintDisableReason));
        cv.put("pushTokenRegistrationStatus", DbUtils.enumToCode(data.pushTokenRegistrationStatus));
        cv.put("pushToken", data.pushToken);
        cv.put("bcNumber", data.bcNumber);
        cv.put("banner_grip_not_installed_dismissed_time", data.bannerGripNotInstalledDismissedTime);
        cv.put("banner_grip_installed_dismissed_time", data.bannerGripInstalledDismissedTime);
        cv.put("link_grip_dismissed_time", data.linkGripDismissedTime);
        cv.put("is_payment_alerts_on_boarding_shown", DbUtils.booleanToInt(data.paymentAlertsOnBoardingShown));
        cv.put("outOfBandClientId", data.outOfBandClientId);
        cv.put("outOfBandPushEnabled", DbUtils.booleanToInt(data.outOfBandPushEnabled));
        cv.put("is_mobile_confirmation_on_boarding_shown", DbUtils.booleanToInt(data.mobileConfirmationOnBoardingShown));
        cv.put("is_daily_limit_awareness_show", DbUtils.booleanToInt(data.dailyLimitAwarenessShown));
        cv.put("is_ubi_setting_awareness_show", DbUtils.booleanToInt(data.ubiSettingAwarenessShown));
        cv.put("is_privacy_header_dismissed", DbUtils.booleanToInt(data.privacyHeaderDismissed));
        cv.put("is_ideal_qr_feedback_shown", DbUtils.booleanToInt(data.idealQrFeedbackShown));
        cv.put("is_onboarding_fingerprint_shown", DbUtils.booleanToInt(data.onboardingFingerprintShown));
        cv.put("is_stop_paper_statements_awareness_shown", DbUtils.booleanToInt(data.stopPaperStatementsAwarenessShown));
        cv.put("new_fingerprint_token", data.newFingerprintToken);
        cv.put("is_chat_exit_dialog_shown", DbUtils.booleanToInt(data.chatExitDialogShown));
        cv.put("is_minor", DbUtils.booleanToInt(data.minor));
    }

    private static void insertProfiles(SQLiteDatabase db, String table, List<UserProfile> datas) {
        // An empty list opens no transaction.
        if (datas.isEmpty()) {
            return;
        }
        try {
            // All rows go in one transaction. An exception skips setTransactionSuccessful, so
            // endTransaction rolls back every row.
            db.beginTransaction();
            ContentValues cv = new ContentValues();
            for (UserProfile data : datas) {
                writeProfile(data, cv);
                db.insert(table, null, cv);
                // Cleared so each row starts from empty values.
                cv.clear();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
