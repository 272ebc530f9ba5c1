/*
 * Picks the single cached message to show on a screen. Only messages whose id is the screen's
 * version-specific id or its all-versions id are kept, and then a disturbance wins over
 * maintenance.
 */
package util.sdmcache

import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessageStore
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode

class SdmMessageSelector(
    private val sdmCache: SdmMessageStore,
    private val appVersion: String,
    private val osVersion: String
) {
    /**
     * Returns null when nothing matches; between equal priorities maxByOrNull keeps the first in
     * list order.
     */
    fun selectForScreen(sdmScreenCode: SdmScreenCode): SdmMessage? =
        sdmCache
            .messages
            .filterForVersion(sdmScreenCode, appVersion, osVersion)
            .maxByOrNull { it.priority() }

    // Disturbances take precedence over maintenance messages
    private fun SdmMessage.priority() =
        if (type == SdmMessage.Type.DISTURBANCE) 1 else 0

    private fun List<SdmMessage>.filterForVersion(
        screenCode: SdmScreenCode,
        appVersion: String,
        osVersion: String
    ): List<SdmMessage> {
        // For screen name HOME, app version "5.2" and OS version "13", the accepted ids are
        // "SDM_HOME_MBV5.2_ANDROID13" and "SDM_HOME_ANDROIDALL", matched exactly.
        val correctVersionId = "SDM_${screenCode.name}_MBV${appVersion}_ANDROID$osVersion"
        val id = "SDM_${screenCode.name}_ANDROIDALL"
        return filter { listOf(id, correctVersionId).contains(it.id) }
    }

}
