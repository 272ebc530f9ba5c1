/*
 * Lookup progress for the screen; only a found address sets Completed.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enteraddress

sealed class SearchProgress {
    object Reset : SearchProgress()
    object Completed : SearchProgress()
}
