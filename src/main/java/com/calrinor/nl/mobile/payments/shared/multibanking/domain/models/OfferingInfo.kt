package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models

import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingTypeEnum

/**
 * A visible offering of a provider: OfferingListMapper keeps the offering id in name, its name in
 * subtitle and the provider id in label.
 */
data class OfferingInfo(
    var name: String? = null,
    var subtitle: String? = null,
    var label: String? = null,
    var offeringType: OfferingTypeEnum? = null
)
