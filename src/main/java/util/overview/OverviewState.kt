/*
 * Models the consent overview screen as initial, loading, loaded or backend-error states. The
 * loaded state derives its display strings on each read from the consent and its payment details,
 * so nothing is cached.
 */
package util.overview

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ApiError
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ConsentOverview
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PaymentDetails
import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.PermissibleAccount
import util.amountformat.AmountFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

sealed class OverviewState {
    object Initial : OverviewState()
    object Loading : OverviewState()
    /**
     * The default takes the first permissible account, so building Loaded with an empty list and
     * no explicit account throws NoSuchElementException.
     */
    data class Loaded(val consentOverview: ConsentOverview, val privacyLink: String, val currentPermissibleAccount: PermissibleAccount = consentOverview.permissibleAccounts.first()) : OverviewState() {
        val clientName: String
            get() = consentOverview.consent.clientName.toString()
        val paymentReference: String
            get() {
                // Free-text remittance info is used first. Otherwise the structured reference is
                // used, and a missing one becomes the text "null" through toString on a null
                // value.
                return consentOverview.consent.paymentDetails?.remittanceInfo ?: consentOverview.consent.paymentDetails?.structuredRemittanceInfo?.reference.toString()
            }
        val executionDate: String
            get() = formatDate(consentOverview.consent.paymentDetails)

        val payeeIban: String
            get() = consentOverview.consent.paymentDetails?.counterpartyAccountNumber.toString()

        val payeeName: String
            get() = consentOverview.consent.paymentDetails?.counterpartyName.toString()

        val formattedAmount: String
            get() {
                // Both arguments passed to parse are null when there are no payment details.
                val amount = Amount.parse(consentOverview.consent.paymentDetails?.amount, consentOverview.consent.paymentDetails?.currency)
                return AmountFormatter.format(amount).toString()
            }

        val isAis: Boolean
            get() = consentOverview.consent.isAis

        val isCaf: Boolean
            get() = consentOverview.consent.isCaf

        val isSepa: Boolean
            get() = consentOverview.consent.isSepa

        /**
         * Reformats a yyyy-MM-dd value into the day without a leading zero, the abbreviated month
         * and the four-digit year, in the default locale. A null or empty value gives an empty
         * string, and an unparseable value is returned unchanged.
         */
        private fun formatDate(paymentDetails: PaymentDetails?): String {
            val date = paymentDetails?.requestedExecutionDate
            if (date.isNullOrEmpty()) {
                return ""
            }
            try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val parsedDate = inputFormat.parse(date)

                val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
                return outputFormat.format(parsedDate)
            } catch (e: ParseException) {
                return date
            }
        }
    }
    data class BackendError(val error: ApiError) : OverviewState()
}
