package com.microblink.recognizers.photopay.belgium.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Result of Belgian slip recognition.
 */
public class BelgianSlipRecognitionResult extends AmountCurrencyResult {

	/**
	 * Construct BelgianSlipRecognitionResult and initialize it with data coming from unmanaged code.
	 * @param nativeContext pointer to unmanaged instance of BelgianSlipRecognitionResult.
	 */
	public BelgianSlipRecognitionResult(long nativeContext, boolean resultValid, boolean empty) {
		super(nativeContext, resultValid, empty);
	}

	/**
	 * Returns IBAN field value.
	 * @return IBAN.
	 */
	public String getIBAN() {
		return getResultHolder().getString("IBAN");
	}

    /**
     * Returns Reference field value.
     * @return Reference field.
     */
	public String getReference() {
		return getResultHolder().getString("Reference");
	}

	/**
	 * Returns RecipientName field value.
	 * @return RecipientName field.
	 */
	public String getRecipientName() {
		return getResultHolder().getString("RecipientName");
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adds no fields, so the parcel layout is exactly the parent's. The Parcel constructor
		// reads only that.
		super.writeToParcel(dest, flags);
	}

	/**
	 * Rebuilds the result through the private Parcel constructor, so restoring from a parcel only
	 * goes through CREATOR.
	 */
	public static final Parcelable.Creator<BelgianSlipRecognitionResult> CREATOR = new
			Parcelable.Creator<BelgianSlipRecognitionResult>() {
				@Override
				public BelgianSlipRecognitionResult createFromParcel(Parcel source) {
					return new BelgianSlipRecognitionResult(source);
				}

				@Override
				public BelgianSlipRecognitionResult[] newArray(int size) {
					return new BelgianSlipRecognitionResult[size];
				}
			};

	private BelgianSlipRecognitionResult(Parcel source) {
		super(source);
	}
}
