/*
 * Presents an inactive investment by forwarding date formatting, active state, balance, deposit
 * amount and period count to a wrapped summary model. The investment id and type name come from
 * the contract instead.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract4.ContractDetails
import java.util.Date

/**
 * Unlike NoBalanceInvestment, the wrapped model must be the concrete GuidedInvestmentSummaryImpl.
 */
class InactiveInvestment (private val baseGuidedOverviewUiModel: GuidedInvestmentSummaryImpl, private val contract: Contract): GuidedInvestmentDisplayData{

    /**
     * Built once from the contract at construction. investmentId and typeName read from it on
     * every access.
     */
    private val contractDetails = ContractDetails(contract)

    val investmentId: String
        get() = contractDetails.displayName

    val typeName: String
        get() = contractDetails.productName

    override fun formatDate(todayDate: Date): String {
        return baseGuidedOverviewUiModel.formatDate(todayDate)
    }

    override val isActive get() = baseGuidedOverviewUiModel.isActive

    override fun getBalance(): Amount {
        return baseGuidedOverviewUiModel.getBalance()
    }

    override fun getDepositAmount(): Amount? {
        return baseGuidedOverviewUiModel.getDepositAmount()
    }

    override fun getPeriodCount(): Int {
        return baseGuidedOverviewUiModel.getPeriodCount()
    }

}
