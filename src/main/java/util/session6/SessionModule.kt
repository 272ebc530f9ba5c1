/*
 * Registers session-wide singletons, each built once per Koin container on first request.
 */
package util.session6

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.addressbook.service.AddressBookStore
import util.addressbook.service.AddressBookService
import util.contactcache.ContactCache
import util.contactcache.ContactService
import util.paymentmodel.PaymentModelApi
import util.paymentmodel.impl.PaymentModelApiImpl

object SessionModule {
    val modules: List<Module> = listOf(
        module {
            single<PaymentModelApi> { PaymentModelApiImpl(get(named("AbnHttpConnectionManager"))) }

            single<AddressBookService> {
                // The first four arguments resolve by type alone; only the fifth needs the named
                // logo manager qualifier.
                ContactService(get(), get(), get(), get(), get(named("DEFAULT_LOGO_MANAGER")))
            }

            single<AddressBookStore> { ContactCache() }
        }
    )
}
