package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

/**
 * This class is containing enum Values
 */
public enum MutationsAccountTypeEnum
{
	/**
	 * The user's own account
	 */
	CONTRACT,

	/**
	 * An arbitrary account the user can specify
	 */
	EXTERNAL_ACCOUNT
}
