/*
 * Two singleton results a signing step can report: going back or going on.
 */
package util.signing.result

sealed class SigningOutcome {
    object BackOutcome : SigningOutcome()

    object NextOutcome : SigningOutcome()
}
