package util.calendar

import android.content.Intent
import android.net.Uri
import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment

/**
 * Retrieves an intent which starts navigation in a maps app to the appointment's address.
 */
class GetDirectionsIntent {
    fun createDirectionsIntent(appointment: ExtendedAppointment): Intent {
        val address: String = appointment.address ?: throw IllegalArgumentException("Trying to get directions intent for a null address")
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse("google.navigation:q=$address")
        )
    }
}
