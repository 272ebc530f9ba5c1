/*
 * Offers a cache-first subject stream. A cached subject is emitted once, and the API is not
 * called. Otherwise each API response is relayed, and successes are stored first. The flow is
 * cold, so the lookup reruns on every collection.
 */
package util.pathfinder.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import util.content.PathfinderSource
import util.help.PathfinderContent
import util.reload.Response

class PathfinderWrapperRepository(
    private val cacheRepository: PathfinderCacheRepository,
    private val apiRepository: PathfinderApiRepository
) : PathfinderSource {

    override fun observeSubject(
        subjectId: String
    ): Flow<Response<PathfinderContent.PathfinderItem.Subject>> = flow {
        val cached = cacheRepository.getSubject(subjectId)
        if (cached != null) {
            emit(Response.Success(cached))
        } else {
            apiRepository.getSubject(subjectId).collect { response ->
                if (response is Response.Success) {
                    // Only successful responses are cached. Other responses pass through unchanged
                    // and leave the cache untouched.
                    cacheRepository.saveSubject(subjectId, response.data)
                }
                emit(response)
            }
        }
    }
}
