/*
 * Wraps the server exception so UI state can hold a failed address fetch.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import com.eldevex.framework.error.exception.ServerDataException

data class FetchAddressError(
    val cafException: ServerDataException,
)
