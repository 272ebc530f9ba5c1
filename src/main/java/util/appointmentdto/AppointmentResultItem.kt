/*
 * Holds one appointment's fields as received, all non-null. Dates stay as unparsed strings, and
 * only duration is numeric.
 */
package util.appointmentdto

internal data class AppointmentResultItem(
    val startDate: String,
    val duration: Int,
    val endDate: String,
    val activityId: String,
    val processType: String,
    val channel: String,
    val advisorName: String,
    val advisorEmail: String,
    val customerName: String,
    val email: String,
    val telephone1: String,
    val telephone2: String,
    val type: String,
    val subType: String,
    val status: String,
    val description: String,
    val subject: String,
    val comment: String,
    val location: String,
    val address: String,
    val bonumber: String,
    val productGroup: String,
)
