/*
 * Declares a help-content store addressed by two parallel key lists, tcmIds and
 * remoteFunctionalitiesKeys, offering one label lookup plus state changes and click tracking for
 * those items.
 */
package util.content

import util.help.HelpLabel

interface HelpDataSource {
    /**
     * The result is nullable, so callers must handle null as well as an empty map.
     */
    fun lookupLabels(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>, label: HelpLabel): Map<String, String>?

    fun clearSelection(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)

    fun markViewed(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)

    fun markHidden(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)

    fun trackCallClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)

    fun trackChatClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)

    fun trackPrimaryCallToActionClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)

    fun trackSecondaryCallToActionClick(tcmIds: List<String>, remoteFunctionalitiesKeys: List<Int>)
}
