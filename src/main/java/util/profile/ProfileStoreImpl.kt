/*
 * Implements ProfileStore directly on a RoomDatabase with hand-written adapters and cursor reads.
 * Writes go through inTransaction, which wraps a single adapter call in begin, mark-successful and
 * end; reads build UserState objects column by column in read, turning stored ordinals back into
 * enums with EnumConverter and stored integers into booleans. observeAll emits the full list once
 * when collected and again whenever Room's invalidation tracker reports abn_profile changed, so
 * saves, saveAll and saveSuspend all lead to a new emission. getTimestamp reads the largest
 * counter.
 */
package util.profile

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import util.convert.EnumConverter
import util.store4.ProfileStore
import util.userstate.UserState

/**
 * The abn_profile table's ProfileStore, in the shape Room's compiler gives a DAO. Profiles are
 * written by insert-or-replace on their card and account number, listed with the highest counter
 * (the last saved) first, and removed by saveSuspend, which ProfilesListManagerImpl calls to remove
 * a profile. The counter is the store's timestamp.
 */
class ProfileStoreImpl(private val db: RoomDatabase) : ProfileStore() {

    /**
     * Converts the three enum fields, userLevel, fingerprintDisableReason and
     * pushTokenRegistrationStatus, to and from the integer ordinals stored in their columns; the
     * same instance serves bind and read.
     */
    private val converter = EnumConverter()

