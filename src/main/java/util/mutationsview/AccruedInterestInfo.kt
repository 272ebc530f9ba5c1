/*
 * Holds an accrued-interest text that can be replaced and answers the applicability and label
 * queries through a SavingsInterestInfo. Applicability is that use case's isDeeplinkEnabled
 * result, and the label is its getDeeplinkUrl value.
 */
package util.mutationsview

import com.calrinor.nl.mobile.payments.shared.models.Contract
import util.usecase2.SavingsInterestInfo

class AccruedInterestInfo(
    private val contract: Contract,
    private val accruedInterestUsecase: SavingsInterestInfo,
    accruedInterestInfoTextMsg: String
) {
    /**
     * Starts as the constructor text and is replaced by each setAccruedInterestInfoText call.
     */
    private var accruedInterestInfoText: String = accruedInterestInfoTextMsg

    fun setAccruedInterestInfoText(accruedInterestInfoTextMsg: String) {
        accruedInterestInfoText = accruedInterestInfoTextMsg
    }

    fun getAccruedInterestInfoText(): String {
        return accruedInterestInfoText
    }

    fun isAccruedInterestApplicable(): Boolean {
        return accruedInterestUsecase.isDeeplinkEnabled()
    }

    fun getAccruedInterestLabel(): String {
        return accruedInterestUsecase.getDeeplinkUrl()
    }
}
