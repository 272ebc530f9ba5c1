/*
 * Gathers the non-null images of a subject's direct subject children, ignoring other children and
 * deeper levels, and passes them to the preload-or-timeout use case.
 */
package util.pathfinderimages

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import util.preload.PreloadImagesOrTimeoutUseCase

class ImagePreloader(private val preloadImagesOrTimeout: PreloadImagesOrTimeoutUseCase) {

    suspend fun preloadImages(entityUi: SubjectUi) {
        val imageUrls = entityUi.children.mapNotNull { item ->
            (item as? SubjectUi)?.image
        }

        preloadImagesOrTimeout.preloadImages(imageUrls)
    }
}
