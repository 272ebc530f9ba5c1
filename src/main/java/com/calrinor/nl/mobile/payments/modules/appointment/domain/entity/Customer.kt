package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

/**
 * Wrapper for a customer from an appointment.
 *
 * @property telephone the customer telephone, if any.
 */
data class Customer(val telephone: String?)
