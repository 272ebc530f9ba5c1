/*
 * Error data wrapped by DetailsState.OnError; built with no arguments, it holds no exception,
 * error code 0 and GENERIC_ERROR.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details

import com.eldevex.framework.error.exception.ServerDataException

class TaskListDetailsUiErrorModel(
    val exception: ServerDataException? = null,
    val errorCode: Int? = 0,
    val errorType: ErrorType = ErrorType.GENERIC_ERROR
)
