/*
 * Registers the contact feature's Koin bindings, centred on a single MoccaCallbacks backed by
 * ContactRepository. That repository draws on the IVR local data source, the access number source,
 * the availability DAO and a phone list transformer. PointOfContactRepository and
 * AccessNumberRepository both resolve the HttpConnectionManager registered under the name
 * "AbnHttpConnectionManager". AvailabilityApi is built from the Retrofit instance named
 * "ABN_RETROFIT". Callers load the bindings through definitions.
 */
package util.contact.di

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.availability.AvailabilityDao
import util.availability.PointOfContactSource
import util.availability.AccessNumberSource
import util.availabilityimpl.AccessNumberRepository
import util.availabilityimpl.AvailabilityDaoImpl
import util.availabilityimpl.PointOfContactRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import util.contact.lookup.ContactNameFetcher
import util.contact2.AvailabilityApi
import util.contact2.ContactRepository
import util.contact2.IvrLocalDataSource
import util.contactmapper.IvrPhoneListTransformer
import util.text2.Translations
import util.manager.AccountStore
import util.manager.LogoWorker
import util.ivr2.IvrDataSource
import util.ivr2.MoccaCallbacks
import util.network.DeviceSessionService
import org.koin.core.qualifier.named

object ContactModule {

    /**
     * Holds exactly one module, built once when the object is initialised and exposed unchanged
     * through definitions.
     */
    private val contactDefinitions: List<Module> =
        listOf(module {
            // Singles are built lazily on first request, so ContactRepository may depend on
            // IvrDataSource, AccessNumberSource and AvailabilityDao declared further down.
            single<MoccaCallbacks> {
                // The untyped first get() takes its requested type from ContactRepository's first
                // constructor parameter.
                ContactRepository(
                    get(),
                    get<DeviceSessionService>(),
                    get<IvrDataSource>(),
                    get<LogoWorker>(),
                    get<AccessNumberSource>(),
                    get<AvailabilityDao>(),
                    get<IvrPhoneListTransformer>()
                )
            }

            // Shares the named connection manager with AccessNumberRepository below.
            single<PointOfContactSource> {
                PointOfContactRepository(
                    get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
                )
            }

            single<IvrDataSource> {
                IvrLocalDataSource(
                    get<Translations>(),
                    get<AccountStore>(),
                    get<DeviceSessionService>()
                )
            }

            single<AccessNumberSource> {
                AccessNumberRepository(
                    get<HttpConnectionManager>(named("AbnHttpConnectionManager")),
                )
            }

            single<AvailabilityDao> {
                 // The requested type of get() is inferred from AvailabilityDaoImpl's constructor
                 // parameter.
                 AvailabilityDaoImpl(get())
            }

            // A new transformer is created on every resolve, but each one receives the same
            // singleton IvrDataSource.
            factory() {
                IvrPhoneListTransformer(get<IvrDataSource>())
            }

            // Retrofit.create runs on every resolve, so each injection gets a fresh proxy from the
            // shared named Retrofit.
            factory<AvailabilityApi> {
                get<Retrofit>(named("ABN_RETROFIT")).create(AvailabilityApi::class.java)
            }

            // The inferred dependency is MoccaCallbacks, so every fetcher wraps the
            // ContactRepository singleton.
            factory() {
                ContactNameFetcher(get())
            }
        })

    /**
     * Returns the same list instance on every access.
     */
    val definitions: List<Module>
        get() = contactDefinitions
}
