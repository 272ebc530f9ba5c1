package util.trackresidence

/**
 * Analytics of the residence-permit scan screens: the how-to animation and its continue button for the
 * front and back side, then the scan of each side.
 */
interface ImageCompressor {
    fun trackResidencePermitStart()
    fun trackResidencePermitHelp()
    fun trackResidencePermitScan()
    fun trackResidencePermitRetake()
    fun trackResidencePermitConfirm()
    fun trackResidencePermitCancel()
}
