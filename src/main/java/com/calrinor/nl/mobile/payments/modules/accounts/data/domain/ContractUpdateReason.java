package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

/**
 * Reason for a contract update: balance up, balance down or none at all.
 */
public enum ContractUpdateReason {
	/**
	 * NONE means the update carries no balance direction.
	 */
	NONE,
	BALANCE_UP,
	BALANCE_DOWN
}
