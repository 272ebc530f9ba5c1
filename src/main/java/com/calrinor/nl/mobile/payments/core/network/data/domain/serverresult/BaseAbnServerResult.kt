/*
 * Base for server responses whose Moshi-mapped "errors" and "messages" lists are merged into one
 * AbnServerError list for severity checks. getServerErrors builds a new list on every call, with
 * messages placed before errors. The other methods call it again each time instead of caching the
 * result.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerError
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage
import com.eldevex.icelibs.validation.data.ValidatedObjectKt
import com.squareup.moshi.Json

open class BaseAbnServerResult : ValidatedObjectKt() {
    @Json(name = "errors")
    @JvmField
    protected var errors: List<AbnApiServerError>? = null

    @Json(name = "messages")
    @JvmField
    protected var messages: List<AbnApiServerMessage>? = null

    /**
     * A null list adds nothing, so a response with neither list gives an empty result.
     */
    fun getServerErrors(): List<AbnServerError> {
        val serverErrors = ArrayList<AbnServerError>()
        messages?.forEach { serverErrors.add(AbnServerError(it)) }
        errors?.forEach { serverErrors.add(AbnServerError(it)) }
        return serverErrors
    }

    fun getFirstError(severity: AbnServerErrorType): AbnServerError? {
        return getServerErrors().firstOrNull { it.hasSeverity(severity) }
    }

    /**
     * True only for exactly one entry with ERROR severity; a single entry of another severity
     * gives false.
     */
    fun hasSingleError(): Boolean {
        return getServerErrors().size == 1 && getServerErrors().first().hasSeverity(AbnServerErrorType.ERROR)
    }

    /**
     * The empty case returns false here because all() on an empty list would return true.
     */
    fun allAreErrors(): Boolean {
        if (getServerErrors().isEmpty()) {
            return false
        }
        return getServerErrors().all { it.hasSeverity(AbnServerErrorType.ERROR) }
    }
}
