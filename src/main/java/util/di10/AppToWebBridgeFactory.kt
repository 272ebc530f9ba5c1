package util.di10

import util.network.AppToWebManager
import util.pathfinder.usecase.GetSsoUrlUseCase

object AppToWebBridgeFactory {

    /**
     * Each call wraps the AppToWebManager in a new GetSsoUrlUseCase. The cast throws on a type
     * mismatch.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): GetSsoUrlUseCase {
        val appToWebManager = scope.get<AppToWebManager>() as AppToWebManager
        return GetSsoUrlUseCase(appToWebManager)
    }
}
