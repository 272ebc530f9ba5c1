package util.di10

import util.network.AppToWebManager
import util.pathfinder.usecase.GetSsoUrlUseCase

object AppToWebBridgeFactory {

    /**
     * Each call wraps the AppToWebManager in a new GetSsoUrlUseCase. The cast throws on a type
     * mismatch.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): GetSsoUrlUseCase {
        val appToWebManager = scope.b(AppToWebManager::class, null, null) as AppToWebManager
        return GetSsoUrlUseCase(appToWebManager)
    }
}
