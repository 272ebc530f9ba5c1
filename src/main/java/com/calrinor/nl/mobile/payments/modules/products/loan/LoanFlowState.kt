/*
 * Two singleton states marking the start and end of the loan flow.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan

sealed class LoanFlowState {
    object LoanFlowStart : LoanFlowState()
    object LoanFlowDone : LoanFlowState()
}
