/*
 * Migrates user profiles stored under an older schema of the profile table into current
 * UserProfile objects, in two passes. loadProfiles builds a select over abn_profile, and
 * queryProfiles walks the cursor and hands each row to the reader for the stored version. Each
 * reader maps columns by position into a new UserProfile. applyVersionCleanup then sends the whole
 * list through a chain of reset steps that fall through from the stored version upward, so most
 * fields the old layout lacked end with fixed values. For versions 1 to 6, image bytes held on a
 * profile are decoded and passed to the LogoCache. The only thing carried from one pass to the
 * next is the list handed from reading to cleanup.
 */
package util.deviceinfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInfoWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.PushTokenRegistrationStatus;
import com.calrinor.nl.mobile.payments.core.data.domain.UserLevel;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import java.util.ArrayList;
import java.util.List;

import util.device5.DbUtils;
import util.manager.LogoCache;
import util.mapper.ProfileLogoMapper;

/**
 * Holds only static methods and no fields, so separate calls share no state; loadProfiles is the
 * single public entry and every other method is private.
 */
public class ProfileLoader {

    /**
     * Loads all profiles stored with the given schema version and migrates them
     * to the current profile model.
     * @param database Database holding the profile table.
     * @param logoCache Cache that receives images stored in old profile rows.
     * @param oldSchemaVersion Version of database to migrate from.
     * @return List of UserProfile models.
     */
    public static List<UserProfile> loadProfiles(SQLiteDatabase database, LogoCache logoCache, int oldSchemaVersion) {
        // For version 1 the query orders by last_login_date descending, which
        // renumberIdsDescending relies on; other versions take rows in whatever order SQLite
        // returns, and no later step depends on that order.
        String query = buildProfileQuery(oldSchemaVersion);

        // Reading finishes and the cursor is closed before any cleanup step runs, so the migration
        // steps, including the logo cache writes, work only on the in-memory list. An unsupported
        // version throws UnsupportedOperationException from this call, but only when the table
        // holds at least one row.
        List<UserProfile> profiles = queryProfiles(database, query, oldSchemaVersion);
        // The steps overwrite reader output in place on the finished list; for version 26, and for
        // any version the switch has no case for, nothing changes.
        applyVersionCleanup(profiles, logoCache, oldSchemaVersion);
        // The same list built by queryProfiles is returned after being changed in place, and an
        // empty table gives an empty list.
        return profiles;
    }

