package util.usecase2

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.reload.Result
import util.reload.Result.Success
import util.network.AppWebBridge

/**
 * Use case to fetch App to Web data.
 */
class GetAppToWebUrlUseCase(
    private val appToWebManager: AppWebBridge
) {
    /**
     * Fetches App to Web data.
     *
     * @param type The type of App to Web item to fetch.
     * @return Result containing App to Web data or error.
     */
    suspend fun execute(type: AppToWebItemType): Result<String> = withContext(DispatcherProvider.io) {
        // Only ServerDataException becomes a Failure; any other exception propagates to the
        // caller.
        return@withContext try {
            val atwItem = appToWebManager.getItemValue(type)
            // A missing item becomes a GENERIC failure instead of a null success.
            atwItem?.let {
                Success(it)
            } ?: Result.Failure(ServerDataException(IceException.IceExceptionType.GENERIC))
        } catch (exception: ServerDataException) {
            Result.Failure(exception)
        }
    }
}
