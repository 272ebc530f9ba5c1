/*
 * Callback a row invokes when the user taps its prepare button.
 */
package util.md

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment

interface GetPreparedListener {
  fun onGetPrepared(appointment: Appointment)
}
