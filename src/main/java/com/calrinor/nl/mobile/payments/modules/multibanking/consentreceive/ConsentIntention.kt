/*
 * Requests the consent screen sends: load at start, confirm consent, or react to the idle timer's
 * expiry.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive

sealed class ConsentIntention {
    object LoadConsent: ConsentIntention()
    object ConfirmConsent: ConsentIntention()
    object TimerExpired: ConsentIntention()
}