    /*
    applyVersionCleanup:
      Runs the migration step of oldSchemaVersion and of every later version.
      The cases fall through on purpose.
     */
    private static void applyVersionCleanup(List<UserProfile> profiles, LogoCache logoCache, int oldSchemaVersion) {
        // Entry starts at the stored version, and every step from that case down to case 25 runs
        // in order. For example, oldSchemaVersion 22 runs clearDoneFlag,
        // clearProfileIconAndFullFeInfoFlag, clearOverlaySupFlag and clearFullAnywhereFlag. In
        // most cases the step under case n resets the fields whose column first appears in version
        // n + 1. For instance, case 5 clears language, retryCount and label, which
        // readProfileV6 is the first reader to fill.
        switch (oldSchemaVersion) {
            case 1:
                // Version 1 rows carry no id that readProfileV1 reads, so ids come from list
                // position; with three rows ordered newest login first, they get 3, 2 and 1.
                // Version 1 is the only entry point that passes all 24 steps of the chain.
                renumberIdsDescending(profiles);
            case 2:
                // Key alias and key data first appear in version 3 rows, so versions 1 and 2 have
                // both set to null through setKeyData before decodeThumbnails later checks
                // keyBytes.
                clearImageData(profiles);
            case 3:
                // userLevel, pushEnabled and locked are first read from version 4 rows, so
                // versions 1 to 3 get RETAIL and false for both flags instead.
                resetUserLevelAndFlags(profiles);
            case 4:
                // Versions 1 to 4 lose pushEnabled here, including version 4 rows that read it
                // from column 8. locked read at version 4 is kept, because
                // resetUserLevelAndFlags runs only for versions 1 to 3.
                clearDefaultedFlag(profiles);
            case 5:
                clearSecondaryText(profiles);
            case 6:
                // Runs for versions 1 to 6, and is the only step that uses logoCache. Profiles
                // from version 7 on keep firstName and lastName as read.
                decodeThumbnails(profiles, logoCache);
            case 7:
                // legacyId, legacyCode and legacyName are first read by readProfileV8, from
                // columns 15 to 17, so versions 1 to 7 get blank values here.
                clearTertiaryText(profiles);
            case 8:
                // phone is first read at version 9, from column 18.
                clearRecordTag(profiles);
            // Case 9 has no step of its own and falls straight into case 10. deviceId and
            // fingerprintDisableReason, first read at version 10, are not reset at this point;
            // deviceId is nulled later at case 23, and no step in the chain writes
            // fingerprintDisableReason.
            case 9:
            case 10:
                // pushTokenStatus and authToken come from columns 21 and 22 from version 11 on, so
                // versions 1 to 10 reach this reset.
                resetPushTokenStatus(profiles);
            case 11:
                // hashBase64 first appears at version 12, in column 23.
                clearNoteField(profiles);
            case 12:
                // createdTime and modifiedTime come from columns 24 and 25 from version 13 on.
                resetCounters(profiles);
            case 13:
                // expiryTime is first read at version 14, from column 26.
                resetTotal(profiles);
            case 14:
                // canLogin comes from column 27 from version 15 on.
                clearUserFlag(profiles);
            case 15:
                // sessionToken, verified and canPay come from columns 28 to 30 from version 16 on.
                clearGroupFields(profiles);
            case 16:
                // canTransfer is first read at version 17, from column 31.
                clearUndeactivateFlag(profiles);
            case 17:
                // canView is first read at version 18, from column 32.
                clearFailCountFlag(profiles);
            case 18:
                // canApprove is first read at version 19, from column 33.
                clearHsceFlag(profiles);
            case 19:
                // canSign is first read at version 20, from column 34.
                clearHsceTrailFlag(profiles);
            case 20:
                // canManage is cleared again at case 23. Versions 1 to 20 pass both steps,
                // and versions 21 to 23 only the later one.
                clearFullFeInfoFlag(profiles);
            case 21:
                // Clears the same canTransfer field as case 16. Versions 1 to 16 pass both
                // steps, and versions 17 to 21 pass only this one.
                clearUndeactivateFlagAlt(profiles);
            case 22:
                // canRequest is first read at version 23, from column 36, so versions 1 to 22
                // reach this reset.
                clearDoneFlag(profiles);
            case 23:
                // Besides signature and canManage, this step also sets deviceId to null for
                // every version up to 23.
                clearProfileIconAndFullFeInfoFlag(profiles);
            case 24:
                // canDelete is first read at version 25, from column 38.
                clearOverlaySupFlag(profiles);
            case 25:
                // rememberMe is first read at version 26, from column 39. This is the last step,
                // and every entry point from 1 to 25 ends here.
                clearFullAnywhereFlag(profiles);
                break;
            // Version 26, the newest layout readProfileForVersion accepts, lands here with no
            // change. Any other unmatched value also lands here, but only when the table was
            // empty, because with rows the reader has already thrown.
            default:
                break;
        }
    }

    /*
    queryProfiles:
      Reads every row of the query, using the column layout of the given version.
     */
    private static List<UserProfile> queryProfiles(SQLiteDatabase database, String query, int oldSchemaVersion) {
        // Filled in cursor order, and stays empty when the query returns no rows.
        List<UserProfile> profileList = new ArrayList<>();
        // try-with-resources closes the cursor on normal exit and also when a reader throws, for
        // example for an unsupported version.
        try (Cursor cursor = database.rawQuery(query, null)) {
            // moveToFirst returns false for an empty result, which skips the loop entirely.
            if (cursor.moveToFirst()) {
                // Ends once moveToNext steps past the last row; each pass reads the row the cursor
                // currently stands on.
                while (!cursor.isAfterLast()) {
                    // Readers address columns by index, so the order of columns returned by select
                    // * must match the layout of oldSchemaVersion exactly; a table with columns in
                    // another order would fill the wrong fields without any error from this code.
                    UserProfile entry = readProfileForVersion(cursor, oldSchemaVersion);
                    profileList.add(entry);
                    // Advancing after the add keeps read-then-move order; moving before reading
                    // would skip the first row.
                    cursor.moveToNext();
                }
            }
        }
        return profileList;
    }

