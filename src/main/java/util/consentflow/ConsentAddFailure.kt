/*
 * Singleton error that replaces any failure while authorizing an ADD consent.
 */
package util.consentflow

object ConsentAddFailure : Throwable()
