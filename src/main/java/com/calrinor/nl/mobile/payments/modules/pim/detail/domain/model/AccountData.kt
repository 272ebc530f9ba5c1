/*
 * Domain pair of an account's id and type, both kept as plain strings.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model

data class AccountData(
	val accountId: String,
	val accountType: String,
)
