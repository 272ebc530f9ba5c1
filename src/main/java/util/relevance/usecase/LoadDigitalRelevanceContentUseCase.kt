/*
 * Turns the content loaded for a screen position into a BannerAction. Accounts-overview content
 * comes from the repository's generic loader as a Result, and other positions come from
 * loadContent. Both results pass through validation, and then mapContent chooses to show a banner,
 * show a popup or hide.
 */
package util.relevance.usecase

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.drcrepository.DrcRepository
import util.relevance2.BannerAction
import util.reload.Result

class LoadDigitalRelevanceContentUseCase(
    private val repository: DrcRepository,
    private val validateDigitalRelevanceUseCase: ValidateDigitalRelevanceUseCase,
) {
    suspend fun execute(position: DigitalRelevanceContent.Position): BannerAction = try {
        if (position == DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW) {
            loadGenericContent(position)
        } else {
            repository.loadContent(position)
                .let { validateDigitalRelevanceUseCase.validate(it) }
                .mapContent()
        }
    } catch (exception: Exception) {
        BannerAction.Hide
    }

    private suspend fun loadGenericContent(position: DigitalRelevanceContent.Position): BannerAction =
        when (val result = repository.loadGenericContent(position)) {
            is Result.Success -> validateDigitalRelevanceUseCase
                .validate(result.value)
                .mapContent()

            is Result.Failure -> BannerAction.Hide
        }

    /**
     * Null from failed validation, or any other content type, maps to Hide.
     */
    private fun DigitalRelevanceContent?.mapContent() = when (this) {
        is DigitalRelevanceContent.Banner -> BannerAction.ShowBanner(this)
        is DigitalRelevanceContent.Popup -> BannerAction.ShowPopup(this)
        else -> BannerAction.Hide
    }
}
