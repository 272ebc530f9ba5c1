/*
 * Thrown by OutOfBandRetryPolicy when consecutive empty polls use up its attempts.
 */
package util.oobimpl

class PollTimeoutException : Exception()