    /**
     * Dispatches on the stored schema version to one of 26 readers, numbered 1 to 26, each with a
     * fixed column layout. Every case returns, so no breaks are needed. Any other value, including
     * 0, negatives and versions above 26, falls out of the switch and throws
     * UnsupportedOperationException.
     */
    private static UserProfile readProfileForVersion(Cursor cursor, int version) {
        switch (version) {
            case 1:
                return readProfileV1(cursor);
            case 2:
                return readProfileV2(cursor);
            case 3:
                return readProfileV3(cursor);
            case 4:
                return readProfileV4(cursor);
            case 5:
                return readProfileV5(cursor);
            case 6:
                return readProfileV6(cursor);
            case 7:
                return readProfileV7(cursor);
            case 8:
                return readProfileV8(cursor);
            case 9:
                return readProfileV9(cursor);
            case 10:
                return readProfileV10(cursor);
            case 11:
                return readProfileV11(cursor);
            case 12:
                return readProfileV12(cursor);
            case 13:
                return readProfileV13(cursor);
            case 14:
                return readProfileV14(cursor);
            case 15:
                return readProfileV15(cursor);
            case 16:
                return readProfileV16(cursor);
            case 17:
                return readProfileV17(cursor);
            case 18:
                return readProfileV18(cursor);
            case 19:
                return readProfileV19(cursor);
            case 20:
                return readProfileV20(cursor);
            case 21:
                return readProfileV21(cursor);
            case 22:
                return readProfileV22(cursor);
            case 23:
                return readProfileV23(cursor);
            case 24:
                return readProfileV24(cursor);
            case 25:
                return readProfileV25(cursor);
            case 26:
                return readProfileV26(cursor);
        }
        // Reached only when no case matched; queryProfiles lets the exception pass up, closing the
        // cursor on the way.
        throw new UnsupportedOperationException("Version not supported");
    }

    /**
     * Version 1 rows are mapped from columns 2 to 4 only, into name, baseNumber and
     * sequenceNumber. Columns 0 and 1 are not read, so version keeps the value a new UserProfile
     * holds until renumberIdsDescending assigns it. No key data, flags or userLevel are set here,
     * and later steps supply the defaults for most of those.
     */
    private static UserProfile readProfileV1(Cursor cursor) {
        UserProfile entry = new UserProfile();

        String nickname = cursor.getString(2);
        long lastLoginDate = cursor.getLong(3);
        int favoritePriority = cursor.getInt(4);

        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        // sequenceNumber is read as an int, while baseNumber in the line before is read as a long.
        entry.sequenceNumber = favoritePriority;
        return entry;
    }

    /**
     * Version 2 adds an id in column 0 and shifts name, baseNumber and sequenceNumber one column
     * left, to columns 1 to 3. Column 4 is not read. active is true for any nonzero value in
     * column 5, so 1 and 2 both give true and only 0 gives false.
     */
    private static UserProfile readProfileV2(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(5) != 0;

        // version receives the row id read from column 0; version 1 rows lack it and get theirs
        // from list position instead.
        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        return entry;
    }

    /**
     * Version 3 reads active from column 4, one column left of where version 2 had it, and adds a
     * key alias string in column 5 and a key blob in column 6. Both are passed together to
     * setKeyData, the same method clearImageData calls with two nulls for versions 1 and 2.
     */
    private static UserProfile readProfileV3(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        String keyAlias = cursor.getString(5);
        byte[] keyData = cursor.getBlob(6);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        // Key data goes through setKeyData rather than direct field writes, unlike version 7 and
        // later, which set keyAlias directly and read no blob.
        entry.setKeyData(keyAlias, keyData);
        return entry;
    }

    /**
     * Version 4 inserts userLevel as column 5, which pushes the alias and blob to columns 6 and 7,
     * and adds two flags from columns 8 and 9 into pushEnabled and locked. Each flag is true for
     * any nonzero integer.
     */
    private static UserProfile readProfileV4(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        // The enum is decoded by DbUtils.getEnumColumn from column 5; versions 1 to 3 have no such
        // column and get RETAIL from resetUserLevelAndFlags instead.
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        byte[] keyData = cursor.getBlob(7);

        boolean isDefaulted = cursor.getInt(8) != 0;
        boolean isOverridden = cursor.getInt(9) != 0;

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.setKeyData(keyAlias, keyData);
        return entry;
    }

