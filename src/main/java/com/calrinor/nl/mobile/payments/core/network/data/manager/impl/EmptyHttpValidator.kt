/*
 * Singleton HttpValidator for nullable ApiResult values whose checks all return without looking at
 * their input, so validation through it never throws.
 */
package com.calrinor.nl.mobile.payments.core.network.data.manager.impl

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator
import util.response2.ValueHolder

/**
 * Validator which does not contain any validations.
 */
object EmptyHttpValidator : HttpValidator<ApiResult?> {

    override fun validateAll(cafResult: ValueHolder<ApiResult?>) {}

    override fun validateServerError(cafResult: ValueHolder<ApiResult?>) {}

    override fun validateStatusCode(cafResult: ValueHolder<ApiResult?>) {}

    /**
     * Delegates to handleResult, which also does nothing and yields Unit.
     */
    override fun validateData(result: ApiResult?) =
        handleResult(result)

    fun handleResult(result: ApiResult?) = Unit
}
