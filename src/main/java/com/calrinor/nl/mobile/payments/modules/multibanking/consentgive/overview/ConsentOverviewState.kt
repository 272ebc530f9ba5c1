/*
 * Models what the consent overview screen shows as one of three closed cases: two that carry a
 * scope description and a formatted duration, and a payment case with account, amount, currency
 * and optional text fields. Each case writes its own equals, hashCode and toString, so instances
 * with the same field values compare equal and hash alike. Cases never compare equal to one
 * another, even with identical values, because each equals checks its own exact class. A when over
 * this sealed type can cover all three cases without an else branch.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

sealed class ConsentOverviewState {
    class AccountInformation(
        val scopeDescription: String,
        val durationFormatted: String
    ) : ConsentOverviewState() {
        override fun equals(other: Any?): Boolean {
            return other is AccountInformation &&
                scopeDescription == other.scopeDescription &&
                durationFormatted == other.durationFormatted
        }

        override fun hashCode(): Int {
            // Combines the two string hashes with the multiplier 31, so field order matters; for
            // example, hashes 1 and 2 give 31 * 1 + 2 = 33, while swapped they give 31 * 2 + 1 =
            // 63.
            var result = scopeDescription.hashCode()
            result = 31 * result + durationFormatted.hashCode()
            return result
        }

        override fun toString(): String {
            return "AIS(scopeDescription=$scopeDescription, durationFormatted=$durationFormatted)"
        }
    }

    class FundsConfirmation(
        val scopeDescription: String,
        val durationFormatted: String
    ) : ConsentOverviewState() {
        override fun equals(other: Any?): Boolean {
            return other is FundsConfirmation &&
                scopeDescription == other.scopeDescription &&
                durationFormatted == other.durationFormatted
        }
        override fun hashCode(): Int {
            var result = scopeDescription.hashCode()
            result = 31 * result + durationFormatted.hashCode()
            return result
        }

        override fun toString(): String {
            return "CAF(scopeDescription=$scopeDescription, durationFormatted=$durationFormatted)"
        }
    }

    class PaymentInitiation(
        val accountName: String,
        val accountNumber: String,
        val amount: Double,
        val currency: String,
        val description: String?,
        val reference: String?,
        val executionDateFormatted: String?
    ) : ConsentOverviewState() {
        override fun equals(other: Any?): Boolean {
            return other is PaymentInitiation &&
                accountName == other.accountName &&
                accountNumber == other.accountNumber &&
                amount.compareTo(other.amount) == 0 &&
                currency == other.currency &&
                description == other.description &&
                reference == other.reference &&
                executionDateFormatted == other.executionDateFormatted
        }
        override fun hashCode(): Int {
            var result = accountName.hashCode()
            result = 31 * result + accountNumber.hashCode()
            result = 31 * result + amount.hashCode()
            result = 31 * result + currency.hashCode()
            // A null optional field adds 0 to the hash, which matches equals treating two nulls as
            // equal.
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (reference?.hashCode() ?: 0)
            result = 31 * result + (executionDateFormatted?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PIS(accountName=$accountName, accountNumber=$accountNumber, amount=$amount, currency=$currency, description=$description, reference=$reference, executionDateFormatted=$executionDateFormatted)"
        }
    }
}
