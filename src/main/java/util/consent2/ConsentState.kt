/*
 * Models each state of a consent screen as a sealed hierarchy: loading, redirect, the consent
 * overview, cancellation, completion, and fetch and signing errors. Overview wraps a
 * ConsentOverview and recomputes each display value from its consent on every read. Its one
 * mutable field is the selected permissible account. FetchError fills in default resource ids for
 * the animation, title and button.
 */
package util.consent2

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ConsentOverview
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import util.paymentformatting.formatRequestedExecutionDate
import util.paymentformatting.getHumanReadableScopeDescription
import util.amountformat.AmountFormatter

sealed class ConsentState {

    /**
     * Subtitle can come as a resource id or as a plain string. Both are nullable with no default,
     * so every caller must pass both, even if one is null.
     */
    data class FetchError constructor(
        val lottieRawId: Int = R.raw.feedback_error,
        val titleResId: Int = R.string.multiBanking_label_consentError,
        val subtitleResId: Int?,
        val subtitleString: String?,
        val buttonTextResId: Int = R.string.core_button_ok,
        val redirectionUrl: String? = null
    ) : ConsentState()

    object Cancelled : ConsentState()

    object Completed : ConsentState()

    object Loading : ConsentState()

    data class Redirect(val url: String) : ConsentState()

    /**
     * Requires at least one permissible account, because the selection starts from first(), which
     * throws on an empty list. The selection is declared in the body, so it is left out of equals,
     * hashCode and copy. A copy therefore starts again from the first account.
     */
    data class Overview(
        val consentOverview: ConsentOverview,
        val privacyLink: String,

    ) : ConsentState() {

        // Starts with the first permissible account; replaced when another one is selected.
        var permissibleAccount: PermissibleAccount = consentOverview.permissibleAccounts.first()

        /**
         * Exactly one account uses the plain account header. Two or more switch to the
         * select-account header.
         */
        val headerResId: Int
            get() =
                if (consentOverview.permissibleAccounts.size == 1) {
                    R.string.psd2_consent_account_header
                } else {
                    R.string.psd2_consent_selectAccount_header
                }

        val clientName: String?
            get() = consentOverview.consent.clientName

        val remittanceInfo: String?
            get() = consentOverview.consent.paymentDetails?.remittanceInfo

        val reference: String?
            get() = consentOverview.consent.paymentDetails?.structuredRemittanceInfo?.reference

        val paymentDetailsText: String?
            get() = consentOverview.consent.paymentDetails.formatRequestedExecutionDate()

        /**
         * The counterparty account number is grouped in blocks of four. When paymentDetails is
         * null, null is passed to the formatter.
         */
        val formattedIban: String
            get() = CardNumberFormatter.groupInFours(consentOverview.consent.paymentDetails?.counterPartyAccountNumber)

        val counterPartyAccountNumber: String?
            get() = consentOverview.consent.paymentDetails?.counterPartyAccountNumber

        val counterPartyName: String?
            get() = consentOverview.consent.paymentDetails?.counterPartyAccountHolderName

        /**
         * The amount is turned into text with toString, then parsed together with the currency
         * before formatting.
         */
        val formattedAmount: CharSequence?
            get() = AmountFormatter.format(
                Amount.parse(
                    consentOverview.consent.paymentDetails?.amount.toString(),
                    consentOverview.consent.paymentDetails?.currency
                )
            )

        val scopeText: String
            get() = consentOverview.consent.scopeDetails.getHumanReadableScopeDescription()

        val durationFormatted: String
            get() = consentOverview.consent.duration.toString()

        val isAis: Boolean
            get() = consentOverview.consent.isAis

        val isCaf: Boolean
            get() = consentOverview.consent.isCaf

        val isPis: Boolean
            get() = consentOverview.consent.isPis

        val isNotSupported: Boolean
            get() = consentOverview.consent.isNotSupported
    }

    data class SigningError(
        val consent: Consent,
        val status: Int?,
        val code: String?,
    ) : ConsentState()

    /**
     * The offline variant keeps only the consent, with no status or code.
     */
    data class SigningOfflineError(val consent: Consent) : ConsentState()

}
