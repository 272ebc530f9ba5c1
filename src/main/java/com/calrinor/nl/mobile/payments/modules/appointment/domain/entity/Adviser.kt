package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * Wrapper for an adviser from an appointment.
 *
 * @property name the adviser name.
 */
data class Adviser(val name: String)
