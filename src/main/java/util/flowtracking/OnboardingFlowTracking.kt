package util.flowtracking

/**
 * [OnboardingFlowTracking] Interface to keep track of the analytics when the user interact with the flow.
 */
internal interface OnboardingFlowTracking {

    /**
     * Track the user entering the flow.
     */
    fun trackEntry()

    /**
     * Track when the user confirm to the proceed to the CUOA flow.
     */
    fun trackConfirm()

    /**
     * Track when the user clicks the download terms.
     */
    fun trackDecline()

    /**
     * Track when the user clicks the download contract.
     */
    fun trackDismiss()
}
