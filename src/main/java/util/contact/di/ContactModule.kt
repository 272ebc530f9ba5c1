package util.contact.di

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.availability.AvailabilityDao
import util.availability.ContactDao
import util.availability.MoccaDao
import util.availabilityimpl.AccessNumberRepository
import util.availabilityimpl.AvailabilityDaoImpl
import util.availabilityimpl.PointOfContactRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import util.contact.lookup.ContactNameFetcher
import util.contact2.AvailabilityClient
import util.contact2.ContactRepository
import util.contact2.IvrLocalDataSource
import util.contactmapper.IvrToIvrPhoneFlatListTransformer
import util.bundledb.FunctionalitiesBundleDbManager
import util.manager.AccountStore
import util.manager.LogoWorker
import util.ivr2.IvrManager
import util.ivr2.MoccaCallbacks
import util.network.DeviceSessionService
import org.koin.core.qualifier.named

object ContactModule {

    private val contactDefinitions: List<Module> =
        listOf(module {
            // Singles are built lazily on first request, so ContactRepository may depend on
            // IvrManager, MoccaDao and AvailabilityDao declared further down.
            single<MoccaCallbacks> {
                ContactRepository(
                    get(),
                    get<DeviceSessionService>(),
                    get<IvrManager>(),
                    get<LogoWorker>(),
                    get<MoccaDao>(),
                    get<AvailabilityDao>(),
                    get<IvrToIvrPhoneFlatListTransformer>()
                )
            }

            single<ContactDao> {
                PointOfContactRepository(
                    get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
                )
            }

            single<IvrManager> {
                IvrLocalDataSource(
                    get<FunctionalitiesBundleDbManager>(),
                    get<AccountStore>(),
                    get<DeviceSessionService>()
                )
            }

            single<MoccaDao> {
                AccessNumberRepository(
                    get<HttpConnectionManager>(named("AbnHttpConnectionManager")),
                )
            }

            single<AvailabilityDao> {
                 AvailabilityDaoImpl(get())
            }

            // Each injection gets a new transformer, though the single ContactRepository keeps the
            // one it received.
            factory() {
                IvrToIvrPhoneFlatListTransformer(get<IvrManager>())
            }

            // A new Retrofit proxy is created on each resolution.
            factory<AvailabilityClient> {
                get<Retrofit>(named("ABN_RETROFIT")).create(AvailabilityClient::class.java)
            }

            // get() resolves MoccaCallbacks, so every fetcher shares the ContactRepository
            // singleton.
            factory() {
                ContactNameFetcher(get())
            }
        })

    val definitions: List<Module>
        get() = contactDefinitions
}
