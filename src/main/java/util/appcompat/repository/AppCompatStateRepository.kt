package util.appcompat.repository

import util.appcompat.state.StatusContent
import util.reload.Result

/**
 * Suspends, so implementations may move the work to another dispatcher.
 */
interface AppCompatStateRepository {
    /**
     * Fetches the app compatibility state.
     *
     * @return Returns a [Result] with a [StatusContent] state or an error
     */
    suspend fun getAppCompatState(): Result<StatusContent>
}
