/*
 * Singleton error that replaces any failure while authorizing a RENEW consent.
 */
package util.consentflow

object ConsentRenewFailure : Throwable()
