/*
 * Registers the relevant-content dependencies with Koin and exposes them, together with the
 * web-content module, as a list to load into the container. APIs, validator, trackers, decoder,
 * URL opener and load use case are factories, so each lookup builds a new instance. The
 * repository, bitmap cache, image loader and transformer provider are singles shared by every
 * consumer. View models receive their content item as an injection parameter and resolve
 * everything else from the container.
 */
package util.drc.di

import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.drcconverter.ContentTransformer
import util.drcconverter.IdentifierConverter
import util.drcconverter.ImageConverter
import util.drcconverter.LinkConverter
import util.drcconverter.PayloadConverter
import util.imagedownload.ImageDownloader
import util.webcontentdi.RelevantWebContentModules
import util.relevanceapi.DigitalRelevanceContentApi
import util.relevanceapi.DigitalRelevanceResultValidator
import util.relevanceapi.GenericRelevanceApi
import util.drcmanager.BitmapMemoryCache
import util.drcmanager.DrcUrlOpener
import util.drcmanager.PayloadDecoder
import util.drcmanager.ResolvingImageLoader
import util.drcrepository.DrcRepository
import util.drcrepository.DrcRepositoryImpl
import util.relevance.AnalyticsRelevanceTracker
import util.relevance.CompositeRelevanceTracker
import util.relevance.PositionTracker
import util.relevance.RelevanceAnalyticsTracker
import util.relevance.RelevanceContentTracker
import util.relevance.RelevanceTracker
import util.relevance.usecase.DeleteDynamicContentUseCase
import util.relevance.usecase.LoadDigitalRelevanceContentUseCase
import util.relevance.usecase.ValidateDigitalRelevanceUseCase
import util.relevance2.BannerViewModel
import util.relevance2.DigitalRelevantContentPopupViewModel
import util.relevance2.RelevantContentBannerViewModel

object RelevantContentModule {

    /**
     * Loading this list registers both the module built here and the web-content module.
     */
    val definitions = listOf(
            module {

                // The API is generated from the Retrofit registered under this qualifier, not an
                // unqualified Retrofit; if that qualified definition is missing, resolution fails
                // when the API is first requested.
                factory { get<Retrofit>(named("ABN_RETROFIT")).create(GenericRelevanceApi::class.java) }
                factory { DigitalRelevanceContentApi(get(named("AbnHttpConnectionManager")), get()) }
                factory { DigitalRelevanceResultValidator() }
                factory { PositionTracker(get()) }
                // Its six constructor arguments are resolved by type alone, so each type needs a
                // definition without a qualifier.
                single<DrcRepository> { DrcRepositoryImpl(get(), get(), get(), get(), get(), get()) }
                factory { DrcUrlOpener(androidContext(), get()) }
                factory { PayloadDecoder() }
                // The validation use case and its tracker are built inline, so each load use case
                // gets fresh ones that are not taken from the container.
                factory { LoadDigitalRelevanceContentUseCase(get(), ValidateDigitalRelevanceUseCase(RelevanceContentTracker(get()))) }
                // The caller must pass a Position item as the injection parameter; the rest is
                // resolved from the container.
                viewModel { (drc: DigitalRelevanceContent.Position) -> BannerViewModel(drc, get()) }
                single { BitmapMemoryCache(androidContext()) }
                // Koin resolves definitions lazily, so this can use the image loader defined
                // further down.
                single {
                    ContentTransformer.ContentTransformerProvider(
                            IdentifierConverter(),
                            PayloadConverter(get()),
                            // the image loader is looked up by its own type and handed over as a downloader
                            ImageConverter(get<ResolvingImageLoader>(), get()),
                            LinkConverter(),
                            get(),
                    )
                }
                viewModel { (drc: DigitalRelevanceContent.Popup) ->
                    val urlOpener: DrcUrlOpener = get()
                    DigitalRelevantContentPopupViewModel(drc, get(), urlOpener, get(), get())
                }
                viewModel { (drc: DigitalRelevanceContent.Banner) -> RelevantContentBannerViewModel(drc, get(), get(), DeleteDynamicContentUseCase(get())) }
                // The base Uri is resolved by type and handed over as a string, and the downloader
                // comes from its named qualifier.
                single<ResolvingImageLoader> {
                    val baseUrl: Uri = get()
                    ResolvingImageLoader(baseUrl.toString(), get<ImageDownloader>(named("image_image_downloader")))
                }
                // The Analytics instance resolved here is shared by both wrapped trackers.
                factory<RelevanceTracker<DigitalRelevanceContent>>() {
                    val analytics: Analytics = get()
                    CompositeRelevanceTracker(RelevanceAnalyticsTracker(analytics), AnalyticsRelevanceTracker(analytics))
                }
            },
            RelevantWebContentModules.getModule(),
        )
}
