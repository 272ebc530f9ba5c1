/*
 * Streams a subject's content by id as a Flow of Response-wrapped Subject values.
 */
package util.content

import kotlinx.coroutines.flow.Flow
import util.help.PathfinderContent
import util.reload.Response

interface PathfinderSource {

    fun observeSubject(subjectId: String): Flow<Response<PathfinderContent.PathfinderItem.Subject>>
}
