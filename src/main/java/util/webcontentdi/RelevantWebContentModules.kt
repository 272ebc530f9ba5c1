/*
 * Registers the relevant web content dependencies in Koin, all inside a scope typed to
 * RelevantWebContentActivity. Scoped entries are built once per scope and shared, while factory
 * entries are rebuilt on every lookup. The API and the transformers feed the repository, and the
 * loader, use case, tracker and factories are built from those.
 */
package util.webcontentdi

import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.ContentFragmentFactory
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.drcmanager.ResolvingImageLoader
import util.webcontenttracking.ContentTracker
import util.webcontenttracking.ContentTrackerImpl
import util.webcontentdata.ActionResponseTransformer
import util.webcontentdata.BitmapCache
import util.webcontentdata.ContentRepository
import util.webcontentdata.ContentResponseTransformer
import util.webcontentdata.WebContentApi
import util.action.ContentActionBus
import util.action.ContentActionBusImpl
import util.actionlink.GetActionLinkUseCase
import util.actionlink.ImageCacheReader
import util.actionlink.WebContentLoader

internal object RelevantWebContentModules {

    private val module: Module = module {
        // These bindings resolve only from a scope qualified by this activity type, such as the
        // one getModuleScope opens.
        scope<RelevantWebContentActivity> {
            // Scoped, so every consumer in one scope shares the same bus.
            scoped<ContentActionBus> { ContentActionBusImpl() }
            // Requires a Retrofit bound under this name elsewhere, and each lookup creates a new
            // API proxy.
            factory<WebContentApi> { get<Retrofit>(named("ABN_RETROFIT")).create(WebContentApi::class.java) }
            scoped { BitmapCache(androidContext()) }
            factory { ActionResponseTransformer() }
            factory { ContentResponseTransformer(get(), get(), get<ResolvingImageLoader>()) }
            factory {
                // The third argument is a named binding defined outside this module.
                ContentRepository(
                    get(),
                    get(),
                    get(named("APP_AUTHORIZATION_WEB_CONTENT"))
                )
            }
            scoped { WebContentLoader(get()) }
            scoped { GetActionLinkUseCase(get()) }
            factory { ImageCacheReader(get()) }
            factory<ContentTracker> {
                ContentTrackerImpl(get())
            }
            scoped {
                RelevantWebContentViewModel.RelevantWebContentViewModelFactory(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
            scoped {
                ContentFragmentFactory(
                    get(),
                    get()
                )
            }
        }
    }

    fun getModule() = module

}
