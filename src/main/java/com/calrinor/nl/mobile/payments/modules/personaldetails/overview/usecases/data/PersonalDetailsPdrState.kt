package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

sealed class PersonalDetailsPdrState {

    /**
     * True for Pdr and DqOnly; false only for PdrStateNone.
     */
    fun hasPdrOrDqState(): Boolean {
        return this is Pdr || this is DqOnly
    }

    /**
     * This when covers every sealed subclass, so a new subclass will not compile until it is
     * handled here and below. Its JVM name differs from the subclasses' idvStatus getters, which
     * would otherwise clash with it.
     */
    @JvmName("idvStatusOrNull")
    fun getIdvStatus(): IdvStatus? {
        return when (this) {
            is Pdr -> this.idvStatus
            is DqOnly -> this.idvStatus
            PdrStateNone -> null
        }
    }

    fun hasDataQualityIssues(): Boolean {
        return when (this) {
            is Pdr -> this.hasDataQualityIssues
            is DqOnly -> this.hasDataQualityIssues
            PdrStateNone -> false
        }
    }

    object PdrStateNone : PersonalDetailsPdrState()

    data class Pdr(
        val pdrStatus: PdrStatus,
        val idvStatus: IdvStatus,
        val hasDataQualityIssues: Boolean
    ) : PersonalDetailsPdrState()

    data class DqOnly(
        val idvStatus: IdvStatus,
        val hasDataQualityIssues: Boolean
    ) : PersonalDetailsPdrState()
}
