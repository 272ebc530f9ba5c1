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
    fun create(scope: util.bfl.a, params: util.bfi.a): SigningService {
        // Each cast throws if the result is null or of another type.
        val signingManager = scope.b(SigningManager::class, null, null) as SigningManager
        val authorizationDao = scope.b(AuthorizationDao::class, null, null) as AuthorizationDao
        val fingerprintManager = scope.b(FingerprintManager::class, null, null) as FingerprintManager
        val outOfBandManager = scope.b(OutOfBandManager::class, null, null) as OutOfBandManager
        return SigningServiceImpl(signingManager, authorizationDao, fingerprintManager, outOfBandManager)
    }
}
