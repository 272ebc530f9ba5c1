package com.calrinor.nl.mobile.payments.core.network.data.manager.impl

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator
import util.response2.ValueHolder

/**
 * Validator which does not contain any validations.
 */
object EmptyHttpValidator : HttpValidator<Any?> {

    override fun validateAll(cafResult: ValueHolder<Any?>) {}

    override fun validateServerError(cafResult: ValueHolder<Any?>) {}

    override fun validateStatusCode(cafResult: ValueHolder<Any?>) {}

    /**
     * The cast fails for any value that is neither null nor an ApiResult, so use this only where
     * results are ApiResult.
     */
    override fun validateData(result: Any?) =
        handleResult(result as ApiResult?)

    fun handleResult(result: ApiResult?) = Unit
}
