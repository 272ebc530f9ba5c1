/*
 * Groups an optional point of contact with two separate lists of phone entries.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain

data class PhoneContactOptionBlocks(
    val pointOfContact: PointOfContact?,
    val ivrs: List<IvrData.IvrPhone>,
    val reportImmediately: List<IvrData.IvrPhone>
)
