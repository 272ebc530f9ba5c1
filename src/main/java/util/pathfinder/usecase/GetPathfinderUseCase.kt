package util.pathfinder.usecase

import kotlinx.coroutines.flow.Flow
import util.content.PathfinderSource
import util.text2.Translations
import util.help.ContentKey
import util.help.PathfinderContent
import util.reload.Response

/**
 * Resolves a ContentKey to a tcm id and observes the matching subject.
 */
class GetPathfinderUseCase(
    private val pathfinderRepository: PathfinderSource,
    private val functionalitiesBundleDbManager: Translations
) {

    fun fetchPathfinder(id: ContentKey): Flow<Response<PathfinderContent.PathfinderItem.Subject>> {
        // A MarkerKey throws here, when called, before any flow exists. A remote key is
        // looked up in Translations.
        val tcmId = when (id) {
            is ContentKey.RemoteFunctionalitiesKey -> functionalitiesBundleDbManager.getString(id.key)
            is ContentKey.TcmId -> id.tcmId
            ContentKey.MarkerKey -> throw IllegalArgumentException("Trying to fetch an unavailable tcm id")
        }
        return pathfinderRepository.observeSubject(subjectId = tcmId)
    }
}
