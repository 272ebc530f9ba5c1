/*
 * Models a server reply that lists running debit card processes, reached through runningProcesses,
 * then debitCardServiceRequests, then the debitCards list. Each entry gives its processId, card
 * identifier, state, request type and confirmTimestamp.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.dao.result

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult

data class DebitCardsRunningProcessesResult (
        val runningProcesses: RunningProcesses
): BaseAbnServerResult() {

    data class RunningProcesses(
        val debitCardServiceRequests: DebitCardServiceRequests
    ) {
        data class DebitCardServiceRequests(
                val debitCards: List<DebitCard>
        ) {
            data class DebitCard(
                    val confirmTimestamp: Long,
                    val debitCardIdentifier: DebitCardIdentifier,
                    val processId: String,
                    val state: String,
                    val typeOfRequest: String
            ) {

                /**
                 * Unlike its counterpart in DebitCardServiceResult, this identifier does not
                 * extend ValidatedObjectKt.
                 */
                data class DebitCardIdentifier(
                        val accountNumber: String,
                        val cardNumber: String
                )

                /**
                 * Plain String constants for comparing with typeOfRequest and state. Those fields
                 * accept any string, so values other than these three are kept as received.
                 */
                companion object {
                    const val TYPE_OF_REQUEST_REISSUE = "REISSUE"
                    const val TYPE_OF_REQUEST_BLOCK = "BLOCK"
                    const val STATE_EXECUTE = "EXECUTE"
                }
            }
        }
    }
}
