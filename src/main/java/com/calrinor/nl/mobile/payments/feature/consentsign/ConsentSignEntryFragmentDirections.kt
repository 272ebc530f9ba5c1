/*
 * Builds the NavDirections used by the entry fragment. One is an argument-free action to the
 * default approval destination. The other is an action to generic authorization that carries both
 * consent identifiers.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign

import com.calrinor.nl.mobile.payments.R

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * This class represents the supported directions when starting the [ConsentSignEntryFragment].
 */
class ConsentSignEntryFragmentDirections {

    companion object {
        fun openDefault(): NavDirections {
            return ActionOnlyNavDirections(R.id.default_consent_approval)
        }

        fun openAuthorization(
            consentId: String,
            consentSeqId: String
        ): NavDirections = OpenAuthorization(consentId, consentSeqId)
    }

    /**
     * Declared as a data class, so two directions with equal arguments compare equal.
     */
    private data class OpenAuthorization(
        private val consentId: String,
        private val consentSeqId: String
    ) : NavDirections {

        override fun getActionId(): Int = R.id.generic_authorization

        /**
         * A new Bundle is built on every call, using the same key names that
         * ConsentSignEntryFragmentArgs reads.
         */
        override fun getArguments(): Bundle {
            return Bundle().also { bundle ->
                bundle.putString("consentId", consentId)
                bundle.putString("consentSeqId", consentSeqId)
            }
        }
    }

}
