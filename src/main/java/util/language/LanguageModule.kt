/*
 * Registers the language settings screen in Koin. A communication preferences API is created from
 * a qualified Retrofit instance, and a repository wraps that API. A view model factory combines
 * the repository and the language manager into use cases, and a fragment factory receives that
 * view model factory. Every binding is a factory, so each resolution builds a fresh chain of
 * objects.
 */
package util.language

import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageFragmentFactory
import com.calrinor.nl.mobile.payments.modules.settings.feature.language.ui.LanguageSettingsViewModel
import util.all.RouteDispatcher
import util.languageapi.CommunicationPreferencesApi
import util.arr.LanguageManager
import util.languagerepo.LanguagePreferencesRepository
import util.languagesettings.GetLanguageSettingsUseCase
import util.languagesettings.LanguageChangeDetector
import util.languagesettings.LanguageExchangeMapper
import util.languagesettings.SaveCommPreferenceLanguageUseCase
import util.languagesettings.SetAppLanguageUseCase
import util.network.DeviceSessionService

object LanguageModule {
    val module: org.koin.core.module.Module = org.koin.dsl.module(false, false) {
        factory {
            // Retrofit.create returns a proxy that implements the interface's annotated calls, and
            // a new proxy is made each time this factory is resolved.
            get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT")).create(CommunicationPreferencesApi::class.java)
        }

        factory {
            LanguagePreferencesRepository(
                get<CommunicationPreferencesApi>()
            )
        }

        factory {
            // The dispatcher, mapper and detector are built inline rather than resolved. The two
            // use cases that need the repository each receive a separately built instance.
            LanguageSettingsViewModel.LanguageSettingsViewModelFactory(
                RouteDispatcher(),
                get<DeviceSessionService>(),
                GetLanguageSettingsUseCase(
                    get<LanguageManager>(),
                    get<LanguagePreferencesRepository>()
                ),
                SetAppLanguageUseCase(get<LanguageManager>()),
                SaveCommPreferenceLanguageUseCase(get<LanguagePreferencesRepository>()),
                LanguageExchangeMapper(),
                LanguageChangeDetector()
            )
        }
        factory {
            // Each fragment factory gets its own new view model factory.
            LanguageFragmentFactory(get<LanguageSettingsViewModel.LanguageSettingsViewModelFactory>())
        }
    }
}