    /**
     * Version 5 is the version 4 layout plus one flag in column 10, stored in blocked. No cleanup
     * step writes blocked, so rows from versions 1 to 4 keep whatever value a new UserProfile
     * holds for it.
     */
    private static UserProfile readProfileV5(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        byte[] keyData = cursor.getBlob(7);
        boolean isDefaulted = cursor.getInt(8) != 0;
        boolean isOverridden = cursor.getInt(9) != 0;
        boolean flagIsSCA = cursor.getInt(10) != 0;

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        // blocked is true for any nonzero value in column 10; a stored 0 gives false.
        entry.blocked = flagIsSCA;
        entry.setKeyData(keyAlias, keyData);
        return entry;
    }

    /**
     * Version 6 appends three columns to the version 5 layout: text in column 11 for language, an
     * int in column 12 for retryCount and text in column 13 for label. It is the last layout with
     * the key blob at column 7 and the last reader that calls setKeyData.
     */
    private static UserProfile readProfileV6(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        byte[] keyData = cursor.getBlob(7);
        boolean isDefaulted = cursor.getInt(8) != 0;
        boolean isOverridden = cursor.getInt(9) != 0;
        boolean flagIsSCA = cursor.getInt(10) != 0;
        String validUrl = cursor.getString(11);
        int secondaryLimit = cursor.getInt(12);
        String tertiaryLimit = cursor.getString(13);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        // setKeyData runs last, as in versions 3 to 5; decodeThumbnails, which also runs for
        // version 6, checks keyBytes afterwards and clears it.
        entry.setKeyData(keyAlias, keyData);
        return entry;
    }

    /**
     * Version 7 drops the key blob column, so every column after the alias moves one to the left:
     * pushEnabled comes from column 7 instead of 8, and label from 12 instead of 13. keyAlias is
     * assigned directly and setKeyData is not called. Two new strings in columns 13 and 14 fill
     * firstName and lastName.
     */
    private static UserProfile readProfileV7(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);

