package util.di10

import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager
import util.auth.SigningServiceImpl
import util.network.SigningManager
import util.oob2.OutOfBandManager
import util.sessionapi.AuthorizationDao
import util.signing.SigningService

object AuthorizationProviderFactory {

    /**
     * Builds a new SigningServiceImpl on each call. The arguments are positional, so their order
     * must match the constructor.
     */
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): SigningService {
        // Each cast throws if the result is null or of another type.
        val signingManager = scope.get<SigningManager>() as SigningManager
        val authorizationDao = scope.get<AuthorizationDao>() as AuthorizationDao
        val fingerprintManager = scope.get<FingerprintManager>() as FingerprintManager
        val outOfBandManager = scope.get<OutOfBandManager>() as OutOfBandManager
        return SigningServiceImpl(signingManager, authorizationDao, fingerprintManager, outOfBandManager)
    }
}
