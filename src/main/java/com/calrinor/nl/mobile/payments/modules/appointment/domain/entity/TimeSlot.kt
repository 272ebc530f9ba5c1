package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

import java.time.ZonedDateTime

/**
 * A time slot with a start and an end.
 */
data class TimeSlot(val start: ZonedDateTime, val end: ZonedDateTime)