        // Columns 13 and 14 are new in this layout; versions 1 to 6 get both names set to empty
        // strings by decodeThumbnails.
        String rawImageString = cursor.getString(13);
        String imageWidth = cursor.getString(14);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        // Direct assignment means this reader never writes keyBytes, and decodeThumbnails does not
        // run for version 7 and later, so no cache entry is produced for these rows.
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        return entry;
    }

    /**
     * Version 8 appends three columns after lastName: text in column 15 for legacyId, an int in
     * column 16 for legacyCode and text in column 17 for legacyName. Columns 0 to 14 keep their
     * version 7 positions, and every later reader keeps columns 0 to 17 where this one reads them.
     */
    private static UserProfile readProfileV8(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);
        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        // legacyCode is an int field; clearTertiaryText resets it to 0 for older versions, while
        // the two text fields next to it become empty strings.
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        return entry;
    }

    /**
     * Version 9 is the version 8 layout plus text in column 18, stored in phone.
     */
    private static UserProfile readProfileV9(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);
        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);
        String tagsNumbering = cursor.getString(18);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        return entry;
    }

    /**
     * Version 10 adds text in column 19 for deviceId and an enum in column 20 for
     * fingerprintDisableReason, decoded through DbUtils.getEnumColumn the same way userLevel is.
     */
    private static UserProfile readProfileV10(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        // fingerprintDisableReason has no reset step in the chain, so rows from versions 1 to 9
        // keep whatever value a new UserProfile holds for it.
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        // Versions 10 to 23 read this column but still end with a null deviceId after cleanup;
        // only versions 24 to 26 keep the value read here.
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        return entry;
    }

    /**
     * Version 11 adds pushTokenStatus, decoded from column 21 through DbUtils.getEnumColumn, and
     * authToken as text from column 22.
     */
    private static UserProfile readProfileV11(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        // Older rows get UNREGISTERED and an empty authToken from resetPushTokenStatus instead of
        // values read from these two columns.
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        return entry;
    }

    /**
     * Version 12 adds text in column 23, stored in hashBase64 without any decoding in this reader.
     */
    private static UserProfile readProfileV12(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);
        String manufacturer = cursor.getString(23);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturer;
        return entry;
    }

    /**
     * Version 13 adds two long columns, 24 and 25, into createdTime and modifiedTime. They are
     * read with getLong, so values beyond int range are kept whole.
     */
    private static UserProfile readProfileV13(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);
        String manufacturer = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturer;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        return entry;
    }

    /**
     * Version 14 adds column 26, read as a long into expiryTime.
     */
    private static UserProfile readProfileV14(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);
        String manufacturer = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturer;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        return entry;
    }

    /**
     * Version 15 adds column 27, read as an int and stored in canLogin as true for any nonzero
     * value; for example, 1 gives true and 0 gives false.
     */
    private static UserProfile readProfileV15(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);
        String manufacturer = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturer;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        return entry;
    }

    /**
     * Version 16 adds three columns: text in column 28 for sessionToken, then two ints in columns
     * 29 and 30 turned into verified and canPay by the nonzero test.
     */
    private static UserProfile readProfileV16(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);
        String manufacturer = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupId = cursor.getInt(30);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturer;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupId != 0;
        return entry;
    }

    /**
     * Version 17 adds column 31 into canTransfer. From this reader on, the variable for column 30
     * is named groupFlag, but it still feeds canPay as in version 16.
     */
    private static UserProfile readProfileV17(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        return entry;
    }

    /**
     * Version 18 adds column 32, stored in canView as true for any nonzero value.
     */
    private static UserProfile readProfileV18(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int flagFailCount = cursor.getInt(32);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = flagFailCount != 0;
        return entry;
    }

    /**
     * Version 19 adds column 33, stored in canApprove as true for any nonzero value.
     */
    private static UserProfile readProfileV19(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int flagFailCount = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = flagFailCount != 0;
        entry.canApprove = hsceFlag != 0;
        return entry;
    }

    /**
     * Version 20 adds column 34, stored in canSign as true for any nonzero value.
     */
    private static UserProfile readProfileV20(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        return entry;
    }

    /**
     * Version 21 adds column 35, stored in canManage as true for any nonzero value. Version 21
     * rows then enter cleanup at clearUndeactivateFlagAlt, so canTransfer read from column 31 is
     * reset to false.
     */
    private static UserProfile readProfileV21(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);
        int fullFeInfoFlag = cursor.getInt(35);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        entry.canManage = fullFeInfoFlag != 0;
        return entry;
    }

    /* Version 22 rows use the same columns as version 21. */
    private static UserProfile readProfileV22(Cursor cursor) {
        // The two layouts differ only during cleanup: version 22 enters the chain at
        // clearDoneFlag, so it keeps canTransfer, which version 21 loses in
        // clearUndeactivateFlagAlt. canManage read from column 35 is still reset at case 23.
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);
        int fullFeInfoFlag = cursor.getInt(35);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        entry.canManage = fullFeInfoFlag != 0;
        return entry;
    }

    /**
     * Version 23 adds column 36, stored in canRequest. Version 23 rows enter cleanup at
     * clearProfileIconAndFullFeInfoFlag, so canRequest survives but canManage and deviceId do not.
     */
    private static UserProfile readProfileV23(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);
        int fullFeInfoFlag = cursor.getInt(35);
        int doneFlag = cursor.getInt(36);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        entry.canManage = fullFeInfoFlag != 0;
        entry.canRequest = doneFlag != 0;
        return entry;
    }

    /**
     * Version 24 adds a blob in column 37 read into signature; it is the first layout since
     * version 6 with a blob column. Rows from this version on keep deviceId and canManage as read,
     * because cleanup starts after case 23.
     */
    private static UserProfile readProfileV24(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);
        int fullFeInfoFlag = cursor.getInt(35);
        int doneFlag = cursor.getInt(36);
        // getBlob returns the raw bytes; this reader does not decode them and no step sends them
        // to the LogoCache.
        byte[] profileIcon = cursor.getBlob(37);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        entry.canManage = fullFeInfoFlag != 0;
        entry.canRequest = doneFlag != 0;
        entry.signature = profileIcon;
        return entry;
    }

    /**
     * Version 25 adds column 38, stored in canDelete. Its rows pass only clearFullAnywhereFlag
     * during cleanup.
     */
    private static UserProfile readProfileV25(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);
        int fullFeInfoFlag = cursor.getInt(35);
        int doneFlag = cursor.getInt(36);

        byte[] profileIcon = cursor.getBlob(37);
        int overlaySupFlag = cursor.getInt(38);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        entry.canManage = fullFeInfoFlag != 0;
        entry.canRequest = doneFlag != 0;
        entry.signature = profileIcon;
        entry.canDelete = overlaySupFlag != 0;
        return entry;
    }

    /**
     * Version 26 is the newest layout: it adds column 39 into rememberMe, and its rows pass
     * through no cleanup step, so every field keeps the value read here. A stored 1 in column 39
     * gives rememberMe true, and 0 gives false.
     */
    private static UserProfile readProfileV26(Cursor cursor) {
        UserProfile entry = new UserProfile();

        long id = cursor.getLong(0);
        String nickname = cursor.getString(1);
        long lastLoginDate = cursor.getLong(2);
        int rank = cursor.getInt(3);
        boolean secureCredentials = cursor.getInt(4) != 0;
        UserLevel userLevel = DbUtils.getEnumColumn(cursor, 5, UserLevel.class);
        String keyAlias = cursor.getString(6);
        boolean isDefaulted = cursor.getInt(7) != 0;
        boolean isOverridden = cursor.getInt(8) != 0;
        boolean flagIsSCA = cursor.getInt(9) != 0;
        String validUrl = cursor.getString(10);
        int secondaryLimit = cursor.getInt(11);
        String tertiaryLimit = cursor.getString(12);
        String rawImageString = cursor.getString(13);

        String imageWidth = cursor.getString(14);
        String nameOnCard = cursor.getString(15);
        int nameOnCardHeight = cursor.getInt(16);
        String routeToken = cursor.getString(17);

        String tagsNumbering = cursor.getString(18);
        String sigil7 = cursor.getString(19);
        FingerprintDisableReason disableFingerprintReason = DbUtils.getEnumColumn(cursor, 20, FingerprintDisableReason.class);
        PushTokenRegistrationStatus status = DbUtils.getEnumColumn(cursor, 21, PushTokenRegistrationStatus.class);
        String notificationToken = cursor.getString(22);

        String manufacturerString = cursor.getString(23);
        long deviceUrl = cursor.getLong(24);
        long deviceTheme = cursor.getLong(25);
        long themeHasher = cursor.getLong(26);
        int userFlag = cursor.getInt(27);

        String deviceManufacturer = cursor.getString(28);
        int deactivateFlag = cursor.getInt(29);
        int groupFlag = cursor.getInt(30);
        int undeactivateFlag = cursor.getInt(31);
        int failCountFlag = cursor.getInt(32);
        int hsceFlag = cursor.getInt(33);
        int hsceTrailFlag = cursor.getInt(34);
        int fullFeInfoFlag = cursor.getInt(35);
        int doneFlag = cursor.getInt(36);
        byte[] profileIcon = cursor.getBlob(37);
        int overlaySupFlag = cursor.getInt(38);

        int fullAnywhereFlag = cursor.getInt(39);

        entry.version = id;
        entry.name = nickname;
        entry.baseNumber = lastLoginDate;
        entry.sequenceNumber = rank;
        entry.active = secureCredentials;
        entry.userLevel = userLevel;
        entry.keyAlias = keyAlias;
        entry.pushEnabled = isDefaulted;
        entry.locked = isOverridden;
        entry.blocked = flagIsSCA;
        entry.language = validUrl;
        entry.retryCount = secondaryLimit;
        entry.label = tertiaryLimit;
        entry.firstName = rawImageString;
        entry.lastName = imageWidth;
        entry.legacyId = nameOnCard;
        entry.legacyCode = nameOnCardHeight;
        entry.legacyName = routeToken;
        entry.phone = tagsNumbering;
        entry.deviceId = sigil7;
        entry.fingerprintDisableReason = disableFingerprintReason;
        entry.pushTokenStatus = status;
        entry.authToken = notificationToken;
        entry.hashBase64 = manufacturerString;
        entry.createdTime = deviceUrl;
        entry.modifiedTime = deviceTheme;
        entry.expiryTime = themeHasher;
        entry.canLogin = userFlag != 0;
        entry.sessionToken = deviceManufacturer;
        entry.verified = deactivateFlag != 0;
        entry.canPay = groupFlag != 0;
        entry.canTransfer = undeactivateFlag != 0;
        entry.canView = failCountFlag != 0;
        entry.canApprove = hsceFlag != 0;
        entry.canSign = hsceTrailFlag != 0;
        entry.canManage = fullFeInfoFlag != 0;
        entry.canRequest = doneFlag != 0;
        entry.signature = profileIcon;
        entry.canDelete = overlaySupFlag != 0;
        entry.rememberMe = fullAnywhereFlag != 0;
        return entry;
    }

    /**
     * Assigns ids counting down from the list size, so the first profile gets the highest id.
     */
    private static void renumberIdsDescending(List<UserProfile> profileList) {
        // Size is taken once, and for an empty list the loop does not run. Five profiles get 5, 4,
        // 3, 2 and 1 in list order.
        int size = profileList.size();
        int indexPassed = size;
        for (int i = 0; i < size; i++) {
            UserProfile entry = profileList.get(i);
            // Together with the version 1 query's descending last_login_date order, the most
            // recent login ends with the largest id and the oldest with 1.
            entry.version = indexPassed;
            indexPassed--;
        }
    }

    /**
     * Passes a null alias and null bytes through setKeyData, the same path versions 3 to 6 use to
     * store them, rather than writing fields directly. Runs for versions 1 and 2 only.
     */
    private static void clearImageData(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.setKeyData(null, null);
        }
    }

    /**
     * Writes fixed defaults rather than nulls: RETAIL for userLevel and false for both flags.
     * Because it runs before decodeThumbnails, the logo mapping for versions 1 to 3 sees RETAIL.
     */
    private static void resetUserLevelAndFlags(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.userLevel = UserLevel.RETAIL;
            entry.pushEnabled = false;
            entry.locked = false;
        }
    }

    /**
     * Clears only pushEnabled; locked and blocked are left as they are.
     */
    private static void clearDefaultedFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.pushEnabled = false;
        }
    }

    /**
     * Resets the three fields version 6 appended, for versions 1 to 5.
     */
    private static void clearSecondaryText(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            // Text fields are reset to empty strings, not null, and retryCount to 0.
            entry.language = "";
            entry.retryCount = 0;
            entry.label = "";
        }
    }

    /**
     * Moves stored image bytes into the logo cache and clears the old image fields.
     */
    private static void decodeThumbnails(List<UserProfile> profileList, LogoCache logoCache) {
        for (UserProfile entry : profileList) {
            // Only entries holding bytes produce a cache entry; entries with null keyBytes skip
            // the cache but are still cleared below.
            if (entry.keyBytes != null) {
                // decodeByteArray reads the whole array; it returns null for bytes it cannot
                // decode, and that result is passed to storeLogo as is.
                Bitmap bitmap = BitmapFactory.decodeByteArray(entry.keyBytes, 0, entry.keyBytes.length);
                // The mapping is taken before the name fields and bytes are cleared in this same
                // pass, so the mapper sees the entry as the earlier steps left it.
                LogoInformation info = ProfileLogoMapper.fromProfile(entry);
                // The third argument is true on every call made from here.
                logoCache.storeLogo(new LogoInfoWrapper(info, entry), bitmap, true);
            }
            // Cleared for every entry after any cache write, so no image bytes stay on a migrated
            // profile from versions 1 to 6.
            entry.keyBytes = null;
            // firstName and lastName are first read at version 7, so versions 1 to 6 get empty
            // strings here rather than null.
            entry.firstName = "";
            entry.lastName = "";
        }
    }

    /**
     * Blanks the three version 8 fields for versions 1 to 7, using empty strings for the text
     * fields and 0 for legacyCode.
     */
    private static void clearTertiaryText(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.legacyId = "";
            entry.legacyCode = 0;
            entry.legacyName = "";
        }
    }

    /**
     * Runs for versions 1 to 8, the layouts without column 18.
     */
    private static void clearRecordTag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            // phone becomes null, whereas most other cleared text fields become empty
            // strings.
            entry.phone = null;
        }
    }

    /**
     * Resets push registration to UNREGISTERED with an empty authToken, for versions 1 to 10;
     * version 9 reaches it only by falling through case 10.
     */
    private static void resetPushTokenStatus(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.pushTokenStatus = PushTokenRegistrationStatus.UNREGISTERED;
            entry.authToken = "";
        }
    }

    /**
     * Runs for versions 1 to 11, the layouts without column 23.
     */
    private static void clearNoteField(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            // Only hashBase64 is cleared here. sessionToken, read from version 16 on, is
            // reset by clearGroupFields.
            entry.hashBase64 = "";
        }
    }

    /**
     * Sets both long timestamps to 0 for versions 1 to 12.
     */
    private static void resetCounters(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.createdTime = 0L;
            entry.modifiedTime = 0L;
        }
    }

    /**
     * Sets expiryTime to 0 for versions 1 to 13.
     */
    private static void resetTotal(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.expiryTime = 0L;
        }
    }

    /**
     * Sets canLogin to false for versions 1 to 14.
     */
    private static void clearUserFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canLogin = false;
        }
    }

    /**
     * Runs for versions 1 to 15, the layouts without columns 28 to 30.
     */
    private static void clearGroupFields(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            // sessionToken and verified are reset here along with canPay.
            entry.sessionToken = "";
            entry.verified = false;
            entry.canPay = false;
        }
    }

    /**
     * The first of two steps that set canTransfer to false; this one runs for versions 1 to 16.
     */
    private static void clearUndeactivateFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canTransfer = false;
        }
    }

    /**
     * Sets canView to false for versions 1 to 17.
     */
    private static void clearFailCountFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canView = false;
        }
    }

    /**
     * Sets canApprove to false for versions 1 to 18.
     */
    private static void clearHsceFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canApprove = false;
        }
    }

    /**
     * Sets canSign to false for versions 1 to 19.
     */
    private static void clearHsceTrailFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canSign = false;
        }
    }

    /**
     * canManage is written false again in clearProfileIconAndFullFeInfoFlag, which every version
     * reaching this step also passes, so removing this step alone would not change the result.
     */
    private static void clearFullFeInfoFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canManage = false;
        }
    }

    /**
     * Writes canTransfer false exactly as clearUndeactivateFlag does; removing this step alone
     * would change results only for versions 17 to 21.
     */
    private static void clearUndeactivateFlagAlt(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canTransfer = false;
        }
    }

    /**
     * Sets canRequest to false for versions 1 to 22.
     */
    private static void clearDoneFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canRequest = false;
        }
    }

    /**
     * Runs for versions 1 to 23. signature is set to null, not an empty array, and deviceId to
     * null rather than an empty string.
     */
    private static void clearProfileIconAndFullFeInfoFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            // deviceId is set to null here as well, although the method name mentions only the icon
            // and fullFeInfoFlag.
            entry.signature = null;
            entry.deviceId = null;
            entry.canManage = false;
        }
    }

    /**
     * Sets canDelete to false for versions 1 to 24.
     */
    private static void clearOverlaySupFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.canDelete = false;
        }
    }

    /**
     * Sets rememberMe to false for versions 1 to 25; as the last step in the chain, every entry
     * point below 26 ends with it.
     */
    private static void clearFullAnywhereFlag(List<UserProfile> profileList) {
        for (UserProfile entry : profileList) {
            entry.rememberMe = false;
        }
    }

    /**
     * buildProfileQuery: version 1 rows are read ordered by last login date, newest first.
     */
    private static String buildProfileQuery(int oldSchemaVersion) {
        String query;
        // Only version 1 gets an ORDER BY, because renumberIdsDescending is the only step that
        // depends on row order.
        if (oldSchemaVersion == 1) {
            query = "select * from abn_profile order by last_login_date desc";
        } else {
            // Both queries use select *, which returns columns in table definition order, and the
            // positional readers depend on that order.
            query = "select * from abn_profile";
        }
        return query;
    }
}
