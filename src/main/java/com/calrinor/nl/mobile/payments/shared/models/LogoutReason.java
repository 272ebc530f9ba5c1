package com.calrinor.nl.mobile.payments.shared.models;

/**
 * Enum for specifying the reason behind the logout
 */
public enum LogoutReason
{
	/** No explicit logout reason is needed */
	DEFAULT,

	/** The user is clicking the logout button */
	LOGOUT_EXPLICIT,

	/** Issue with the network (no internet access) */
	LOGOUT_NETWORK,

	/** The user didn't do anything and the interaction timer expired */
	LOGOUT_INTERACTION_TIMER,

	/**
	 * Forced logout. The registration case has its own constant below.
	 */
	LOGOUT_FORCED,

	/** Forced logout because the device needs registration. */
	LOGOUT_FORCED_NEEDS_REGISTRATION,

	/** The user restarted the app to apply a language change */
	LOGOUT_LANGUAGE,

	/** The registration login failed */
	LOGOUT_FAILED_LOGIN_IN_REGISTRATION,
	/**
	 * Ordinals follow declaration order, so inserting a constant shifts every later one.
	 */
	LOGOUT_DELETE_DEVICE_BINDING, LOGOUT_FINISH_FLOW
}
