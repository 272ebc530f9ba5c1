/*
 * Carries the outcome of a scanned QR code: the raw code type string, the sign result and a
 * scanned flag. The type string is stored as given and turned into a QrCodeType on each
 * getQrCodeType call, so an unknown or null type comes back as OTHER.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public class QrCodeScannedModel extends BaseAbnServerResult
{
	private String codeType;
	private BaseSignResult qrResult;
	private boolean scanned;

	public void setCodeType(final String codeType)
	{
		this.codeType = codeType;
	}

	public void setQrResult(final BaseSignResult qrResult)
	{
		this.qrResult = qrResult;
	}

	/**
	 * Only ever sets the flag to true, and nothing here clears it.
	 */
	public void markScanned()
	{
		this.scanned = true;
	}

	public BaseSignResult getQrResult()
	{
		return qrResult;
	}

	public QrCodeType getQrCodeType()
	{
		return QrCodeType.fromString(codeType);
	}

	public boolean isScanned()
	{
		return scanned;
	}

	public enum QrCodeType
	{
		OOB_LOGIN("oob-login"),
		OOB_SIGNING("oob-signing"),
		IDEAL_SIGNING("ideal-signing"),
		IDEAL_SIGNING_CLOUD("ideal-signing-cloud"),
		CURRENCE_QR("currence-qr"),
		TIKKIE_QR("tikkie-qr"),
		IDV_HERCULES_QR("idv-hercules"),
		GELDMAAT("geldmaat"),
		DEEPLINK_MOCCA("deeplink-mocca"),
		DEEPLINK("deeplink"),
		OTHER("other");

		private final String type;

		QrCodeType(final String type)
		{
			this.type = type;
		}

		/**
		 * Matches case-insensitively against the wire strings, not the constant names. For
		 * example, "OOB-LOGIN" gives OOB_LOGIN, while "OOB_LOGIN" gives OTHER.
		 */
		public static QrCodeType fromString(final String type)
		{
			if (type != null)
			{
				for (final QrCodeType value : values())
				{
					if (type.equalsIgnoreCase(value.type))
					{
						return value;
					}
				}
			}
			return OTHER;
		}

		@Override
		public String toString()
		{
			return this.type;
		}
	}
}
