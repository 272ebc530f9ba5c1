/*
 * Callback a video row invokes to join the call for its appointment.
 */
package util.md

import com.calrinor.nl.mobile.payments.modules.appointment.domain.entity.BranchAppointment

interface JoinCallListener {
  fun onJoinCall(appointment: BranchAppointment)
}
