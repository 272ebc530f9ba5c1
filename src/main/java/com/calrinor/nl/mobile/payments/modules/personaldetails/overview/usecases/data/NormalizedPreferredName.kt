package com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data

/**
 * Container object taking in details of an authenticated client's preferred name.
 *
 * @property value the value of the first non-empty preferred name of highest priority
 */
data class NormalizedPreferredName(
    val value: String
)
