package com.microblink.recognizers.photopay.croatia;

import android.os.Parcel;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Abstract class that defines common Croatian barcode fields
 *
 */
public abstract class CroBarcodeResult extends AmountCurrencyResult {

	/**
	 * Shared base for the Croatian PDF417 and QR results. Each getter reads one key from the
	 * result holder, and the key strings must match the holder's names exactly.
	 */
	public CroBarcodeResult(long nativeContext, boolean resultValid, boolean empty) {
		super(nativeContext, resultValid, empty);
	}

	/**
	 * Returns recipient name field value.
	 * @return Recipient name.
	 */
	public String getRecipientName() {
		return getResultHolder().getString("RecipientName");
	}

	/**
	 * Returns recipient address field value.
	 * @return Recipient address.
	 */
	public String getRecipientAddress() {
		return getResultHolder().getString("RecipientAddress");
	}

    /**
     * Returns recipient detailed address field value.
     * This field is supported when using HUB3 standard.
     * When recipient detailed address represents recipient street and number, use
     * {@link #getRecipientAddress()}
     * @return recipient detailed address field value.
     */
	public String getRecipientDetailedAddress() {
		return getResultHolder().getString("RecipientDetailedAddress");
	}

	/**
	 * Returns Recipient bank number field value
	 * @return Recipient Bank number field value
	 */
	public String getBankCode() {
		return getResultHolder().getString("BankCode");
	}

	/**
	 * Returns Recipient account number field value.
	 * @return Recipient account number field value
	 */
	public String getAccountNumber() {
		return getResultHolder().getString("Account");
	}

	/**
	 * Returns IBAN of Croatian bank account.
	 * @return IBAN of Croatian bank account.
	 */
	public String getIBAN() {
		return getResultHolder().getString("IBAN");
	}

	/**
	 * Returns Payer's bank number field value
	 * @return Payer's bank number field value
	 */
	public String getPayerBankCode() {
		return getResultHolder().getString("PayerBankCode");
	}

	/**
	 * Returns Payer's account number field value.
	 * @return Payer's account number field value
	 */
	public String getPayerAccountNumber() {
		return getResultHolder().getString("PayerAccount");
	}

	/**
	 * Returns IBAN of Payer's bank account.
	 * @return IBAN of Payer's bank account.
	 */
	public String getPayerIBAN() {
		return getResultHolder().getString("PayerIBAN");
	}

	/**
	 * Returns reference number field value.
	 * @return Reference number.
	 */
	public String getReferenceNumber() {
		return getResultHolder().getString("Reference");
	}

	/**
	 * @return model part of reference number (if available in given slip code)
	 */
	public String getReferenceModel() {
		return getResultHolder().getString("ReferenceModel");
	}

	/**
	 * @return model part of payer's reference number (if available in given slip code)
	 */
	public String getPayerReferenceModel() {
		return getResultHolder().getString("PayerReferenceModel");
	}

	/**
	 * Returns Payer's reference number field value.
	 * @return Payer's reference number field value.
	 */
	public String getPayerReferenceNumber() {
		return getResultHolder().getString("PayerReference");
	}

	/**
	 * Returns Payment due date value.
	 * @return Payment due date.
	 */
	public String getDueDate() {
		return getResultHolder().getString("DueDate");
	}

	/**
	 * Returns Payment description field value.
	 * @return Payment description.
	 */
	public String getPaymentDescription() {
		return getResultHolder().getString("PaymentDescription");
	}

	/**
	 * Returns purpose code (optional field).
	 * @return purpose code (optional field)
	 */
	public String getPurposeCode() {
		return getResultHolder().getString("PurposeCode");
	}

	/**
	 * Returns payment description code.
	 * This field is present when using HUB3 standard.
	 * @return payment description code
	 */
	public String getPaymentDescriptionCode() {
		return getResultHolder().getString("PaymentDescriptionCode");
	}

	/**
	 * Returns Payer's name field value.
	 * @return Payer's name.
	 */
	public String getPayerName() {
		return getResultHolder().getString("PayerName");
	}

	/**
	 * Returns Payer's address field value.
	 * @return Payer's address.
	 */
	public String getPayerAddress() {
		return getResultHolder().getString("PayerAddress");
	}

	/**
	 * Returns payer detailed address field value.
	 * This field is supported when using HUB3 standard.
	 * When payer detailed address represents payer street and number, use
	 * {@link #getPayerAddress()}
	 * @return payer detailed address field value.
	 */
	public String getPayerDetailedAddress() {
		return getResultHolder().getString("PayerDetailedAddress");
	}

	/**
	 * Returns optional data from Croatian slip code if any.
	 * @return Optional data from Croatian slip code if any.
	 */
	public String getOptionalData() {
		// This key is lowercase, unlike the others. It must stay spelled this way to match the
		// holder and the QR subclass.
		return getResultHolder().getString("optionalData");
	}

	/**
	 * Returns information about which standard was used to parse Croatian slip.
	 * @return information about which standard was used to parse Croatian slip, or null if unknown
	 */
	public CroatianSlipId getSlipID() {
		// Matching is exact and case sensitive. Any other string, or no value at all, yields null,
		// so callers must handle null.
		String stdID = getResultHolder().getString("SlipID");
		// The literal comes first so a null from the holder does not throw.
		if("HUB1 barcode".equals(stdID)) {
			return CroatianSlipId.HUB1_BARCODE;
		} else if("HUB3 barcode".equals(stdID)) {
			return CroatianSlipId.HUB3_BARCODE;
		}
		return null;
	}

	/**
	 * Public so subclasses in other packages can restore from a parcel. It reads only what the
	 * parent wrote.
	 */
	public CroBarcodeResult(Parcel source) {
		super(source);
	}
}
