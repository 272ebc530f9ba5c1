/*
 * Registers the Koin definitions for the loan screens, nearly all bound to the scope qualified by
 * LoanActivity. Resolution runs as a chain: a Retrofit-built PersonalLoanApi feeds
 * LoanDetailsRepository, which feeds GetPersonalLoanDetailsUseCase; that use case, a StateTracker
 * and LoanNavigator feed LoanDetailsViewModel.Factory, which then feeds LoanFragmentFactory.
 * Scoped beans resolve only after moduleScope has created the scope under activityName, and they
 * go away when LoanViewModel closes that scope. AppToWebLauncher alone sits in the root scope, so
 * it resolves without a loan scope.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import util.tracker.StateTracker
import org.koin.dsl.module
import util.loan.api.PersonalLoanApi
import util.loan.details.AppToWebLauncher
import util.loan.details.LoanDetailsRepository
import util.loan.details.LoanDetailsViewModel
import util.loandetails.GetPersonalLoanDetailsUseCase
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import util.network.AppWebBridge

object LoanModule {
    /**
     * Used as the scope id by both moduleScope and LoanViewModel.onCleared, so they reach the same
     * scope; because the id is fixed, at most one loan scope exists at a time.
     */
    val activityName: String = LoanActivity::class.java.name

    val modules = listOf(module {
        // Definitions bound to the scope of the loan activity
        scope(TypeQualifier(LoanActivity::class)) {
            // Every block below saves a BeanDefinition with no qualifier and Options(false,
            // false), so it is built lazily on first request and may not override an existing
            // definition of the same type.
            scopeDefinition.let { definitions ->
                definitions.save(
                    BeanDefinition(
                        definitions,
                        PersonalLoanApi::class,
                        null,
                        {
                            // Kind.Factory builds a new API proxy on every request; in this module
                            // only the Single repository requests it, so in practice it is built
                            // once per scope.
                            get<Retrofit>(Retrofit::class, named("ABN_RETROFIT"), null)
                                .create(PersonalLoanApi::class.java)
                        },
                        Kind.Factory,
                        emptyList(),
                        Options(false, false)
                    )
                )
            }

            // Single, so each scope instance holds one navigator, and the view model factory gets
            // that same instance.
            scopeDefinition.let { definitions ->
                definitions.save(
                    BeanDefinition(
                        definitions,
                        LoanNavigator::class,
                        null,
                        { LoanNavigator() },
                        Kind.Single,
                        emptyList(),
                        Options(false, false)
                    )
                )
            }

            scopeDefinition.let { definitions ->
                definitions.save(
                    BeanDefinition(
                        definitions,
                        LoanDetailsRepository::class,
                        null,
                        { LoanDetailsRepository(get<PersonalLoanApi>(PersonalLoanApi::class, null, null)) },
                        Kind.Single,
                        emptyList(),
                        Options(false, false)
                    )
                )
            }
            scopeDefinition.let { definitions ->
                definitions.save(
                    BeanDefinition(
                        definitions,
                        GetPersonalLoanDetailsUseCase::class,
                        null,
                        {
                            GetPersonalLoanDetailsUseCase(
                                get<LoanDetailsRepository>(LoanDetailsRepository::class, null, null)
                            )
                        },
                        Kind.Single,
                        emptyList(),
                        Options(false, false)
                    )
                )
            }
            scopeDefinition.let { definitions ->
                definitions.save(
                    BeanDefinition(
                        definitions,
                        LoanDetailsViewModel.Factory::class,
                        null,
                        {
                            // StateTracker has no definition in this module, so it must be found
                            // in the root scope, or resolution fails when this factory is first
                            // built.
                            val analyticsManager = get<StateTracker>(StateTracker::class, null, null)
                            val useCase = get<GetPersonalLoanDetailsUseCase>(
                                GetPersonalLoanDetailsUseCase::class, null, null
                            )
                            val navigator = get<LoanNavigator>(LoanNavigator::class, null, null)
                            // The constructor takes tracker, navigator, then use case, which
                            // differs from the order they are resolved in above.
                            LoanDetailsViewModel.Factory(analyticsManager, navigator, useCase)
                        },
                        Kind.Single,
                        emptyList(),
                        Options(false, false)
                    )
                )
            }

            scopeDefinition.let { definitions ->
                definitions.save(
                    BeanDefinition(
                        definitions,
                        LoanFragmentFactory::class,
                        null,
                        {
                            // Receives the one LoanDetailsViewModel.Factory the scope holds, since
                            // that definition is Single.
                            LoanFragmentFactory(
                                get<LoanDetailsViewModel.Factory>(LoanDetailsViewModel.Factory::class, null, null)
                            )
                        },
                        Kind.Single,
                        emptyList(),
                        Options(false, false)
                    )
                )
            }
        }

        // Definition in the root scope, available outside the loan activity
        rootScope.let { definitions ->
            definitions.save(
                BeanDefinition(
                    definitions,
                    AppToWebLauncher::class,
                    null,
                    { AppToWebLauncher(get<AppWebBridge>(AppWebBridge::class, null, null)) },
                    Kind.Factory,
                    emptyList(),
                    makeOptions(false)
                )
            )
        }
    })
}
