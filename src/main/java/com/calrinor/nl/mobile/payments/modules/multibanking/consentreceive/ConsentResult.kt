/*
 * Outcomes the interactor returns, which the view model's reducer maps one-to-one onto the screen
 * states.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

sealed class ConsentResult {
    object ConsentRequired: ConsentResult()
    object LoginRequired: ConsentResult()
    object SessionExpired: ConsentResult()
    object Failure: ConsentResult()
}
