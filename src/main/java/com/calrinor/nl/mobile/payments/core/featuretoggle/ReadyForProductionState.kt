package com.calrinor.nl.mobile.payments.core.featuretoggle

/**
 * State of a toggle that is ready for production and is backed by the given firebase key.
 */
data class ReadyForProductionState(val firebaseKey: String) : FeatureToggleState() {

    /**
     * Replaces the data class default, which would print "ReadyForProductionState(...)", with a
     * shorter name.
     */
    override fun toString(): String {
        return "ReadyForProduction(firebaseKey=$firebaseKey)"
    }
}
