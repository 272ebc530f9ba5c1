/*
 * Callback that receives the full current text of the branch search field after each edit.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch

interface BranchSearchTextListener {
    fun onSearchTextChanged(searchText: String)
}
