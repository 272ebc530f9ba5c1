/*
 * Registers the Koin bindings for the pathfinder feature: a Retrofit-created API, repositories,
 * mappers, a Crashlytics warning reporter, an image preloader, an HTML parser and two view models.
 * Most bindings are factories, so each lookup builds a fresh instance. Only
 * PathfinderCacheRepository is a single, so every consumer shares one cache. Each view model takes
 * three call-site parameters, and the third, a HelpCategory, is forwarded to the HelpDataSource
 * factory. Each bare get() is resolved by type, so it needs a matching binding here or in another
 * loaded module.
 */
package util.pathfinderdi

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.PathfinderAnswerViewModel
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListViewModel
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.transformer.htmlparser.PathfinderHtmlParser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.pathfinderapi.PathfinderApi
import util.pathfinder.repository.PathfinderApiRepository
import util.pathfinder.repository.PathfinderCacheRepository
import util.pathfinder.repository.PathfinderWrapperRepository
import util.pathfinder.repository.SubjectSearchTracker
import util.help.HelpCategory
import util.content.HelpDataSource
import util.pathfinder.mapper.PathfinderContentTransformer
import util.pathfinder.mapper.PathfinderResultMapper
import util.content.PathfinderSource
import util.pathfinderimages.ImagePreloader
import util.pathfindermapper.PathfinderEntityMapper
import util.pathfinder.usecase.GetPathfinderUseCase
import util.pathfinderwarning.PathfinderResponseWarningReporter

/**
 * Pathfinder module definition
 */
public object PathfinderModule {
    public val definitions: List<Module> =
        listOf(
            module {
                // Resolving HelpDataSource needs a HelpCategory parameter, because the lambda
                // destructures one. A plain get<HelpDataSource>() without parametersOf therefore
                // fails at resolution time.
                factory<HelpDataSource> { (helpCategory: HelpCategory) ->
                    SubjectSearchTracker(
                        get(),
                        helpCategory,
                    )
                }

                factory<PathfinderApi> {
                    // The Retrofit instance is looked up by a named qualifier, so it must be bound
                    // under exactly that name in another loaded module.
                    val retrofit: Retrofit = get(named("ABN_RETROFIT"))
                    retrofit.create(PathfinderApi::class.java)
                }

                factory<PathfinderSource> { PathfinderWrapperRepository(get(), get()) }

                // As a single, this instance lives for the whole Koin context. Cached content
                // therefore outlives the factory-built repositories and view models that use it.
                single<PathfinderCacheRepository> { PathfinderCacheRepository() }

                // The third constructor argument is looked up by a named qualifier, which selects
                // one binding among others of the same type.
                factory<PathfinderApiRepository> {
                    PathfinderApiRepository(
                        get(),
                        get(),
                        get(named("APP_AUTHORIZATION_WEB_CONTENT")),
                    )
                }

                factory<PathfinderResultMapper> {
                    PathfinderResultMapper(
                        get(),
                        get(),
                    )
                }

                factory<PathfinderContentTransformer> {
                    PathfinderContentTransformer(
                        get(),
                        get(),
                    )
                }

                factory<PathfinderResponseWarningReporter> {
                    // The Crashlytics instance comes from its static accessor rather than from the
                    // Koin graph.
                    PathfinderResponseWarningReporter(FirebaseCrashlytics.getInstance())
                }

                factory<GetPathfinderUseCase> {
                    GetPathfinderUseCase(
                        get(),
                        get(),
                    )
                }

                factory<ImagePreloader> {
                    ImagePreloader(
                        get(),
                    )
                }

                factory<PathfinderHtmlParser> { PathfinderHtmlParser() }

                factory<PathfinderEntityMapper> {
                    PathfinderEntityMapper(
                        get(),
                    )
                }

                // Callers must pass three parameters in order. The first two go straight into the
                // constructor, and the third must be a HelpCategory, or the typed component3 call
                // fails.
                viewModel { parameters ->
                    // The help category is also handed on to the analytics tracker
                    val helpCategory: HelpCategory = parameters.component3()
                    PathfinderListViewModel(
                        parameters.component1(),
                        parameters.component2(),
                        helpCategory,
                        get(),
                        get(),
                        get(),
                        get<HelpDataSource> { parametersOf(helpCategory) },
                    )
                }

                // Takes the same three parameters as the list view model, but the HelpCategory is
                // used only to build the HelpDataSource and is not passed to the constructor
                // directly.
                viewModel { parameters ->
                    val helpCategory: HelpCategory = parameters.component3()
                    PathfinderAnswerViewModel(
                        parameters.component1(),
                        parameters.component2(),
                        get(),
                        get(),
                        get<HelpDataSource> { parametersOf(helpCategory) },
                        get(),
                        get(),
                    )
                }
            },
        )
}
