/*
 * Callback a branch row invokes to request directions for its appointment.
 */
package util.md

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.ExtendedAppointment

interface GetDirectionsListener {
  fun onGetDirections(appointment: ExtendedAppointment)
}