    /**
     * INSERT OR REPLACE makes saving an existing profile overwrite its whole row, so every column
     * is rewritten from the passed UserState, not only the fields that changed.
     */
    private val insertOrReplace = object : EntityInsertionAdapter<UserState>(db) {
        // The 43 columns are bound by position, so the n-th column in this list must match index n
        // in bind; adding a column means changing the list, the placeholders and the bind indices
        // together.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `abn_profile` (`counter`, `alias`, `accountNumber`, `cardNumber`, `isPrivateBanker`, `userLevel`, `imageHash`, `isGroupPaymentInstructionsDisabled`, `isGroupPaymentHintDisabled`, `isPaymentInstructionDisabled`, `marketingLogoutKey`, `marketingLogoutCount`, `marketingLogoutVersion`, `deviceBindingToolId`, `fingerprintToken`, `fingerprintDisableReason`, `newFingerprintToken`, `pushTokenRegistrationStatus`, `pushToken`, `pushRegistrationId`, `bcNumber`, `outOfBandClientId`, `outOfBandPushEnabled`, `gripBannerNotInstalledDismissTime`, `gripBannerInstalledDismissTime`, `gripLinkDismissTime`, `isPaymentAlertsOnBoardingShown`, `isMobileConfirmationOnboardingShown`, `isDailyLimitAwarenessShown`, `isUbiSettingAwarenessShown`, `isPrivacyHeaderDismissed`, `isIdealQrFeedbackShown`, `isOnboardingFingerprintShown`, `isStopPaperStatementsAwarenessShown`, `isChatExitDialogShown`, `ivrType`, `investmentCallPrefix`, `openDomainPrefix`, `mcdPrefix`, `manageWearablesPrefix`, `stopPaperStatementsPrefix`, `hashedBcNumber`, `isMinor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Booleans are stored as 1 or 0; nullable fields bind SQL NULL when absent, while non-null
        // numbers such as the dismiss times always bind a value.
        override fun bind(stmt: SupportSQLiteStatement, e: UserState) {
            stmt.bindLong(1, e.counter)
            // bindString returns Unit, which is non-null, so the elvis branch only runs when the
            // field itself is null; the same pattern binds every nullable column below.
            e.alias?.let { stmt.bindString(2, it) } ?: stmt.bindNull(2)
            stmt.bindLong(3, e.accountNumber)
            // cardNumber is an Int widened to Long here and narrowed back with toInt in read, so
            // its value round-trips unchanged.
            stmt.bindLong(4, e.cardNumber.toLong())
            stmt.bindLong(5, if (e.isPrivateBanker) 1L else 0L)
            stmt.bindLong(6, converter.userLevelToOrdinal(e.userLevel).toLong())
            e.imageHash?.let { stmt.bindString(7, it) } ?: stmt.bindNull(7)
            stmt.bindLong(8, if (e.isGroupPaymentInstructionsDisabled) 1L else 0L)
            stmt.bindLong(9, if (e.isGroupPaymentHintDisabled) 1L else 0L)
            stmt.bindLong(10, if (e.isPaymentInstructionDisabled) 1L else 0L)
            e.marketingLogoutKey?.let { stmt.bindString(11, it) } ?: stmt.bindNull(11)
            stmt.bindLong(12, e.marketingLogoutCount.toLong())
            e.marketingLogoutVersion?.let { stmt.bindString(13, it) } ?: stmt.bindNull(13)
            e.deviceBindingToolId?.let { stmt.bindString(14, it) } ?: stmt.bindNull(14)
            e.fingerprintToken?.let { stmt.bindString(15, it) } ?: stmt.bindNull(15)
            stmt.bindLong(16, converter.fingerprintDisableReasonToOrdinal(e.fingerprintDisableReason).toLong())
            // newFingerprintToken is a byte array stored as a BLOB, while fingerprintToken is
            // stored as text.
            e.newFingerprintToken?.let { stmt.bindBlob(17, it) } ?: stmt.bindNull(17)
            stmt.bindLong(18, converter.pushTokenRegistrationStatusToOrdinal(e.pushTokenRegistrationStatus).toLong())
            e.pushToken?.let { stmt.bindString(19, it) } ?: stmt.bindNull(19)
            // pushRegistrationId is a nullable Long; read checks isNull before getLong, so a
            // stored NULL comes back as null rather than 0.
            e.pushRegistrationId?.let { stmt.bindLong(20, it) } ?: stmt.bindNull(20)
            e.bcNumber?.let { stmt.bindString(21, it) } ?: stmt.bindNull(21)
            e.outOfBandClientId?.let { stmt.bindString(22, it) } ?: stmt.bindNull(22)
            stmt.bindLong(23, if (e.outOfBandPushEnabled) 1L else 0L)
            stmt.bindLong(24, e.gripBannerNotInstalledDismissTime)
            stmt.bindLong(25, e.gripBannerInstalledDismissTime)
            stmt.bindLong(26, e.gripLinkDismissTime)
            stmt.bindLong(27, if (e.isPaymentAlertsOnBoardingShown) 1L else 0L)
            stmt.bindLong(28, if (e.isMobileConfirmationOnboardingShown) 1L else 0L)
            stmt.bindLong(29, if (e.isDailyLimitAwarenessShown) 1L else 0L)
            stmt.bindLong(30, if (e.isUbiSettingAwarenessShown) 1L else 0L)
            stmt.bindLong(31, if (e.isPrivacyHeaderDismissed) 1L else 0L)
            stmt.bindLong(32, if (e.isIdealQrFeedbackShown) 1L else 0L)
            stmt.bindLong(33, if (e.isOnboardingFingerprintShown) 1L else 0L)
            stmt.bindLong(34, if (e.isStopPaperStatementsAwarenessShown) 1L else 0L)
            stmt.bindLong(35, if (e.isChatExitDialogShown) 1L else 0L)
            e.ivrType?.let { stmt.bindString(36, it) } ?: stmt.bindNull(36)
            e.investmentCallPrefix?.let { stmt.bindString(37, it) } ?: stmt.bindNull(37)
            e.openDomainPrefix?.let { stmt.bindString(38, it) } ?: stmt.bindNull(38)
            e.mcdPrefix?.let { stmt.bindString(39, it) } ?: stmt.bindNull(39)
            e.manageWearablesPrefix?.let { stmt.bindString(40, it) } ?: stmt.bindNull(40)
            e.stopPaperStatementsPrefix?.let { stmt.bindString(41, it) } ?: stmt.bindNull(41)
            e.hashedBcNumber?.let { stmt.bindString(42, it) } ?: stmt.bindNull(42)
            stmt.bindLong(43, if (e.isMinor) 1L else 0L)
        }
    }

