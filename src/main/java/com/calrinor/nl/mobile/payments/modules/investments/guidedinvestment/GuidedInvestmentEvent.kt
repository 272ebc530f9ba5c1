/*
 * Closed set of user actions on the guided investment screen; each object carries no data, and
 * GuidedInvestmentViewModel.onEvent maps each one to a navigation event.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

internal sealed class GuidedInvestmentEvent {
    object OpenOverviewEvent : GuidedInvestmentEvent()
    object ChangePortfolioFundEvent : GuidedInvestmentEvent()
    object ChangePeriodicDepositEvent : GuidedInvestmentEvent()
    object DepositEvent : GuidedInvestmentEvent()
    object WithdrawEvent : GuidedInvestmentEvent()
    object ChangeGoalEvent : GuidedInvestmentEvent()
    object SetGoalEvent : GuidedInvestmentEvent()
    object DepositNoBalanceEvent : GuidedInvestmentEvent()
}
