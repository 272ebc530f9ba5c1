/*
 * Callback that VersionMigrator invokes once per detected version change.
 */
package util.migration

public interface MigrationListener {
    public fun onMigrate()
}
