/*
 * Moshi model for one action entry, read from the JSON key name.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class Actions(@Json(name = "name") val name: String)
