/*
 * Extends ConfirmState with failure states that each carry a ServerDataException. HashedError also
 * carries the hash that was sent; otherwise the subclasses differ only by type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import com.eldevex.framework.error.exception.ServerDataException

sealed class ExceptionState(val exception: ServerDataException) : ConfirmState() {
    class GenericError(exception: ServerDataException) : ExceptionState(exception)

    class HashedError(
        exception: ServerDataException,
        val sentHash: String
    ) : ExceptionState(exception)

    class TimeoutError(exception: ServerDataException) : ExceptionState(exception)

    class ServerError(exception: ServerDataException) : ExceptionState(exception)
}
