/*
 * Koin definition that builds a CometDRequestFactory, combining scope-resolved dependencies with
 * the app version and language code read when the factory is created.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils.CometDRequestFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import util.device5.AppInstallation
import util.locale.LocaleSettings

/**
 * These values are computed once per factory instance, so an existing factory keeps its original
 * locale and version.
 */
internal val CometDRequestFactoryProvider: Function2<Scope, DefinitionParameters, CometDRequestFactory> = { scope, _ ->
    CometDRequestFactory(
        cookieStoreManager = scope.get(named("CookieStoreManager")),
        appVersion = AppInstallation.getVersionName(scope.androidContext()),
        languageCode = scope.get<LocaleSettings>().language.toCodeValue(),
        toggleConfig = scope.get(),
        moshi = scope.get(),
        firebaseInstanceIdProvider = scope.get(),
    )
}
