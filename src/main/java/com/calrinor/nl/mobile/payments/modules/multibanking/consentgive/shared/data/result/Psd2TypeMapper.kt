/*
 * Maps a Consent to one of three ConsentOverviewState variants, chosen by consent type and whether
 * payment details exist. Funds-confirmation and account-information states get the scope
 * descriptions joined one per line plus the duration as text. Payment-initiation states copy the
 * counterparty and amount fields and add a reformatted execution date.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview.ConsentOverviewState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object Psd2TypeMapper {

    private const val SERVER_DATE_PATTERN = "yyyy-MM-dd"
    private const val FORMAT_DATE_PATTERN = "d MMM yyyy"

    fun getPsd2Type(consent: Consent): ConsentOverviewState {
        val paymentDetails = consent.paymentDetails

        return when {
            // CAF is checked first, so it wins even when payment details are present.
            consent.type.isCaf() -> {
                ConsentOverviewState.FundsConfirmation(
                    formatScopeDescription(consent),
                    consent.duration.toString()
                )
            }

            // Any other consent lacking payment details counts as account information, whatever
            // its type.
            paymentDetails == null -> {
                ConsentOverviewState.AccountInformation(
                    formatScopeDescription(consent),
                    consent.duration.toString()
                )
            }

            else -> {
                ConsentOverviewState.PaymentInitiation(
                    paymentDetails.counterPartyAccountHolderName,
                    paymentDetails.counterPartyAccountNumber,
                    paymentDetails.amount,
                    paymentDetails.currency,
                    paymentDetails.remittanceInfo ?: "",
                    paymentDetails.structuredRemittanceInfo?.reference ?: "",
                    parseExecutionDate(paymentDetails)
                )
            }
        }
    }

    private fun parseExecutionDate(paymentDetails: PaymentDetails): String {
        // Null or empty dates return an empty string without parsing.
        val dateStr = paymentDetails.requestedExecutionDate.takeIf { !it.isNullOrEmpty() } ?: return ""
        return try {
            val sdfServer = SimpleDateFormat(SERVER_DATE_PATTERN, Locale.getDefault())
            val date = sdfServer.parse(dateStr)
            val sdfFormat = SimpleDateFormat(FORMAT_DATE_PATTERN, Locale.getDefault())
            sdfFormat.format(date)
        } catch (e: ParseException) {
            // An unparseable date is shown as received rather than failing the mapping.
            dateStr
        }
    }

    private fun formatScopeDescription(consent: Consent): String {
        val sb = StringBuilder()
        consent.scopeDetails.forEach {
            sb.append("${it.description}\n")
        }
        // trim removes the final newline; no scope details yield an empty string.
        return sb.toString().trim()
    }
}
