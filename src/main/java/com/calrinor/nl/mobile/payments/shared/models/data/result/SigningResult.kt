package com.calrinor.nl.mobile.payments.shared.models.data.result

/**
 * Model class which represents the technical details of signing a batch.
 * signItemTotalAmount; the amount of items that have been signed.
 * signItemFailuresAmount; the amount of items that have been failed.
 * canRetry; whether the signing can be retried.
 * signItemTypes; stores item types signed.
 */
data class SigningResult(
    var signItemTotalAmount: Int = 0,
    var signItemFailuresAmount: Int = 0,
    var canRetry: Boolean = false,
    var coSigners: List<CoSignerResult>? = null,
    var isSignedWithEdentifier: Boolean = false,
    var signItemTypes: MutableList<String> = mutableListOf()
) {

    /**
     * Checks whether there are cosigners.
     *
     * @return Boolean
     */
    fun hasCosigners(): Boolean {
        // A null list and an empty list both mean there are no cosigners.
        return !coSigners.isNullOrEmpty()
    }
}
