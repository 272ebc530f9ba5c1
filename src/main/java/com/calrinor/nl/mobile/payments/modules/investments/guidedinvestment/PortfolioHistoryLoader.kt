/*
 * Looks up the stored portfolio history for one contract number through the DAO. The lookup is
 * wrapped in a task and handed to the inherited fetchInstructionAsync, together with the handler
 * that receives the result.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioHistoryResult
import util.handler.StandardResultHandler
import util.task2.ExceptionlessTask
import util.threading.ThreadManager

class PortfolioHistoryLoader (private val portfolioDao: PortfolioHistoryDao)
    : ThreadManager() {

    fun fetchPortfolioHistory(contractNumber: String,
                              handler: StandardResultHandler<PortfolioHistoryResult>) {

        fetchInstructionAsync(object : ExceptionlessTask<PortfolioHistoryResult> {
            override fun execute(): PortfolioHistoryResult? {
                // Returns whatever the DAO gives back, null included, with no mapping.
                return portfolioDao.getHistory(contractNumber)
            }
        }, handler)
    }
}
