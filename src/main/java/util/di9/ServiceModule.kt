/*
 * Registers the session layer's singletons in one Koin module. The BoundDeviceApi is built from a
 * named HTTP connection manager, the app config and a named cookie store. That single instance is
 * then passed both to DeviceBindingService and to SoftTokenManager. Koin creates each singleton on
 * the first get, so the types fetched here but declared elsewhere must be in a module started with
 * this one, or that first get fails.
 */
package util.di9

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import util.text2.Translations
import util.formdata.NameValueContainer
import util.manager.AccountStore
import util.manager.LogoWorker
import util.config2.AppConfig
import util.sessionapi.BoundDeviceApi
import util.fingerprint.BoundDeviceService
import util.network.AuthService
import util.network.CryptoContextProvider
import util.arr.DeviceBindingService
import util.arr.SdkConfigurator
import util.arr.SoftTokenManager
import util.truststore.KeyStoreTrustManager
import util.truststore.RawResourceSource
import com.calrinor.nl.mobile.payments.R
import javax.net.ssl.X509TrustManager

/**
 * Koin singletons of the session layer.
 */
object ServiceModule {
    val module: Module = org.koin.dsl.module {
        single<CryptoContextProvider> { SdkConfigurator(androidContext()) }
        // The trust manager is built over the certificates in the raw resource
        // trusted_certificates_android, which is reached through the Android context.
        single<X509TrustManager> { KeyStoreTrustManager(RawResourceSource(R.raw.trusted_certificates_android, androidContext())) }
        single<BoundDeviceApi> {
            BoundDeviceService(
                get<HttpConnectionManager>(named("AbnHttpConnectionManager")),
                get<AppConfig>(),
                get<NameValueContainer>(named("CookieStoreManager")),
                androidContext()
            )
        }
        // The type is written with its full package because its simple name clashes with the
        // imported util.fingerprint.BoundDeviceService, which implements BoundDeviceApi above.
        single<util.network.BoundDeviceService> {
            DeviceBindingService(
                get<Translations>(),
                get<BoundDeviceApi>(),
                androidContext()
            )
        }

        // This shares the one BoundDeviceApi with the BoundDeviceService, and its crypto context is
        // the SdkConfigurator bound above.
        single<AuthService> {
            SoftTokenManager(
                get<BoundDeviceApi>(),
                androidContext(),
                get<AccountStore>(),
                get<LogoWorker>(),
                get<CryptoContextProvider>()
            )
        }
    }
}
