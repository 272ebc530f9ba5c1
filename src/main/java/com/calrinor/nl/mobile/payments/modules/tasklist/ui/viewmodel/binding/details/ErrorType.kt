/*
 * Error kinds; TaskListDetailsUiErrorModel defaults to GENERIC_ERROR when none is given.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.viewmodel.binding.details

enum class ErrorType {
    GENERIC_ERROR,
    DISABLED_ERROR,
}
