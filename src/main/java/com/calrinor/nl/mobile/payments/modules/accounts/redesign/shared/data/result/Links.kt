/*
 * Moshi reads both "balance" and "transactions" as Link objects, and neither is optional.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class Links(
    @Json(name = "balance") val balance: Link,
    @Json(name = "transactions") val transactions: Link,
)
