/*
 * States of the reference-id field set by the start view model; only Invalid carries a string
 * resource for its error message.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import androidx.annotation.StringRes

sealed class ReferenceIdInputState {

    object Incomplete : ReferenceIdInputState()

    object Empty : ReferenceIdInputState()

    object Valid : ReferenceIdInputState()

    data class Invalid(
        @StringRes val errorStringReferenceId: Int,
    ) : ReferenceIdInputState()
}
