/*
 * Callback for being told that a layout pass has finished.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

interface LayoutCompleteListener {
    fun onLayoutCompleted()
}
