/*
 * Screen states: loading, or error carrying the server exception from unblocking.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui

import com.eldevex.framework.error.exception.ServerDataException

sealed class ViewState {
    data class Error(val exception: ServerDataException) : ViewState()
    object Loading : ViewState()
}
