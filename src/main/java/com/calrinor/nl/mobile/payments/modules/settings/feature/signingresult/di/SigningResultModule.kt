/*
 * Registers Koin definitions for the signing-result screen: two view models, a router, and one
 * scope per signing flow that supplies an AnalyticsTracker and a SigningStateUseCase. The result
 * view model finds its flow's scope through the enum name carried in SigningResultInfo. All three
 * scopes bind the same two types, so it never needs to know which flow it serves. The phone scope
 * also builds its own API and repository.
 */
package com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.di

import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouter
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultRouterImpl
import com.calrinor.nl.mobile.payments.modules.settings.feature.signingresult.presentation.SigningResultViewModel
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import util.addressrepo.AddressRepository
import util.analyticstracking.AnalyticsTracker
import util.analyticstracking.FlowAnalyticsTracker
import util.analyticstracking.ScreenAnalyticsTracker
import util.analyticstracking.SettingsAnalyticsTracker
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.email.EmailRepository
import util.phone.repository.SigningResultRepository
import util.phoneapi.PhoneClientServiceApi
import util.signing.result.SigningResultInfo
import util.signing.usecase.GetChangeAddressStatusUseCase
import util.signing.usecase.GetChangePhoneNumberStatusUseCase
import util.signing.usecase.GetEmailSigningStatusUseCase
import util.signing.usecase.SigningStateUseCase

object SigningResultModule {
    val modules = listOf(
        module {
            // The scope is passed as a parameter at resolution time, and setIsViewModel has Koin
            // treat this factory as a ViewModel.
            factory { (scope: SigningResultScope) -> SigningResultScopeViewModel(scope) }.setIsViewModel()

            // getScope looks up an existing scope by id, so the flow must open a scope under this
            // enum name before the screen asks for its view model.
            factory { (signingResultInfo: SigningResultInfo) ->
                // Tracker and use case come from the scope named after the signing flow
                val signingScope = getScope(signingResultInfo.scope.name)
                SigningResultViewModel(
                    signingResultInfo = signingResultInfo,
                    analytics = signingScope.get(),
                    useCase = signingScope.get()
                )
            }.setIsViewModel()

            factory<SigningResultRouter> { (activity: SimpleSupportFragmentActivity) ->
                SigningResultRouterImpl(activity)
            }

            scope(named(SigningResultScope.CHANGE_ADDRESS.name)) {
                factory<AnalyticsTracker> { SettingsAnalyticsTracker(get()) }
                factory<SigningStateUseCase> { GetChangeAddressStatusUseCase(get<AddressRepository>()) }
            }

            scope(named(SigningResultScope.CHANGE_EMAIL.name)) {
                factory<AnalyticsTracker> { ScreenAnalyticsTracker(get()) }
                factory<SigningStateUseCase> { GetEmailSigningStatusUseCase(get<EmailRepository>()) }
            }

            scope(named(SigningResultScope.CHANGE_PHONE.name)) {

                // Created from the Retrofit instance registered under this qualifier, and only
                // reachable inside the phone scope.
                factory<PhoneClientServiceApi> {
                    get<Retrofit>(
                        named("ABN_RETROFIT")
                    ).create(PhoneClientServiceApi::class.java)
                }

                // Every lookup builds a new repository, and also a new API and use case.
                factory { SigningResultRepository(get<PhoneClientServiceApi>()) }
                factory<AnalyticsTracker> { FlowAnalyticsTracker(get()) }
                factory<SigningStateUseCase> {
                    GetChangePhoneNumberStatusUseCase(
                        repository = get<SigningResultRepository>()
                    )
                }
            }
        }
    )
}
