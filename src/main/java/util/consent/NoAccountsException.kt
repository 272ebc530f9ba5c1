/*
 * Error emitted by the overview interactor when the account list is empty.
 */
package util.consent

internal object NoAccountsException : IllegalStateException()
