package com.microblink.recognizers.photopay.croatia.pdf417;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.croatia.CroBarcodeResult;

/**
 * Result of Croatian PDF417 background recognition.
 */
public class CroatianPdf417RecognitionResult extends CroBarcodeResult {


	/**
	 * Construct CroatianPdf417RecognitionResult and initialize it with data coming from unmanaged code.
	 * @param nativeContext pointer to unmanaged instance of CroatianPdf417RecognitionResult.
	 */
	public CroatianPdf417RecognitionResult(long nativeContext, boolean resultValid, boolean empty) {
		super(nativeContext, resultValid, empty);
	}

	/**
	 * Rebuilds the result through the Parcel constructor. All fields come from the parent's parcel
	 * data.
	 */
	public static final Parcelable.Creator<CroatianPdf417RecognitionResult> CREATOR = new
			Parcelable.Creator<CroatianPdf417RecognitionResult>() {
		@Override
		public CroatianPdf417RecognitionResult createFromParcel(Parcel source) {
			return new CroatianPdf417RecognitionResult(source);
		}

		@Override
		public CroatianPdf417RecognitionResult[] newArray(int size) {
			return new CroatianPdf417RecognitionResult[size];
		}
	};

	/**
	 * Adds no state, so restoring is handed entirely to the parent.
	 */
	protected CroatianPdf417RecognitionResult(Parcel source) {
		super(source);
	}
}
