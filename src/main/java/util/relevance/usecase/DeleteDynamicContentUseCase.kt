/*
 * Deletes a banner through the repository only when the banner is dynamic, passing its inner id;
 * other banners are ignored.
 */
package util.relevance.usecase

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.drcrepository.DrcRepository

class DeleteDynamicContentUseCase(
    private val repository: DrcRepository,
) {
    suspend fun execute(banner: DigitalRelevanceContent.Banner) {
        if (banner.isDynamic) repository.deleteDynamicContent(banner.id.id)
    }
}
