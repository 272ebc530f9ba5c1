/*
 * Turns one pathfinder fetch into a list of subject UI models for the login help screen.
 */
package util.loginhelpdomain

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import util.help.ContentKey
import util.pathfinder.usecase.GetPathfinderUseCase
import util.pathfindermapper.PathfinderEntityMapper
import util.reload.Result
import util.reload.map
import util.reload.toAsyncResponse

/**
 * Loads the login help pathfinder and gives the subjects directly under its root, in order.
 */
class LoginHelpUseCase(
    private val getPathfinder: GetPathfinderUseCase,
    private val mapper: PathfinderEntityMapper,
) {
    /**
     * toAsyncResponse wraps the fetch as a Result. map then converts the root, and
     * filterIsInstance drops every direct child that is not a SubjectUi while keeping the order of
     * the rest.
     */
    suspend fun loadSubjects(): Result<List<SubjectUi>> =
        toAsyncResponse(getPathfinder.fetchPathfinder(ContentKey.RemoteFunctionalitiesKey(""))).map { root ->
            mapper.transformSubject(root).children.filterIsInstance<SubjectUi>()
        }
}
