/*
 * Routes settings events: the overview goes to Adobe and then Tealium, while detail and leave go
 * only to Tealium, since the Adobe versions of those do nothing.
 */
package util.settingsanalytics

class CompositeSettingsTracker(
    private val adobeAnalytics: AdobeSettingsTracker,
    private val tealiumAnalytics: TealiumSettingsTracker
) : SettingsTracker {
    override fun trackOverview() {
        adobeAnalytics.trackOverview()
        tealiumAnalytics.trackOverview()
    }

    override fun trackDetail() {
        tealiumAnalytics.trackDetail()
    }

    override fun trackLeave() {
        tealiumAnalytics.trackLeave()
    }
}
