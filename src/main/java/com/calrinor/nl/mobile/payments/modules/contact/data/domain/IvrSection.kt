/*
 * Pairs an optional section title with an optional prefix, either may be null.
 */
package com.calrinor.nl.mobile.payments.modules.contact.data.domain

data class IvrSection(val title: String?, val prefix: String?)
