/*
 * Turns text into a SEPA transaction type, falling back to UNSTRUCTURED.
 */
package com.calrinor.nl.mobile.payments.shared.models;

public enum SepaTxType
{
	UNSTRUCTURED, CURRENCE_ACCEPTGIRO, SEPA_ISO_RF;

	/**
	 * Matches names without regard to case, so "sepa_iso_rf" gives SEPA_ISO_RF. Null or unmatched
	 * text gives UNSTRUCTURED.
	 */
	public static SepaTxType parse(final String type)
	{
		for (final SepaTxType sepaTxType : values())
		{
			if (sepaTxType.name().equalsIgnoreCase(type))
			{
				return sepaTxType;
			}
		}
		return UNSTRUCTURED;
	}
}
