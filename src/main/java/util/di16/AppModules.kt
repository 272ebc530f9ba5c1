/*
 * Registers Koin singletons for the app version name, an authorization web-content string
 * resource, the package name and the AuthSession, which is built from the Android context plus the
 * qualified version name.
 */
package util.di16

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import util.auth2.AuthSession
import util.auth2.DefaultAppConfig
import util.device5.AppVersionProvider
import com.calrinor.nl.mobile.payments.R

/**
 * Koin modules of the application.
 */
object AppModules {
    val modules = listOf(module {
        single(qualifier("APP_VERSION_NAME")) { get<AppVersionProvider>().versionName }
        single(qualifier("APP_AUTHORIZATION_WEB_CONTENT")) { androidContext().getString(R.string.server_web_content_authorization) }
        single(qualifier("APP_PACKAGE_NAME")) { androidContext().packageName }
        single<AuthSession> {
            // This qualifier must match the version-name single exactly, or Koin cannot resolve
            // this String.
            DefaultAppConfig(androidContext(), get(qualifier("APP_VERSION_NAME")))
        }
    })
}
