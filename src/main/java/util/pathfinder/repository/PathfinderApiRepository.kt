/*
 * Fetches a pathfinder subject tree by tcm id with a fixed authorization header, turns the call
 * into a flow of Response states, maps a successful body to a Subject through the mapper, keyed by
 * the same tcm id, and passes the flow through wrapExceptionsAsFailedState.
 */
package util.pathfinder.repository

import kotlinx.coroutines.flow.Flow
import util.help.ContentKey
import util.help.PathfinderContent
import util.pathfinder.mapper.PathfinderResultMapper
import util.pathfinderapi.PathfinderApi
import util.reload.Response
import util.reload.asResponseFlow
import util.reload.mapSuccess
import util.reload.wrapExceptionsAsFailedState

/**
 * One instance serves every tcm id; the header is fixed at construction and sent unchanged with
 * each fetch.
 */
class PathfinderApiRepository(
    private val api: PathfinderApi,
    private val resultMapper: PathfinderResultMapper,
    private val authorizationHeader: String
) {
    /**
     * A response the mapper rejects (e.g. an empty root) ends the flow with a Failed state.
     */
    fun getSubject(tcmId: String): Flow<Response<PathfinderContent.PathfinderItem.Subject>> =
        asResponseFlow { api.fetchPathfinder(tcmId, authorizationHeader) }
            .mapSuccess { resultMapper.transform(ContentKey.TcmId(tcmId), it) }
            .wrapExceptionsAsFailedState()
}
