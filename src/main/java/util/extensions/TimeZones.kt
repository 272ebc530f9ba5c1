/*
 * Holds shared TimeZone instances looked up once by their IDs.
 */
package util.extensions

import java.util.TimeZone

object TimeZones {

    private val utc: TimeZone = TimeZone.getTimeZone("UTC")
    @JvmStatic
    val amsterdam: TimeZone = TimeZone.getTimeZone("Europe/Amsterdam")
}
