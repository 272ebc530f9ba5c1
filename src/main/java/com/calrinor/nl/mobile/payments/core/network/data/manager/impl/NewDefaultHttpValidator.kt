/*
 * Validates a response wrapped in a ValueHolder, treating its position as the HTTP status code.
 * validateAll first turns an ErrorServerResult body into a ServerDataException, then rejects any
 * status that StatusCodes reports as invalid. validateData accepts every value. The class is open,
 * so a subclass can override a single check.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager.impl

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.ErrorServerResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.response2.ValueHolder
import util.status.StatusCodes

/**
 * The default validation to check the response status and throw a ServerDataException.
 * If an ErrorServerResult is included, its first error is thrown, unless the status is 401 and the error code is 400.
 */
open class NewDefaultHttpValidator<T> : HttpValidator<T> {

    @Throws(ServerDataException::class)
    override fun validateAll(cafResult: ValueHolder<T>) {
        // The error body is checked before the status. A response carrying an ErrorServerResult
        // therefore throws its own error rather than the generic SERVER exception.
        validateServerError(cafResult)
        validateStatusCode(cafResult)
    }

    override fun validateData(result: T) {}

    @Throws(ServerDataException::class)
    override fun validateServerError(cafResult: ValueHolder<T>) {
        if (cafResult.value is ErrorServerResult) {
            val error = (cafResult.value as ErrorServerResult).getFirstError(AbnServerErrorType.ERROR)
            when (cafResult.position) {
                401 -> {
                    when (error!!.code) {
                        // Example: status 401 with error code 400 throws a SERVER exception with
                        // the extra argument 2. Status 401 with code 403 throws that error itself,
                        // as does any other status.
                        400 -> throw ServerDataException(IceException.IceExceptionType.SERVER, 2)

                        else -> throw ServerDataException(error)
                    }

                }

                else -> throw ServerDataException(error)
            }
        }
    }

    @Throws(ServerDataException::class)
    override fun validateStatusCode(cafResult: ValueHolder<T>) {
        if (!StatusCodes.isValid(cafResult.position)) {
            throw ServerDataException(IceException.IceExceptionType.SERVER)
        }
    }

}
