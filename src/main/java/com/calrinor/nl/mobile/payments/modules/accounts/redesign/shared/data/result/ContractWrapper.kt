/*
 * Wraps one Contract under the JSON key contract in contractList.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.data.result

import com.squareup.moshi.Json

data class ContractWrapper(@Json(name = "contract") val contract: Contract)
