/*
 * Reissue outcome calls, including the block error, plus a block-now tap.
 */
package util.cardreissueanalytics

interface ReissueTracker {
    fun trackReissueSuccess()
    fun trackReissueSuccessBlockCard()
    fun trackBlockNowTap()
    fun trackReissueBlockCardError()
}
