package com.microblink.recognizers.photopay.austria.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Every getter reads one named key from the result holder. The key strings must match the names
 * stored in the holder exactly.
 */
public class AustrianSlipRecognitionResult extends AmountCurrencyResult {

	public AustrianSlipRecognitionResult(long nativeContext, boolean resultValid, boolean empty) {
		super(nativeContext, resultValid, empty);
	}

	/**
	 * Returns Austran Bank Code number field value.
	 * @return Austran Bank Code number.
	 */
	public String getBLZ() {
		return getResultHolder().getString("BankCode");
	}

	/**
	 * Returns Austrian account number field value.
	 * @return Austrian account number.
	 */
	public String getAccountNumber() {
		return getResultHolder().getString("Account");
	}

	/**
	 * Returns Austrian reference number field value.
	 * @return Reference number.
	 */
	public String getReferenceNumber() {
		return getResultHolder().getString("Reference");
	}

	/**
	 * Returns IBAN number field value.
	 * @return IBAN.
	 */
	public String getIBAN() {
		return getResultHolder().getString("IBAN");
	}

	/**
	 * Returns Belegart field value.
	 * @return Belegart.
	 */
	public int getBelegart() {
		// Belegart is read as an int from the FormID key, with 0 passed as the fallback when no
		// value is read.
		return getResultHolder().getInt("FormID", 0);
	}

	/**
	 * Returns Belegnummer field value.
	 * @return Belegnummer.
	 */
	public String getBelegNummer() {
		return getResultHolder().getString("Belegart");
	}

	/**
	 * Returns Austrian recipient name.
	 * @return Recipient name.
	 */
	public String getRecipientName() {
		return getResultHolder().getString("RecipientName");
	}

	/**
	 * Returns Austrian customer number.
	 * @return customer number.
	 */
	public String getCustomerData() {
		return getResultHolder().getString("CustomerData");
	}

	/**
	 * Returns Austrian Tax number.
	 * @return tax number.
	 */
	public String getTaxNumber() {
		return getResultHolder().getString("TaxNumber");
	}

	/**
	 * Rebuilds the result through the Parcel constructor, so all restored state comes from what
	 * the parent wrote.
	 */
	public static final Parcelable.Creator<AustrianSlipRecognitionResult> CREATOR = new Parcelable
			.Creator<AustrianSlipRecognitionResult>() {
		@Override
		public AustrianSlipRecognitionResult createFromParcel(Parcel source) {
			return new AustrianSlipRecognitionResult(source);
		}

		@Override
		public AustrianSlipRecognitionResult[] newArray(int size) {
			return new AustrianSlipRecognitionResult[size];
		}
	};

	/**
	 * Reads nothing itself, because this class keeps no fields beyond the parent's result holder.
	 */
	protected AustrianSlipRecognitionResult(Parcel source) {
		super(source);
	}
}
