/*
 * Closed set of backup requests: create from a start location and subject, or restore from a
 * secure key.
 */
package util.backup

sealed class BackupAction {
    data class Create(val startLocation: String, val subject: String) : BackupAction()
    data class Restore(val secureKey: String) : BackupAction()
}
