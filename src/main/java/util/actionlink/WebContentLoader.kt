/*
 * Loads the UI model for a content id by delegating to the repository and returns its Result
 * unchanged.
 */
package util.actionlink

import util.webcontentdata.ContentRepository
import util.reload.Result
import util.webcontent.WebContentUiModel

class WebContentLoader(
    private val repository: ContentRepository
) {
    suspend fun load(contentId: String): Result<WebContentUiModel> {
        return repository.getContentById(contentId)
    }
}
