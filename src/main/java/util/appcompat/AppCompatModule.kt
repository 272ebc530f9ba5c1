/*
 * Declares Koin definitions that wire the app compatibility feature: a Retrofit-built API feeds
 * the repository, which other definitions and view models pull in by type. Most entries are
 * factories, so each request builds a new instance, while the view models go through Koin's view
 * model support. The compatibility view model and its event tracker take the same runtime status
 * content and event page, passed by position, so callers must supply both in that order.
 */
package util.appcompat

import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.appcompat.api.AppCompatApi
import util.appcompat.repository.AppCompatStateRepository
import util.appcompat.repository.AppCompatRepositoryImpl
import util.appcompat.repository.AppCompatResultToStateMapper
import util.appcompat.state.StatusContent
import util.dialog3.ContentSource
import util.dialog3.ContentSourceImpl
import util.dialog3.DialogStateMapper
import util.appcompat2.AppCompatNavigationViewModel
import util.appcompat2.AppCompatViewModel
import util.appcompat2.SilentAppCompatViewModel

/**
 * Dependency injection module for handling the dependencies required for app compatibility.
 */
object AppCompatModule {

    val modules: List<Module> = listOf(
        module {
            // region API Service
            factory<AppCompatApi> {
                // The Retrofit instance must be registered under this exact qualifier string;
                // otherwise resolution fails when the API is first requested.
                get<Retrofit>(named("ABN_RETROFIT")).create(AppCompatApi::class.java)
            }
            // endregion

            // region State/Repository
            factory<AppCompatStateRepository> {
                // The result-to-state mapper is built here rather than resolved, so every
                // repository gets its own mapper.
                AppCompatRepositoryImpl(
                    apiClient = get(),
                    configurationProvider = get(),
                    systemInformation = get(),
                    appCompatStateTransformer = AppCompatResultToStateMapper(),
                )
            }
            // endregion

            factory<DialogStateMapper> {
                DialogStateMapper(
                    remoteFuncManager = get(),
                )
            }

            factory<ContentSource> {
                ContentSourceImpl(
                    repository = get(),
                )
            }

            // Parameters are destructured by position: the first is the status content, the second
            // the page.
            factory<AppCompatEventTracker> { (state: StatusContent, page: AppCompatEventPage) ->
                AppCompatEventTracker(
                    analytics = get(),
                    page = page,
                    appCompatState = state,
                )
            }

            // region ViewModels

            // The tracker is resolved with the same parameters the view model receives.
            viewModel<AppCompatViewModel> {
                    (dialogState: StatusContent, page: AppCompatEventPage) ->
                AppCompatViewModel(
                    appCompatState = dialogState,
                    appCompatTracker = get {
                        parametersOf(
                            dialogState,
                            page
                        )
                    },
                    getAppCompatUiModelUseCase = get(),
                )
            }

            // Has no dependencies, so creating it makes no container lookups.
            viewModel<AppCompatNavigationViewModel> { AppCompatNavigationViewModel() }

            // Its use case is not declared in this module, so another loaded module must provide
            // it.
            viewModel<SilentAppCompatViewModel> {
                SilentAppCompatViewModel(
                    getAppCompatStateUseCase = get(),
                )
            }
            // endregion
        }
    )
}
