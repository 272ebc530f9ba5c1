package com.calrinor.nl.mobile.payments.modules.appointment.domain.entity

import util.country.Country2

/**
 * Local object to hold the appointment personal information.
 *
 * @property phoneCountry the country associated to the phone number.
 * @property phoneNumber the phone number to be associated to the appointment.
 * @property email the email address to be associated to the appointment.
 */
data class PersonalInformation(val phoneCountry: Country2, val phoneNumber: String, val email: String)
