/*
 * Declares one entry point for moving stored profiles from SQLite into Room.
 */
package util.profile.migration

interface SqliteToRoomMigration {
    fun sqliteToRoom()
}
