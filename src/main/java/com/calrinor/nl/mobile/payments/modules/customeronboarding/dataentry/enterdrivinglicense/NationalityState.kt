/*
 * UI states of the nationality step: loading and idle singletons, Error with a mapped ErrorCode,
 * and Failure with the server data exception.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import util.on.ErrorCode

sealed class NationalityState {

    object NationalityLoading : NationalityState()

    object NationalityIdle : NationalityState()

    data class Error(
        val error: ErrorCode
    ) : NationalityState()

    data class Failure(
        val cafException: com.eldevex.framework.error.exception.ServerDataException
    ) : NationalityState()
}
