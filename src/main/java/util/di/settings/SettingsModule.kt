/*
 * Wires fingerprint settings into Koin around one shared Android key store, registered under the
 * "BIOMETRICS_KEY_STORE" qualifier. The key store and the FingerprintManager are singletons. The
 * view models, the crypto helper and the analytics are factories, so every resolution builds a new
 * instance. Unqualified get() calls resolve by parameter type from whatever modules are loaded.
 * The key store therefore needs its qualifier on every lookup to avoid matching by type alone.
 */
package util.di.settings

import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.FingerprintEncryptionViewModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.AbnFingerprintManagerImpl
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricCryptoHelper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.security.KeyStore
import util.analytics8.FingerprintAnalytics
import util.viewmodel4.ProfileActivationViewModel
import util.viewmodel4.FingerprintConfirmationViewModel

object SettingsModule {
    val modules = listOf(
        module {
            // The platform key store that FingerprintCrypto keeps the fingerprint key in.
            single(named("BIOMETRICS_KEY_STORE")) { KeyStore.getInstance("AndroidKeyStore") }
            // androidContext() only works when Koin was started with an Android context, otherwise
            // resolving this singleton fails.
            single<FingerprintManager> { AbnFingerprintManagerImpl(androidContext(), get(), get(named("BIOMETRICS_KEY_STORE"))) }

            // Factories marked with setIsViewModel are provided as view models
            factory {
                FingerprintEncryptionViewModel(
                    get(named("BIOMETRICS_KEY_STORE")),
                    get(),
                    get()
                )
            }.setIsViewModel()

            // Registered as a view model like the others, so each lookup yields a new helper that
            // shares the same key store.
            factory {
                BiometricCryptoHelper(
                    get(named("BIOMETRICS_KEY_STORE")),
                    get(),
                    get()
                )
            }.setIsViewModel()

            // A plain factory, not marked as a view model, so each consumer gets its own analytics
            // object.
            factory {
                FingerprintAnalytics(
                    get(),
                    get()
                )
            }

            factory {
                // The typed local steers get() to the FingerprintAnalytics factory above, giving
                // each ProfileActivationViewModel a fresh analytics instance.
                val analyticsUseCase: FingerprintAnalytics = get()
                ProfileActivationViewModel(
                    get(),
                    analyticsUseCase
                )
            }.setIsViewModel()

            factory {
                FingerprintConfirmationViewModel(
                    get()
                )
            }.setIsViewModel()
        }
    )
}
