package util.appcompat

import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventPage
import com.calrinor.nl.mobile.payments.modules.appcompat.analytics.AppCompatEventTracker
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.appcompat.api.AppCompatApiClient
import util.appcompat.repository.AppCompatRepository
import util.appcompat.repository.AppCompatRepositoryImpl
import util.appcompat.repository.AppCompatResultToStateMapper
import util.appcompat.state.StatusContent
import util.dialog3.ContentSourceImpl
import util.appcompat.usecase.GetAppCompatStateUseCase
import util.appcompat.usecase.GetAppCompatUiModelUseCase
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
            factory<AppCompatApiClient> {
                // The Retrofit instance must be registered under this qualifier. Being a factory,
                // each resolution creates a new API proxy from it.
                get<Retrofit>(named("ABN_RETROFIT")).create(AppCompatApiClient::class.java)
            }
            // endregion

            // region State/Repository
            factory<AppCompatRepository> {
                // The mapper is built here rather than resolved, so each repository gets its own
                // instance.
                AppCompatRepositoryImpl(
                    apiClient = get(),
                    configurationProvider = get(),
                    systemInformation = get(),
                    appCompatResultToStateMapper = AppCompatResultToStateMapper(),
                )
            }
            // endregion

            factory<GetAppCompatUiModelUseCase> {
                GetAppCompatUiModelUseCase(
                    functionalitiesBundleDbManager = get(),
                )
            }

            factory<GetAppCompatStateUseCase> {
                // Requests for the state use case receive this implementation, which only needs
                // the repository.
                ContentSourceImpl(
                    appCompatRepository = get(),
                )
            }

            // Koin hands over parameters by position, so callers must pass the state first and the
            // page second.
            factory<AppCompatEventTracker> { (state: StatusContent, page: AppCompatEventPage) ->
                AppCompatEventTracker(
                    analytics = get(),
                    page = page,
                    state = state,
                )
            }

            // region ViewModels

            // The tracker is resolved with the same parameters the view model receives.
            viewModel<AppCompatViewModel> {
                    (dialogState: StatusContent, page: AppCompatEventPage) ->
                AppCompatViewModel(
                    dialogState = dialogState,
                    dialogTracker = get {
                        // This order must match the tracker definition's (state, page)
                        // destructuring; swapping them fails the cast when the tracker is created.
                        parametersOf(
                            dialogState,
                            page
                        )
                    },
                    mapper = get(),
                )
            }

            viewModel<AppCompatNavigationViewModel> { AppCompatNavigationViewModel() }

            viewModel<SilentAppCompatViewModel> {
                SilentAppCompatViewModel(
                    state = get(),
                )
            }
            // endregion
        }
    )
}
