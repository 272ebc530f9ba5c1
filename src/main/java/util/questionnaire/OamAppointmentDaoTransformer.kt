/*
 * Converts an OamResult into a list of domain appointments and builds a branch, telephone or
 * video-banking appointment for each entry by its mode. Every entry gets status NEW and a Customer
 * holding null. Only branch appointments read the address. Start and end times share one companion
 * date format, so a bad time in any entry fails the whole conversion.
 */
package util.questionnaire

import com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result.OamAppointment
import com.calrinor.nl.mobile.payments.modules.appointment.data.oam.dao.result.OamResult
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Adviser
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.AppointmentStatus
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Customer
import util.appointment3.BranchAppointmentImpl
import util.appointment3.TelephoneAppointmentImpl
import util.appointment3.VideoBankingAppointmentImpl
import util.converter.Converter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class OamAppointmentDaoTransformer
    : Converter<OamResult, List<Appointment>> {

    // A missing _embedded or appointmentVOList yields an empty list rather than an error.
    override fun convert(input: OamResult): List<Appointment> = input._embedded?.appointmentVOList?.map(::toDomainAppointment) ?: emptyList()

    private fun toDomainAppointment(item: OamAppointment) : Appointment {
        // The mode is matched case-insensitively, so "Video" and "VIDEO" both build a video
        // appointment. Any other mode throws IllegalStateException and aborts the whole list
        // conversion, not just that entry.
        return when(item.mode.lowercase(Locale.ENGLISH)) {
            "telephone" -> toTelephoneAppointment(item)
            "video" -> toVideoAppointment(item)
            "face2face" -> toFace2FaceAppointment(item)
            else -> error("Unknown mode ${item.mode}")
        }
    }

    // The "video" mode builds the same VideoBankingAppointmentImpl type that
    // IbAppointmentTransformer builds for "webex".
    private fun toVideoAppointment(item: OamAppointment) =
        VideoBankingAppointmentImpl(
            activityId = item.id,
            startDate = parseStartDate(item),
            endDate = parseEndDate(item),
            adviser = parseAdvisor(item),
            customer = parseTelephone(item),
            status = AppointmentStatus.NEW
        )

    private fun toTelephoneAppointment(item: OamAppointment) =
        TelephoneAppointmentImpl(
            activityId = item.id,
            startDate = parseStartDate(item),
            endDate = parseEndDate(item),
            adviser = parseAdvisor(item),
            customer = parseTelephone(item),
            status = AppointmentStatus.NEW
        )


    private fun toFace2FaceAppointment(item: OamAppointment) =
        BranchAppointmentImpl(
            activityId = item.id,
            startDate = parseStartDate(item),
            endDate = parseEndDate(item),
            adviser = parseAdvisor(item),
            customer = parseTelephone(item),
            status = AppointmentStatus.NEW,
            address = parseLocation(item)
            )

    private fun parseStartDate(item: OamAppointment): Date {
        return dateFormat.parse(item.startTime)
    }

    private fun parseEndDate(item: OamAppointment): Date {
        return dateFormat.parse(item.endTime)
    }
    private fun parseLocation(item: OamAppointment): String? = normalizeAddress(item.address)

    private fun parseAdvisor(item: OamAppointment) = Adviser(item.advisorName)
    private fun parseTelephone(item: OamAppointment) = Customer(null)

    // Accepts a null address. The safe call makes the comparison false for null, and isNullOrBlank
    // then returns null. Blank text and any casing of "not applicable" also become null.
    private fun normalizeAddress(address: String?): String? =
        if (address?.lowercase(Locale.ENGLISH) == "not applicable" || address.isNullOrBlank()) {
            null
        } else {
            address
        }


    companion object {
        /**
         * The pattern is day-first with dashes, unlike the month-first slashes in
         * IbAppointmentTransformer. Times are read as Europe/Amsterdam local time, and parse
         * throws ParseException on text that does not match.
         */
        private val dateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("Europe/Amsterdam")
        }
    }
}
