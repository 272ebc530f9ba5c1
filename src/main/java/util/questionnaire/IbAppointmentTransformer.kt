/*
 * Maps the appointment inside an AppointmentResultWrapper to a domain Appointment and picks a
 * branch, telephone or video-banking type by its channel. Every builder fills the id, dates,
 * adviser, customer and status from the item through shared parse helpers. Only the branch type
 * adds an address. Start and end texts go through one companion SimpleDateFormat.
 */
package util.questionnaire

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Adviser
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.AppointmentStatus
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Customer
import util.appointment3.BranchAppointmentImpl
import util.appointment3.TelephoneAppointmentImpl
import util.appointment3.VideoBankingAppointmentImpl
import util.converter.Converter
import util.appointmentdto.AppointmentResultItem
import util.appointmentdto.AppointmentResultWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class IbAppointmentTransformer : Converter<AppointmentResultWrapper, Appointment> {

    override fun convert(appointmentResultWrapper: AppointmentResultWrapper): Appointment {
        return with(appointmentResultWrapper.appointment) {
            // The channel is lowercased with an English locale before matching, so "Telephone"
            // matches. Both "face to face" and "face2face" give a branch appointment and "webex"
            // gives video banking. Any other channel throws IllegalStateException from error().
            when (channel.lowercase(Locale.ENGLISH)) {
                "telephone" -> toTelephoneAppointment(this)
                "webex" -> toWebexAppointment(this)
                "face to face" -> toFace2FaceAppointment(this)
                "face2face" -> toFace2FaceAppointment(this)
                else -> error("Unknown channel $channel")
            }
        }
    }

    /**
     * Only branch appointments carry an address; the telephone and video builders leave it out.
     */
    private fun toFace2FaceAppointment(item: AppointmentResultItem) =
        BranchAppointmentImpl(
            activityId = item.activityId,
            startDate = parseStartDate(item),
            endDate = parseEndDate(item),
            adviser = parseAdvisor(item),
            customer = parseTelephone(item),
            status = parseStatus(item),
            address = parseLocation(item)
        )

    private fun toTelephoneAppointment(item: AppointmentResultItem) =
        TelephoneAppointmentImpl(
            activityId = item.activityId,
            startDate = parseStartDate(item),
            endDate = parseEndDate(item),
            adviser = parseAdvisor(item),
            customer = parseTelephone(item),
            status = parseStatus(item)
        )

    private fun toWebexAppointment(item: AppointmentResultItem) =
        VideoBankingAppointmentImpl(
            activityId = item.activityId,
            startDate = parseStartDate(item),
            endDate = parseEndDate(item),
            adviser = parseAdvisor(item),
            customer = parseTelephone(item),
            status = parseStatus(item)
        )

    private fun parseAdvisor(item: AppointmentResultItem) = Adviser(item.advisorName)
    /**
     * A blank telephone1, such as "" or "   ", gives a Customer with null instead of an empty
     * number.
     */
    private fun parseTelephone(item: AppointmentResultItem) = Customer(item.telephone1.takeIf { it.isNotBlank() })

    private fun parseStartDate(item: AppointmentResultItem): Date {
        return dateFormat.parse(item.startDate)
    }

    private fun parseEndDate(item: AppointmentResultItem): Date {
        return dateFormat.parse(item.endDate)
    }

    private fun parseStatus(item: AppointmentResultItem): AppointmentStatus {
        // Only a status that lowercases to exactly "new" maps to NEW. Nothing is trimmed, so "New"
        // is NEW but "new " becomes OTHER.
        return when (item.status.lowercase(Locale.ENGLISH)) {
            "new" -> AppointmentStatus.NEW
            else -> AppointmentStatus.OTHER
        }
    }

    private fun parseLocation(item: AppointmentResultItem): String? = normalizeAddress(item.address)

    /**
     * Blank text, or "not applicable" in any casing such as "Not Applicable", becomes null, so the
     * appointment has no address rather than a placeholder.
     */
    private fun normalizeAddress(address: String): String? =
        if (address.lowercase(Locale.ENGLISH) == "not applicable" || address.isBlank()) {
            null
        } else {
            address
        }


    companion object {
        /**
         * The pattern is month-first with slashes. Times are read as Europe/Amsterdam local time,
         * and parse throws ParseException when the text does not match.
         */
        private val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
        }
    }
}
