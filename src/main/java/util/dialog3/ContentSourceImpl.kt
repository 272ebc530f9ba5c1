/*
 * Loads dialog content by passing each call straight to the repository's getAppCompatState, with
 * no extra mapping or error handling.
 */
package util.dialog3

import util.appcompat.repository.AppCompatStateRepository
import util.appcompat.state.StatusContent
import util.reload.Result

class ContentSourceImpl(private val repository: AppCompatStateRepository) : ContentSource {

    override suspend fun load(): Result<StatusContent> = repository.getAppCompatState()
}