    private val delete = object : EntityDeletionOrUpdateAdapter<UserState>(db) {
        // Matches only on the card and account number pair; every other field of the passed
        // UserState is ignored, so an outdated copy of a profile still removes its row.
        override fun createQuery() = "DELETE FROM `abn_profile` WHERE `cardNumber` = ? AND `accountNumber` = ?"

        override fun bind(stmt: SupportSQLiteStatement, e: UserState) {
            stmt.bindLong(1, e.cardNumber.toLong())
            stmt.bindLong(2, e.accountNumber)
        }
    }

    /**
     * The assertion makes a call from inside a suspending Room transaction fail, because this read
     * blocks the calling thread.
     */
    override fun getTimestamp(): Long {
        val query = RoomSQLiteQuery.acquire("SELECT MAX(`counter`) FROM `abn_profile`", 0)
        db.assertNotSuspendingTransaction()
        val c = DBUtil.query(db, query, false, null)
        try {
            // Example: counters 3, 7 and 5 give 7. MAX over an empty table still returns one row,
            // holding NULL, so moveToFirst is true there too.
            return if (c.moveToFirst()) c.getLong(0) else 0L
        } finally {
            c.close()
            // Returns the query object to Room's shared pool for reuse by a later acquire; both
            // the close and the release run even when reading throws.
            query.release()
        }
    }

    /**
     * The observer stays registered only while the flow is collected; awaitClose removes it when
     * the collector cancels, so the tracker does not keep calling a closed channel.
     */
    override fun observeAll(): Flow<List<UserState>> = callbackFlow {
        val observer = object : InvalidationTracker.Observer("abn_profile") {
            override fun onInvalidated(tables: Set<String>) {
                // Runs from the invalidation tracker, outside the collector's coroutine; trySend
                // does not block, so if the channel buffer is full this list is dropped and a
                // later invalidation sends a fresh read.
                trySend(readAll())
            }
        }
        // The observer is added before the first read, so a change committed between the two is
        // not missed; at worst it causes one extra emission of the same rows.
        db.invalidationTracker.addObserver(observer)
        // The first emission is the current table contents, so a collector does not wait for a
        // change before it gets data.
        send(readAll())
        awaitClose { db.invalidationTracker.removeObserver(observer) }
    }

    override fun save(userState: UserState) = inTransaction { insertOrReplace.insert(userState) }

    /**
     * All rows are written in one transaction, so if one insert throws, none of the list is
     * stored.
     */
    override fun saveAll(userStates: List<UserState>) = inTransaction { insertOrReplace.insert(userStates) }

    /**
     * Although declared suspend, the delete runs blocking on the calling coroutine's thread, and
     * the assertion in inTransaction rejects calls from inside a suspending Room transaction.
     */
    override suspend fun saveSuspend(userState: UserState) = inTransaction { delete.handle(userState) }

