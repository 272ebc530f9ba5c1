/*
 * Callbacks for the reissue reason screen, the reason choices and cost acceptance.
 */
package util.cardreissueanalytics

interface CardReissueEvents {

    fun showReissueReasonScreen()

    fun chooseReasonLost()

    fun chooseReasonDamaged()

    fun chooseReasonEaten()

    fun acceptReissueCost()
}
