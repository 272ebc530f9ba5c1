/*
 * Registers the Koin bindings for the guided investment screens. View models are scoped to the
 * activity and built through ViewModelFactory. Portfolio history is wired as a chain:
 * PortfolioHistoryDao feeds PortfolioHistoryLoader, which feeds PortfolioHistoryUseCase, which
 * feeds PortfolioHistoryViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.guidedinvestmentusecase.PortfolioHistoryUseCase
import util.viewmodel3.ViewModelFactory

object GuidedInvestmentModule {

    val koinModule = module {

        // The activity is passed at resolve time, so ViewModelProviders returns the instance kept
        // for that activity. The result is then cast to GuidedInvestmentSignal.
        factory { (activity: FragmentActivity) ->
            ViewModelProviders.of(activity, ViewModelFactory(GuidedInvestmentSignalViewModel())).get(GuidedInvestmentSignalViewModel::class.java) as GuidedInvestmentSignal
        }

        /**
         * Portfolio Performance
         */
        single {
            PortfolioHistoryDao(get(named("AbnHttpConnectionManager")))
        }

        single {
            PortfolioHistoryLoader(get())
        }

        factory {
            PortfolioHistoryUseCase(get())
        }

        // A new PortfolioHistoryViewModel is built on each resolve, but ViewModelProviders returns
        // the one already stored for the activity if there is one.
        factory { (activity: FragmentActivity) ->
            val portfolioHistoryViewModel = PortfolioHistoryViewModel(get())
            ViewModelProviders.of(activity, ViewModelFactory(portfolioHistoryViewModel)).get(PortfolioHistoryViewModel::class.java)
        }

    }
}
