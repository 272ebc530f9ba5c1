/*
 * Derives up to five InstantAnswer items from the pathfinder content. The fetched Subject's first
 * item must itself be a Subject. Its direct InstantAnswer children are kept in order, other item
 * types are dropped, and then the first five are taken. The mapped response passes through
 * wrapExceptionsAsFailedState before toAsyncResponse builds the Result.
 */
package util.faqusecase

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.help.ContentKey
import util.help.PathfinderContent.PathfinderItem
import util.help.PathfinderContent.PathfinderItem.InstantAnswer
import util.help.PathfinderContent.PathfinderItem.Subject
import util.pathfinder.usecase.GetPathfinderUseCase
import util.reload.Result
import util.reload.mapSuccess
import util.reload.toAsyncResponse
import util.reload.wrapExceptionsAsFailedState

class GetHelpTop5UseCase(
    private val getPathfinder: GetPathfinderUseCase
) {

    suspend operator fun invoke(): Result<List<InstantAnswer>> {
        return toAsyncResponse(getPathfinder.fetchPathfinder(ContentKey.RemoteFunctionalitiesKey("")).mapSuccess {
            parseTop5(it)
        }.wrapExceptionsAsFailedState())
    }

    private fun parseTop5(body: Subject): List<InstantAnswer> {
        // first() throws NoSuchElementException when the Subject has no items.
        val first: PathfinderItem = body.items.first()
        if (first !is Subject) throw ServerDataException(
            IceException.IceExceptionType.GENERIC,
            IllegalArgumentException("Unexpected formatted Top 5")
        )
        // Filtering comes before take(5), so seven children that include two non-answers still
        // yield five answers, and fewer than five answers yield them all.
        return first
            .items
            .mapNotNull { asFaqItem(it) }
            .take(5)
    }

    private fun asFaqItem(item: PathfinderItem): InstantAnswer? = item as? InstantAnswer
}
