/*
 * Lifecycle of a reference-id submission: Idle, Loading while the process is created, then Success
 * or Failure carrying a server exception.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import com.eldevex.framework.error.exception.ServerDataException

internal sealed class ReferenceIdSubmitState {

    object Idle : ReferenceIdSubmitState()

    object Loading : ReferenceIdSubmitState()

    data class Failure(
        val exception: ServerDataException,
    ) : ReferenceIdSubmitState()

    object Success : ReferenceIdSubmitState()
}
