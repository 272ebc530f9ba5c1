/*
 * Maps numeric Bankmail alert sub type codes to constants, and falls back to UNKNOWN for any code
 * that has no constant.
 */
package com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain;

/**
 * Sub types of Bankmail alert messages
 *
 */
public enum BankMailAlertMessageSubType
{
	FRAUD_DEBIT_CARD( 118 ),

	GARNISHMENT( 81 ),

	OGV( 94 ),

	MCD( 112 ),

	UNKNOWN( -1 );

	private int subTypeCode;

	BankMailAlertMessageSubType( final int subTypeCode )
	{
		this.subTypeCode = subTypeCode;
	}

	public int getSubTypeCode( )
	{
		return subTypeCode;
	}

	/**
	 * Scans the constants in order and returns the first whose code matches. For example, 94 gives
	 * OGV and 200 gives UNKNOWN.
	 */
	public static BankMailAlertMessageSubType getTypeForInt( int subTypeCode )
	{
		BankMailAlertMessageSubType subType = UNKNOWN;
		for ( BankMailAlertMessageSubType type : values() )
		{
			if ( type.getSubTypeCode() == subTypeCode )
			{
				subType = type;
				break;
			}
		}

		return subType;
	}

}
