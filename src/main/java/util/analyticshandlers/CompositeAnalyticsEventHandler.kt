/*
 * Forwards each callback to every delegate in list order; an empty list does nothing, and a
 * delegate that throws stops the later ones.
 */
package util.analyticshandlers

class CompositeAnalyticsEventHandler(
    private val delegates: List<AnalyticsEventHandler>,
) : AnalyticsEventHandler {

    override fun onPrimaryEvent() = delegates.forEach(AnalyticsEventHandler::onPrimaryEvent)

    override fun onSecondaryEvent() = delegates.forEach(AnalyticsEventHandler::onSecondaryEvent)
}
