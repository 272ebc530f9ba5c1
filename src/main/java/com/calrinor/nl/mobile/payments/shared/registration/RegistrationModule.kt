/*
 * Registers one OptInRegistrationService with Koin, built as an OptInNetworkService over the
 * HttpConnectionManager found under its named qualifier.
 */
package com.calrinor.nl.mobile.payments.shared.registration

import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.optinservice.OptInNetworkService

/**
 * Koin module providing the registration service.
 */
object RegistrationModule {

    val modules = listOf(
        module {
            // With createdAtStart = false, the service is built on first request rather than when
            // Koin starts.
            single(createdAtStart = false) {
                OptInNetworkService(
                    get<HttpConnectionManager>(named("AbnHttpConnectionManager"))
                ) as OptInRegistrationService
            }

        }
    )
}