    /**
     * Commits only when block returns normally; an exception skips setTransactionSuccessful, so
     * endTransaction rolls the work back and the exception reaches the caller.
     */
    private fun inTransaction(block: () -> Any) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            block()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Rows come back highest counter first, e.g. counters 2, 9 and 5 are returned as 9, 5, 2; the
     * list is presized to the cursor's row count.
     */
    private fun readAll(): List<UserState> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `abn_profile` ORDER BY `counter` DESC", 0)
        val c = DBUtil.query(db, query, false, null)
        try {
            val result = ArrayList<UserState>(c.count)
            while (c.moveToNext()) {
                result.add(read(c))
            }
            return result
        } finally {
            c.close()
            query.release()
        }
    }

    /**
     * Columns are looked up by name, so read does not depend on the column order of SELECT *; a
     * column absent from the table throws IllegalArgumentException.
     */
    private fun i(c: Cursor, column: String) = c.getColumnIndexOrThrow(column)

    /**
     * Inverse of bind: integers become booleans by a non-zero test, ordinals go back through the
     * converter, and cardNumber and marketingLogoutCount are read as Long and narrowed to Int.
     */
    private fun read(c: Cursor) = UserState(
            counter = c.getLong(i(c, "counter")),
            alias = c.getString(i(c, "alias")),
            accountNumber = c.getLong(i(c, "accountNumber")),
            cardNumber = c.getLong(i(c, "cardNumber")).toInt(),
            isPrivateBanker = c.getInt(i(c, "isPrivateBanker")) != 0,
            userLevel = converter.userLevelFromOrdinal(c.getInt(i(c, "userLevel"))),
            imageHash = c.getString(i(c, "imageHash")),
            isGroupPaymentInstructionsDisabled = c.getInt(i(c, "isGroupPaymentInstructionsDisabled")) != 0,
            isGroupPaymentHintDisabled = c.getInt(i(c, "isGroupPaymentHintDisabled")) != 0,
            isPaymentInstructionDisabled = c.getInt(i(c, "isPaymentInstructionDisabled")) != 0,
            marketingLogoutKey = c.getString(i(c, "marketingLogoutKey")),
            marketingLogoutCount = c.getLong(i(c, "marketingLogoutCount")).toInt(),
            marketingLogoutVersion = c.getString(i(c, "marketingLogoutVersion")),
            deviceBindingToolId = c.getString(i(c, "deviceBindingToolId")),
            fingerprintToken = c.getString(i(c, "fingerprintToken")),
            fingerprintDisableReason = converter.fingerprintDisableReasonFromOrdinal(c.getInt(i(c, "fingerprintDisableReason"))),
            newFingerprintToken = c.getBlob(i(c, "newFingerprintToken")),
            pushTokenRegistrationStatus = converter.pushTokenRegistrationStatusFromOrdinal(c.getInt(i(c, "pushTokenRegistrationStatus"))),
            pushToken = c.getString(i(c, "pushToken")),
            pushRegistrationId = if (c.isNull(i(c, "pushRegistrationId"))) null else c.getLong(i(c, "pushRegistrationId")),
            bcNumber = c.getString(i(c, "bcNumber")),
            outOfBandClientId = c.getString(i(c, "outOfBandClientId")),
            outOfBandPushEnabled = c.getInt(i(c, "outOfBandPushEnabled")) != 0,
            gripBannerNotInstalledDismissTime = c.getLong(i(c, "gripBannerNotInstalledDismissTime")),
            gripBannerInstalledDismissTime = c.getLong(i(c, "gripBannerInstalledDismissTime")),
            gripLinkDismissTime = c.getLong(i(c, "gripLinkDismissTime")),
            isPaymentAlertsOnBoardingShown = c.getInt(i(c, "isPaymentAlertsOnBoardingShown")) != 0,
            isMobileConfirmationOnboardingShown = c.getInt(i(c, "isMobileConfirmationOnboardingShown")) != 0,
            isDailyLimitAwarenessShown = c.getInt(i(c, "isDailyLimitAwarenessShown")) != 0,
            isUbiSettingAwarenessShown = c.getInt(i(c, "isUbiSettingAwarenessShown")) != 0,
            isPrivacyHeaderDismissed = c.getInt(i(c, "isPrivacyHeaderDismissed")) != 0,
            isIdealQrFeedbackShown = c.getInt(i(c, "isIdealQrFeedbackShown")) != 0,
            isOnboardingFingerprintShown = c.getInt(i(c, "isOnboardingFingerprintShown")) != 0,
            isStopPaperStatementsAwarenessShown = c.getInt(i(c, "isStopPaperStatementsAwarenessShown")) != 0,
            isChatExitDialogShown = c.getInt(i(c, "isChatExitDialogShown")) != 0,
            ivrType = c.getString(i(c, "ivrType")),
            investmentCallPrefix = c.getString(i(c, "investmentCallPrefix")),
            openDomainPrefix = c.getString(i(c, "openDomainPrefix")),
            mcdPrefix = c.getString(i(c, "mcdPrefix")),
            manageWearablesPrefix = c.getString(i(c, "manageWearablesPrefix")),
            stopPaperStatementsPrefix = c.getString(i(c, "stopPaperStatementsPrefix")),
            hashedBcNumber = c.getString(i(c, "hashedBcNumber")),
            isMinor = c.getInt(i(c, "isMinor")) != 0
    )

    /**
     * No type converters are declared, since the enum columns are converted in place with
     * EnumConverter.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
