/*
 * Forwards each liability tracking call to every delegate in list order, so one call reaches all
 * backends; an empty delegate list makes every call do nothing.
 */
package util.agw

class CompositeLiabilityTracker(private val delegates: List<LiabilityTracker>) : LiabilityTracker {

    override fun trackDetails() {
        delegates.forEach { it.trackDetails() }
    }

    override fun trackViewDetails() {
        delegates.forEach { it.trackViewDetails() }
    }

    override fun trackChangeDetails() {
        delegates.forEach { it.trackChangeDetails() }
    }

    override fun trackClose() {
        delegates.forEach { it.trackClose() }
    }

    override fun trackReportDamage() {
        delegates.forEach { it.trackReportDamage() }
    }

}
