/*
 * Builds a SigningServiceImpl for Koin by taking four dependencies from the given scope and
 * passing them to its constructor. The params argument is not read, and each call creates a new
 * instance.
 */
package util.di10

import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager
import util.auth.SigningServiceImpl
import util.network.DeviceRegistryService
import util.oob2.OobFlow
import util.sessionapi.SessionApi
import util.signing.SigningService

object AuthorizationProviderFactory {

    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SigningService {
        val signingManager = scope.get<DeviceRegistryService>() as DeviceRegistryService
        val authorizationDao = scope.get<SessionApi>() as SessionApi
        val fingerprintManager = scope.get<FingerprintManager>() as FingerprintManager
        val outOfBandManager = scope.get<OobFlow>() as OobFlow
        // Arguments are positional in this order: DeviceRegistryService, SessionApi,
        // FingerprintManager, then OobFlow.
        return SigningServiceImpl(signingManager, authorizationDao, fingerprintManager, outOfBandManager)
    }
}
