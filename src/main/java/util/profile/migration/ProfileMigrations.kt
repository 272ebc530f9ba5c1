/*
 * Room migration from schema version 1 to 2, adding a nullable INTEGER pushRegistrationId column
 * to abn_profile.
 */
package util.profile.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE abn_profile ADD COLUMN pushRegistrationId INTEGER")
    }
}
