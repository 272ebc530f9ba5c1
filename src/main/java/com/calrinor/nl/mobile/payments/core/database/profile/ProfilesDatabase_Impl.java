/*
 * Builds and opens the SQLite database that holds the single abn_profile table, and hands out one
 * shared profile store for it. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper made by the configured factory. The delegate creates the table and its
 * indices on a new database, drops them on destructive migration, and compares the live schema
 * with an expected TableInfo on open. onOpen stores the handle in mDatabase and starts the
 * invalidation tracker, which createInvalidationTracker set up to watch abn_profile.
 * clearAllTables works through the same open helper, and getProfileDao passes this instance to the
 * store it creates.
 */
package com.calrinor.nl.mobile.payments.core.database.profile;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.store4.ProfileStore;
import util.profile.ProfileStoreImpl;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

public final class ProfilesDatabase_Impl extends ProfilesDatabase {
    /**
     * Volatile, so a store assigned inside the synchronized block in getProfileDao is visible to
     * threads that read this field without taking the lock.
     */
    private volatile ProfileStore profileDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 is the schema version the delegate reports. The first string after the delegate
        // must equal the identity_hash value that createAllTables writes, because the open helper
        // compares the stored row with it when the database opens.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types, nullability and key order must match the expected TableInfo
                // built in onValidateSchema, or validation reports a mismatch. The primary key order is
                // cardNumber, then accountNumber.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `abn_profile` (`counter` INTEGER NOT NULL, `alias` TEXT, `accountNumber` INTEGER NOT NULL, `cardNumber` INTEGER NOT NULL, `isPrivateBanker` INTEGER NOT NULL, `userLevel` INTEGER, `imageHash` TEXT, `isGroupPaymentInstructionsDisabled` INTEGER NOT NULL, `isGroupPaymentHintDisabled` INTEGER NOT NULL, `isPaymentInstructionDisabled` INTEGER NOT NULL, `marketingLogoutKey` TEXT, `marketingLogoutCount` INTEGER NOT NULL, `marketingLogoutVersion` TEXT, `deviceBindingToolId` TEXT, `fingerprintToken` TEXT, `fingerprintDisableReason` INTEGER, `newFingerprintToken` BLOB, `pushTokenRegistrationStatus` INTEGER, `pushToken` TEXT, `pushRegistrationId` INTEGER, `bcNumber` TEXT, `outOfBandClientId` TEXT, `outOfBandPushEnabled` INTEGER NOT NULL, `gripBannerNotInstalledDismissTime` INTEGER NOT NULL, `gripBannerInstalledDismissTime` INTEGER NOT NULL, `gripLinkDismissTime` INTEGER NOT NULL, `isPaymentAlertsOnBoardingShown` INTEGER NOT NULL, `isMobileConfirmationOnboardingShown` INTEGER NOT NULL, `isDailyLimitAwarenessShown` INTEGER NOT NULL, `isUbiSettingAwarenessShown` INTEGER NOT NULL, `isPrivacyHeaderDismissed` INTEGER NOT NULL, `isIdealQrFeedbackShown` INTEGER NOT NULL, `isOnboardingFingerprintShown` INTEGER NOT NULL, `isStopPaperStatementsAwarenessShown` INTEGER NOT NULL, `isChatExitDialogShown` INTEGER NOT NULL, `ivrType` TEXT, `investmentCallPrefix` TEXT, `openDomainPrefix` TEXT, `mcdPrefix` TEXT, `manageWearablesPrefix` TEXT, `stopPaperStatementsPrefix` TEXT, `hashedBcNumber` TEXT, `isMinor` INTEGER NOT NULL, PRIMARY KEY(`cardNumber`, `accountNumber`))");
                // Same columns in the same order as the primary key; onValidateSchema expects a unique index with
                // exactly this name.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_abn_profile_cardNumber_accountNumber` ON `abn_profile` (`cardNumber`, `accountNumber`)");
                // Non-unique; onValidateSchema expects it as counter_index with unique set to false.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `counter_index` ON `abn_profile` (`counter`)");
                // room_master_table keeps one row at a fixed id. INSERT OR REPLACE keeps it to
                // that one row if table creation runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '282d8298d88b818c47b04d991fe9cb17')");
            }

            // Runs on destructive migration. IF EXISTS lets the drop succeed even when the table
            // was never created.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The table is dropped before the loop below calls each element of mCallbacks, so every
                // call runs after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `abn_profile`");
                // mCallbacks is null when no callbacks were registered. The list size is read
                // once, before the loop starts.
                if (ProfilesDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProfilesDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProfilesDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // The open helper calls this right after createAllTables on a new database, so the
            // callbacks see the table and indices already in place.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (ProfilesDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProfilesDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProfilesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Assigned first, so the invalidation tracker setup and every callback run with
                // the handle already stored on this instance.
                ProfilesDatabase_Impl.this.mDatabase = _db;
                ProfilesDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ProfilesDatabase_Impl.this.mCallbacks != null) {
                    int _size = ProfilesDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ProfilesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migrations and drops any full-text-search content sync triggers left
                // on the database.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, type, notNull, primary key position, default value
                // and created-from. A position of 0 means the column is not in the key. cardNumber
                // is 1 and accountNumber is 2, matching PRIMARY KEY(cardNumber, accountNumber).
                // The capacity of 43 equals the 43 columns put below.
                HashMap<String, Column> _columnsAbnProfile = new HashMap(43);
                _columnsAbnProfile.put("counter", new Column("counter", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("alias", new Column("alias", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("accountNumber", new Column("accountNumber", "INTEGER", true, 2, null, 1));
                _columnsAbnProfile.put("cardNumber", new Column("cardNumber", "INTEGER", true, 1, null, 1));
                _columnsAbnProfile.put("isPrivateBanker", new Column("isPrivateBanker", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("userLevel", new Column("userLevel", "INTEGER", false, 0, null, 1));
                _columnsAbnProfile.put("imageHash", new Column("imageHash", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("isGroupPaymentInstructionsDisabled", new Column("isGroupPaymentInstructionsDisabled", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isGroupPaymentHintDisabled", new Column("isGroupPaymentHintDisabled", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isPaymentInstructionDisabled", new Column("isPaymentInstructionDisabled", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("marketingLogoutKey", new Column("marketingLogoutKey", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("marketingLogoutCount", new Column("marketingLogoutCount", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("marketingLogoutVersion", new Column("marketingLogoutVersion", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("deviceBindingToolId", new Column("deviceBindingToolId", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("fingerprintToken", new Column("fingerprintToken", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("fingerprintDisableReason", new Column("fingerprintDisableReason", "INTEGER", false, 0, null, 1));
                _columnsAbnProfile.put("newFingerprintToken", new Column("newFingerprintToken", "BLOB", false, 0, null, 1));
                _columnsAbnProfile.put("pushTokenRegistrationStatus", new Column("pushTokenRegistrationStatus", "INTEGER", false, 0, null, 1));
                _columnsAbnProfile.put("pushToken", new Column("pushToken", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("pushRegistrationId", new Column("pushRegistrationId", "INTEGER", false, 0, null, 1));
                _columnsAbnProfile.put("bcNumber", new Column("bcNumber", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("outOfBandClientId", new Column("outOfBandClientId", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("outOfBandPushEnabled", new Column("outOfBandPushEnabled", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("gripBannerNotInstalledDismissTime", new Column("gripBannerNotInstalledDismissTime", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("gripBannerInstalledDismissTime", new Column("gripBannerInstalledDismissTime", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("gripLinkDismissTime", new Column("gripLinkDismissTime", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isPaymentAlertsOnBoardingShown", new Column("isPaymentAlertsOnBoardingShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isMobileConfirmationOnboardingShown", new Column("isMobileConfirmationOnboardingShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isDailyLimitAwarenessShown", new Column("isDailyLimitAwarenessShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isUbiSettingAwarenessShown", new Column("isUbiSettingAwarenessShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isPrivacyHeaderDismissed", new Column("isPrivacyHeaderDismissed", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isIdealQrFeedbackShown", new Column("isIdealQrFeedbackShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isOnboardingFingerprintShown", new Column("isOnboardingFingerprintShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isStopPaperStatementsAwarenessShown", new Column("isStopPaperStatementsAwarenessShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("isChatExitDialogShown", new Column("isChatExitDialogShown", "INTEGER", true, 0, null, 1));
                _columnsAbnProfile.put("ivrType", new Column("ivrType", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("investmentCallPrefix", new Column("investmentCallPrefix", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("openDomainPrefix", new Column("openDomainPrefix", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("mcdPrefix", new Column("mcdPrefix", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("manageWearablesPrefix", new Column("manageWearablesPrefix", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("stopPaperStatementsPrefix", new Column("stopPaperStatementsPrefix", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("hashedBcNumber", new Column("hashedBcNumber", "TEXT", false, 0, null, 1));
                _columnsAbnProfile.put("isMinor", new Column("isMinor", "INTEGER", true, 0, null, 1));
                // Empty because the table has no foreign keys. A foreign key added to the CREATE
                // statement but not here would make validation fail.
                HashSet<ForeignKey> _foreignKeysAbnProfile = new HashSet(0);
                HashSet<Index> _indicesAbnProfile = new HashSet(2);
                _indicesAbnProfile.add(new Index("index_abn_profile_cardNumber_accountNumber", true, Arrays.asList(new String[]{"cardNumber", "accountNumber"})));
                _indicesAbnProfile.add(new Index("counter_index", false, Arrays.asList(new String[]{"counter"})));
                TableInfo _infoAbnProfile = new TableInfo("abn_profile", _columnsAbnProfile, _foreignKeysAbnProfile, _indicesAbnProfile);
                // Reads the columns, foreign keys and indices of the table as it exists in the
                // opened file, for comparison with the expected description.
                TableInfo _existingAbnProfile = TableInfo.read(_db, "abn_profile");
                if (_infoAbnProfile.equals(_existingAbnProfile)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failed result names the table and entity class and prints both descriptions,
                // so the mismatched column or index can be found by comparing Expected with Found.
                return new RoomOpenHelper.ValidationResult(false, "abn_profile(com.calrinor.nl.mobile.payments.core.database.profile.entities.ProfileEntity).\n Expected:\n" + _infoAbnProfile + "\n Found:\n" + _existingAbnProfile);
            }

            // Left empty: nothing needs restoring after migrations finish.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "282d8298d88b818c47b04d991fe9cb17", "b237cf4b5fd19e9ddd5beb3439869b0b");
        // The file name comes from config.name, and the callback passed here is how the delegate
        // hooks above get invoked.
        Configuration _sqliteConfig = Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no full-text-search shadow tables and no views, so
        // only abn_profile changes are tracked.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "abn_profile");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction, so all rows are removed together and none are
            // removed if it fails. The table and its indices stay in place.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `abn_profile`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally, so the checkpoint and vacuum run even when the delete throws. A FULL
            // checkpoint writes the write-ahead log back into the main file. The query's cursor is
            // closed at once because its result is not used.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If a caller calls this from within its own
            // transaction, endTransaction above leaves that outer transaction open, so the vacuum
            // is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the store type to the converter classes it declares, so they can be checked against
        // the converters supplied when the database was built.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(ProfileStore.class, ProfileStoreImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public ProfileStore getProfileDao() {
        // Fast path: once a store exists, callers get it without locking.
        if (this.profileDao != null) {
            return this.profileDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both saw null on the fast path
            // still create only one ProfileStoreImpl.
            if (this.profileDao == null) {
                this.profileDao = new ProfileStoreImpl(this);
            }
            return this.profileDao;
        }
    }
}
