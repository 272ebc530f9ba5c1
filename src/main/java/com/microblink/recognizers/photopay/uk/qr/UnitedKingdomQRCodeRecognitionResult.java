package com.microblink.recognizers.photopay.uk.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Result of reading a United Kingdom QR code.
 */
public class UnitedKingdomQRCodeRecognitionResult extends AmountCurrencyResult {
    /**
     * Returns sorting code read from United Kingdom QR code.
     * @return sortingCode sorting code read from United Kingdom QR code.
     */
    public String getSortingCode() {
        return getResultHolder().getString("SortingCode");
    }

    /**
     * Returns account number read from United Kingdom QR code.
     * @return accountNumber account number read from United Kingdom QR code.
     */
    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    /**
     * Returns reference number read from United Kingdom QR code.
     * @return reference number read from United Kingdom QR code.
     */
    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    /**
     * Returns recipient name read from United Kingdom QR code.
     * @return recipientName recipient name read from United Kingdom QR code.
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the superclass state is written, since this class declares no fields. The parcel
        // constructor delegates the same way.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<UnitedKingdomQRCodeRecognitionResult> CREATOR = new Parcelable.Creator<UnitedKingdomQRCodeRecognitionResult>() {
        @Override
        public UnitedKingdomQRCodeRecognitionResult createFromParcel(Parcel source) {
            return new UnitedKingdomQRCodeRecognitionResult(source);
        }

        @Override
        public UnitedKingdomQRCodeRecognitionResult[] newArray(int size) {
            return new UnitedKingdomQRCodeRecognitionResult[size];
        }
    };

    public UnitedKingdomQRCodeRecognitionResult(long nativeContext, boolean release, boolean isOwner) {
        super(nativeContext, release, isOwner);
    }

    /**
     * This constructor is private, so only CREATOR in this class can build a result from a parcel,
     * and subclasses cannot chain to it.
     */
    private UnitedKingdomQRCodeRecognitionResult(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled form holds no file descriptors.
        return 0;
    }
}
