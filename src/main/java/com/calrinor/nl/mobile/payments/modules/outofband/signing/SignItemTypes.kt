/*
 * Collects one group's non-null sign item types, or returns an empty list when it has no items.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.signing

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult

fun OobSummaryDetailsResult.SignItemGroup.signItemsTypes(): List<String> = signItems?.mapNotNull { it.signItemType } ?: listOf()
