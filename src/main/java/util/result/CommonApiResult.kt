/*
 * Holds an HTTP status code, a typed payload and API errors together.
 */
package util.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiError

data class CommonApiResult<T>(
    val httpStatusCode: Int,
    val payload: T,
    val errors: List<ApiError>,
)
