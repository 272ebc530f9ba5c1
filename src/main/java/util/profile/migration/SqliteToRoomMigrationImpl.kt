/*
 * Copies the accounts read from AccountProvider into ProfileStore. sqliteToRoom launches a
 * coroutine on the main dispatcher and returns at once, and the copy itself runs on the io
 * dispatcher.
 */
package util.profile.migration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.service2.AccountProvider
import util.dispatchers.DispatcherProvider
import util.store4.ProfileStore
import util.profile.mapping.toProfileEntity

/**
 * Migrates the profiles stored in the legacy SQLite database into the Room database.
 */
class SqliteToRoomMigrationImpl(
    private val oldDao: AccountProvider,
    private val newDao: ProfileStore
) : SqliteToRoomMigration {

    override fun sqliteToRoom() {
        // The new CoroutineScope is not kept, so callers cannot wait for or cancel the copy.
        CoroutineScope(DispatcherProvider.main).launch {
            migrateProfiles(oldDao, newDao)
        }
    }

    private suspend fun migrateProfiles(oldDao: AccountProvider, newDao: ProfileStore) {
        withContext(DispatcherProvider.io) {
            // Each account is mapped with toProfileEntity, and the whole list goes to saveAll in
            // one call, even when it is empty.
            newDao.saveAll(oldDao.accounts.map { it.toProfileEntity() })
        }
    }
}
