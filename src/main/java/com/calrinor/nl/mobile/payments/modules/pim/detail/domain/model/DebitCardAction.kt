/*
 * Lists the three debit card actions: block, unblock and replace.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model

enum class DebitCardAction {
	BLOCK,
	UNBLOCK,
	REPLACE,
}
