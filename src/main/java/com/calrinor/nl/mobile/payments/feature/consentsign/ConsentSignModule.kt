/*
 * Declares the Koin dependency graph for the consent signing screens and serves the consent
 * catalog from two fixed sample consents held in memory. A factory builds the catalog, a single
 * ConsentRepository takes it in along with one more dependency, and DispatcherProvider is
 * registered as a single. The four view models take their constructor arguments through get().
 * Koin resolves each get() by the type of the constructor parameter when the definition is first
 * requested, not when the module is declared, so a type with no matching definition fails at that
 * request.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign

import com.calrinor.nl.mobile.payments.feature.consentsign.details.ConsentDetailsRepository
import com.calrinor.nl.mobile.payments.feature.consentsign.details.ConsentDetailsViewModel
import com.calrinor.nl.mobile.payments.feature.consentsign.details.ConsentOverviewLookup
import com.calrinor.nl.mobile.payments.feature.consentsign.details.ConsentRepository
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.Consent
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PaymentDetails
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.StructuredRemittanceInfo
import com.calrinor.nl.mobile.payments.feature.consentsign.underconstruction.UnderConstructionViewModel
import util.accountselect.AccountSelectViewModel
import util.accountselect.ConsentAccountViewModel
import util.dispatchers.DispatcherProvider
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Being a Kotlin object, ConsentSignModule is created once, on first access. Its modules property
 * is set at that point, so every caller reads the same list and the same Module instance inside
 * it.
 */
public object ConsentSignModule {

