/*
 * Names four states a tool item can be in, with no behavior.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

public enum ToolItemStatus
{
	INSTALLED,
	NOT_INSTALLED,
	NATIVE,
	DISABLED
}
