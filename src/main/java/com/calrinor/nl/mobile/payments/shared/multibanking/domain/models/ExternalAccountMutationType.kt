package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models

/**
 * Type of an external account transaction, as the server sends it.
 */
enum class ExternalAccountMutationType
