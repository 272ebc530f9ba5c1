package util.pathfinder.repository

import util.help.PathfinderContent

/**
 * Keeps the loaded subject trees in memory, by tcm id.
 */
class PathfinderCacheRepository {
    private val subjects = mutableMapOf<String, PathfinderContent.PathfinderItem.Subject>()

    fun getSubject(tcmId: String): PathfinderContent.PathfinderItem.Subject? = synchronized(subjects) { subjects[tcmId] }

    fun saveSubject(tcmId: String, subject: PathfinderContent.PathfinderItem.Subject) {
        synchronized(subjects) { subjects[tcmId] = subject }
    }
}
