package com.microblink.recognizers.photopay.croatia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.croatia.CroBarcodeResult;

/**
 * Result of Croatian QR code background recognition.
 */
public class CroatianQRCodeRecognitionResult extends CroBarcodeResult {


	/**
	 * Construct CroatianQRCodeRecognitionResult and initialize it with data coming from unmanaged code.
	 * @param nativeContext pointer to unmanaged instance of CroatianQRCodeRecognitionResult.
	 */
	public CroatianQRCodeRecognitionResult(long nativeContext, boolean resultValid, boolean empty) {
		// The native context points to the unmanaged result whose fields fill the result holder.
		super(nativeContext, resultValid, empty);
	}

	/**
	 * Returns optional data from Croatian slip code if any.
	 * @return Optional data from Croatian slip code if any.
	 */
	@Override
	public String getOptionalData() {
		// Reads the same lowercase key as the parent getter.
		return getResultHolder().getString("optionalData");
	}

	/**
	 * Rebuilds the result through the Parcel constructor. Nothing beyond the parent's data is
	 * read.
	 */
	public static final Parcelable.Creator<CroatianQRCodeRecognitionResult> CREATOR = new
			Parcelable.Creator<CroatianQRCodeRecognitionResult>() {
		@Override
		public CroatianQRCodeRecognitionResult createFromParcel(Parcel source) {
			return new CroatianQRCodeRecognitionResult(source);
		}

		@Override
		public CroatianQRCodeRecognitionResult[] newArray(int size) {
			return new CroatianQRCodeRecognitionResult[size];
		}
	};

	protected CroatianQRCodeRecognitionResult(Parcel source) {
		super(source);
	}
}
