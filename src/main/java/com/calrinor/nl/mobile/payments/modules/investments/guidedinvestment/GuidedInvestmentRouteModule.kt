/*
 * Koin module for the guided investment screen. The view model takes an optional Contract as a
 * creation parameter. The use case wraps a repository whose API is created from the named Retrofit
 * instance.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.guidedinvestmentusecase.GetGuidedInvestmentUseCase

/**
 * Koin registration of the guided investment overview screen.
 */
object GuidedInvestmentRouteModule {
    fun getModule(): Module = module {
        viewModel { (contract: Contract?) -> GuidedInvestmentViewModel(contract, get(), get()) }
        factory { GuidedInvestmentNavigation(get(), get()) }
        // A factory, so each resolution builds a new use case, repository and Retrofit API proxy.
        factory { GetGuidedInvestmentUseCase(GuidedInvestmentRepo(get<Retrofit>(named("ABN_RETROFIT")).create(GuidedInvestmentApi::class.java), get())) }
    }
}
