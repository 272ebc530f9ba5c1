package util.di10

import util.network.AppWebBridge
import util.pathfinder.usecase.GetSsoUrlUseCase

object AppToWebBridgeFactory {

    /**
     * Each call wraps the AppWebBridge in a new GetSsoUrlUseCase. The cast throws on a type
     * mismatch.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): GetSsoUrlUseCase {
        val appToWebManager = scope.get<AppWebBridge>() as AppWebBridge
        return GetSsoUrlUseCase(appToWebManager)
    }
}
