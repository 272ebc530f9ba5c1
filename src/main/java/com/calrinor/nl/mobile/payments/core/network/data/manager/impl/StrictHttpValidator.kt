/*
 * Overrides only the status code check of DefaultHttpValidator, using StatusCodes.isStrictlyValid
 * in its place. The other checks are inherited from the parent class.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager.impl

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.response2.ValueHolder
import util.status.StatusCodes

/**
 * A strict version of the default validator, with a stricter status code check.
 */
class StrictHttpValidator<T : BaseAbnServerResult> : DefaultHttpValidator<T>() {

    override fun validateStatusCode(cafResult: ValueHolder<T>) {
        // Any status that fails the strict test throws a generic SERVER ServerDataException with
        // no server error attached.
        if (!StatusCodes.isStrictlyValid(cafResult.position)) {
            throw ServerDataException(IceException.IceExceptionType.SERVER)
        }
    }
}
