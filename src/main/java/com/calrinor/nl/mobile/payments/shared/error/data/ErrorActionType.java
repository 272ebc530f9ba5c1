/*
 * Actions that an error dialog's primary or secondary button can trigger.
 */
package com.calrinor.nl.mobile.payments.shared.error.data;

/**
 * ErrorData Action type
 */
public enum ErrorActionType
{
	IGNORE,
	RETRY,
	CUSTOM,
	REGISTER,
	LOGOUT
}
