/*
 * Callback a row invokes when the user asks to edit its appointment.
 */
package util.md

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.Appointment

interface EditListener {
    fun onEdit(appointment: Appointment)
}
