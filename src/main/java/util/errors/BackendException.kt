package util.errors

import com.calrinor.nl.mobile.payments.feature.consentsign.details.data.ApiError

/**
 * A consent call failed at the backend; the error says how.
 */
class BackendException(val error: ApiError) : Exception(error.message)
