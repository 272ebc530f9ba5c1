/*
 * Koin definitions for the Room profile database, the ProfileStore taken from its DAO, and the
 * SqliteToRoomMigration that copies data from AccountProvider into that store. Each is a single,
 * created on first request and then shared. When Room creates the database file, its callback
 * resolves the migration, which in turn resolves ProfileStore from the same database singleton.
 */
package util.module

import android.os.Debug
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calrinor.nl.mobile.payments.core.database.profile.ProfilesDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import util.service2.AccountProvider
import util.profile.migration.migration1To2
import util.profile.migration.SqliteToRoomMigration
import util.profile.migration.SqliteToRoomMigrationImpl
import util.store4.ProfileStore

public object DatabaseModule {
    public val definitions: List<Module> = listOf(
        module {
            single {
                // Migration 1 to 2 runs when it applies; any other missing upgrade path, and any
                // downgrade, drops and recreates the tables instead of failing.
                Room.databaseBuilder(
                    androidContext(),
                    ProfilesDatabase::class.java,
                    "profile.db"
                ).fallbackToDestructiveMigration()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .addMigrations(migration1To2)
                    .addCallback(object : RoomDatabase.Callback() {
                        // Runs the SQLite to Room data migration from the database callback.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                            // onCreate fires only when profile.db is newly created, not on every
                            // open, so the copy from the old store runs at that point.
                            get<SqliteToRoomMigration>().sqliteToRoom()
                        }
                    }).also {
                        // Main-thread queries are allowed only while a debugger is attached;
                        // otherwise Room throws on them.
                        if (Debug.isDebuggerConnected()) {
                            it.allowMainThreadQueries()
                        }
                    }.build()
            }

            single<ProfileStore> {
                // The store is the database's DAO, so it shares the database singleton.
                get<ProfilesDatabase>().profileDao
            }

            single<SqliteToRoomMigration> {
                SqliteToRoomMigrationImpl(
                    oldDao = get<AccountProvider>(),
                    newDao = get<ProfileStore>()
                )
            }
        }
    )
}
