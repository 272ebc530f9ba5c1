/*
 * Fetches pathfinder content for a RemoteFunctionalitiesKey and converts the response into a
 * Result of Subject through toAsyncResponse, exposed as an invokable use case.
 */
package util.faqusecase

import util.help.ContentKey
import util.help.PathfinderContent.PathfinderItem.Subject
import util.pathfinder.usecase.GetPathfinderUseCase
import util.reload.Result
import util.reload.toAsyncResponse

class GetHelpPathfinderUseCase(
    private val getPathfinder: GetPathfinderUseCase
) {
    suspend operator fun invoke(): Result<Subject> {
        val key = ContentKey.RemoteFunctionalitiesKey("")
        return toAsyncResponse(getPathfinder.fetchPathfinder(key))
    }
}
