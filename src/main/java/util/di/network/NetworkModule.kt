/*
 * Registers two Koin singletons for bank mail. One is a BankMailService built on the
 * HttpConnectionManager registered under the "AbnHttpConnectionManager" qualifier. The other is a
 * BankMailRepository that combines the device session service, that BankMailService and the
 * LogoWorker. The qualified HttpConnectionManager, DeviceSessionService and LogoWorker are not
 * declared here, so a loaded module must provide them before either binding is first resolved.
 */
package util.di.network

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import util.network.DeviceSessionService
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.manager.LogoWorker
import util.mailservice.BankMailService
import util.bankmail.network.BankMailNetworkRepository
import util.bankmail.repository.BankMailRepository

object NetworkModule {

    val modules = listOf(
        module {
            // As a single, one BankMailNetworkRepository serves every BankMailService lookup.
            single<BankMailService> {
                val httpConnectionManager: HttpConnectionManager =
                    get(named("AbnHttpConnectionManager"))
                BankMailNetworkRepository(httpConnectionManager)
            }

            single<BankMailRepository> {
                val sessionManager: DeviceSessionService = get()
                // Looked up by the BankMailService type, so this receives the
                // BankMailNetworkRepository singleton declared above.
                val bankMailDao: BankMailService = get()
                val eventBus: LogoWorker = get()
                // The concrete class comes from util.bankmail2, not the imported
                // util.bankmail.repository type, so it must be a subtype of that binding type.
                util.bankmail2.BankMailRepository(
                    sessionManager,
                    bankMailDao,
                    eventBus
                )
            }
        }
    )
}
