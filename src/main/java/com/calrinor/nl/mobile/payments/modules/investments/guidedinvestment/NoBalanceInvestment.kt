/*
 * Presents an investment without balance by forwarding every GuidedInvestmentDisplayData member to
 * the wrapped model. It adds name fields taken from the contract, plus two aliases over that
 * model.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.contract4.ContractDetails
import java.util.Date

/**
 * Accepts any GuidedInvestmentDisplayData, so one wrapper can sit around another.
 */
class NoBalanceInvestment(
    private val baseGuidedOverviewUiModel: GuidedInvestmentDisplayData,
    private val contract: Contract
) : GuidedInvestmentDisplayData {

    private val contractDetails = ContractDetails(contract)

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

    val investmentId: String
        get() = contractDetails.displayName

    val typeName: String
        get() = contractDetails.productName

    /**
     * Same value as getDepositAmount, including null when the wrapped model has no deposit.
     */
    val amount: Amount?
        get() = baseGuidedOverviewUiModel.getDepositAmount()

    /**
     * Reads isActive from the wrapped model, so true there means pending here.
     */
    val hasPendingStatus: Boolean
        get() = baseGuidedOverviewUiModel.isActive
}