    /**
     * The list holds exactly one module, built by module { }, so every definition here lives in
     * one Koin module. Each time ConsentDetailsRepository is requested directly, the factory
     * builds a new ConsentOverviewLookup, together with new Consent, PaymentDetails and
     * PermissibleAccount objects. Because these are fresh instances, changes to one lookup's data
     * cannot reach another. The two consents differ in id and clientName, "1sepaWarehouse" versus
     * "321SepaStructured". Everything else outside paymentDetails is equal: duration 90, currency
     * "EUR", type "SEPA" and contractType "BC". All three accounts of each consent share the
     * display name "PRIVEREKENING", and each one's registeredAccountNumber equals its own
     * accountNumber.
     */
    public val modules: List<Module> = listOf(
        module {
            // Catalog backed by fixed sample consents
            factory<ConsentDetailsRepository> {
                // Both consents share the same user identifier, account number
                // and sequence number, so only the id tells them apart. The PaymentDetails
                // arguments are positional and must follow the constructor's parameter order. The
                // first consent fills the free-text remittance slot (fourth) and leaves the
                // structured slot (eighteenth) null; the second does the reverse. Each consent
                // offers the same three accounts, and the first of them equals
                // accountNumber.
                ConsentOverviewLookup(
                    listOf(
                        ConsentOverview(
                            consent = Consent(
                                id = "1sepaWarehouse",
                                consentSequenceId = 1,
                                userIdentifier = "1eeefd5r-265d-f526-5365-grtfh35etgr3",
                                clientName = "Warehouse XYZ",
                                duration = 90,
                                accountNumber = "NL02ABNA0123456789",
                                currency = "EUR",
                                type = "SEPA",
                                contractType = "BC",
                                paymentDetails = PaymentDetails(
                                    null,
                                    "EUR",
                                    "1.01",
                                    "new payment",
                                    "NL51ABNA0123456789",
                                    "Jane Doe",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    "2021-07-20",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                ),
                                scopeDetails = emptyList(),
                            ),
                            permissibleAccounts = listOf(
                                PermissibleAccount(
                                    accountNumber = "NL02ABNA0123456789",
                                    accountDisplayName = "PRIVEREKENING",
                                    accountHolderName = "John Doe",
                                    currency = "EUR",
                                    balance = 12.01,
                                    partyId = "123456789012",
                                    contractType = "BC",
                                    registeredAccountNumber = "NL02ABNA0123456789",
                                ),
                                PermissibleAccount(
                                    accountNumber = "NL93ABNA0529634406",
                                    accountDisplayName = "PRIVEREKENING",
                                    accountHolderName = "John Lennon",
                                    currency = "EUR",
                                    balance = 1109.12,
                                    partyId = "123456789013",
                                    contractType = "BC",
                                    registeredAccountNumber = "NL93ABNA0529634406",
                                ),
                                PermissibleAccount(
                                    accountNumber = "NL52ABNA0626469953",
                                    accountDisplayName = "PRIVEREKENING",
                                    accountHolderName = "John Snow",
                                    currency = "EUR",
                                    balance = 2878.63,
                                    partyId = "123456789014",
                                    contractType = "BC",
                                    registeredAccountNumber = "NL52ABNA0626469953",
                                ),
                            ),
                        ),
                        ConsentOverview(
                            consent = Consent(
                                id = "321SepaStructured",
                                consentSequenceId = 1,
                                userIdentifier = "1eeefd5r-265d-f526-5365-grtfh35etgr3",
                                clientName = "Structured SPQ",
                                duration = 90,
                                accountNumber = "NL02ABNA0123456789",
                                currency = "EUR",
                                type = "SEPA",
                                contractType = "BC",
                                paymentDetails = PaymentDetails(
                                    null,
                                    "EUR",
                                    "1.01",
                                    null,
                                    "NL51ABNA0123456789",
                                    "Jane Doe",
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    "2021-07-20",
                                    null,
                                    null,
                                    null,
                                    null,
                                    StructuredRemittanceInfo(
                                        issuer = "invoice number 123",
                                        reference = "Reference: NSHEYFDJSK",
                                    ),
                                    null,
                                ),
                                scopeDetails = emptyList(),
                            ),
                            permissibleAccounts = listOf(
                                PermissibleAccount(
                                    accountNumber = "NL02ABNA0123456789",
                                    accountDisplayName = "PRIVEREKENING",
                                    accountHolderName = "John Doe",
                                    currency = "EUR",
                                    balance = 12.01,
                                    partyId = "123456789012",
                                    contractType = "BC",
                                    registeredAccountNumber = "NL02ABNA0123456789",
                                ),
                                PermissibleAccount(
                                    accountNumber = "NL93ABNA0529634406",
                                    accountDisplayName = "PRIVEREKENING",
                                    accountHolderName = "John Lennon",
                                    currency = "EUR",
                                    balance = 1109.12,
                                    partyId = "123456789013",
                                    contractType = "BC",
                                    registeredAccountNumber = "NL93ABNA0529634406",
                                ),
                                PermissibleAccount(
                                    accountNumber = "NL52ABNA0626469953",
                                    accountDisplayName = "PRIVEREKENING",
                                    accountHolderName = "John Snow",
                                    currency = "EUR",
                                    balance = 2878.63,
                                    partyId = "123456789014",
                                    contractType = "BC",
                                    registeredAccountNumber = "NL52ABNA0626469953",
                                ),
                            ),
                        ),
                    ),
                )
            }

            // A single resolves its get() calls once, on first request, so this repository keeps
            // the ConsentDetailsRepository it received then. The factory above does not give it a fresh
            // catalog later. The two get() calls are matched by the constructor's parameter types.
            single { ConsentRepository(get(), get()) }

            // The expression DispatcherProvider names a Kotlin object, so the lambda hands back
            // that same instance every time. Koin binds it under the type the lambda returns. A
            // get() asking for that type gets this one instance, and no new one is built on each
            // request.
            single { DispatcherProvider }

            // viewModel definitions are not singles. Koin builds a new UnderConstructionViewModel
            // for each ViewModel owner that asks for one, and the Android ViewModelStore then
            // keeps that instance across configuration changes for that owner. The three get()
            // calls are matched by the constructor's parameter types. If two of those parameters
            // have the same type, they both receive whatever single is bound to it.
            viewModel { UnderConstructionViewModel(get(), get(), get()) }
            // ConsentDetailsViewModel follows the same per-owner lifecycle as above. Any
            // ConsentRepository it takes through get() is the shared single, so every details
            // screen sees the catalog that repository captured on its first resolution.
            viewModel { ConsentDetailsViewModel(get(), get(), get()) }
            // This definition resolves exactly one dependency, by the type of the constructor's
            // only parameter. A missing binding for that type makes the view model request fail,
            // not the module load.
            viewModel { ConsentAccountViewModel(get()) }
            // AccountSelectViewModel takes no arguments, so it has nothing to resolve. Koin only
            // attaches the new instance to the requesting owner's ViewModelStore.
            viewModel { AccountSelectViewModel() }
        },
    )
}
