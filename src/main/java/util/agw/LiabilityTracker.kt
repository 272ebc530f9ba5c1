package util.agw

/**
 * Tracks the liability insurance screens and actions.
 */
interface LiabilityTracker {
    fun trackDetails()
    fun trackViewDetails()
    fun trackChangeDetails()
    fun trackClose()
    fun trackReportDamage()
}
