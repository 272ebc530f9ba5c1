/*
 * Maps transaction direction strings from the server to CREDIT or DEBIT and rejects anything else.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

/**
 * Basic transaction types
 */
public enum MutationTxType
{

	/**
	 * Money coming into your account
	 */
	CREDIT("CREDIT"),

	/**
	 * Money out
	 */
	DEBIT("DEBIT");


	MutationTxType(String apiValue)
	{
		this.apiValue = apiValue;
	}

	public final String apiValue;

	/**
	 * Matching is exact and case-sensitive, so "credit" or null finds no constant and throws a
	 * client-type ServerDataException.
	 */
	public static MutationTxType parse(String apiValue) throws ServerDataException
	{
		for (MutationTxType value : values())
		{
			if (value.apiValue.equals(apiValue))
			{
				return value;
			}
		}
		throw new ServerDataException(IceException.IceExceptionType.CLIENT, ("Cannot parse \"" + apiValue + "\" as a MutationTxType."));
	}


}
