/*
 * Immutable Parcelable pairing the raw photo bytes with a hex string. It is written as a byte
 * array followed by a string and rebuilt by CREATOR in that order. equals, hashCode and toString
 * use the Arrays helpers, so two instances with different arrays but the same bytes are equal and
 * share a hash.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cardholder photo representation.
 *
 * @property photo Cardholder photo.
 * @property hexString Hexadecimal representation of the data received from the card.
 */
public final class CardHolderPhoto implements Parcelable {
    public static final Creator<CardHolderPhoto> CREATOR = new Creator<CardHolderPhoto>() {
        @Override
        public CardHolderPhoto createFromParcel(Parcel in) {
            // createByteArray reads the array that writeByteArray wrote, then the string follows.
            // A null array from the parcel would fail the constructor check.
            return new CardHolderPhoto(in.createByteArray(), in.readString());
        }

        @Override
        public CardHolderPhoto[] newArray(int size) {
            return new CardHolderPhoto[size];
        }
    };
    /**
     * The constructor stores the caller's array as given, and the getter returns that same
     * reference.
     */
    private final byte[] photo;
    private final String hexString;

    public CardHolderPhoto(byte[] photo, String hexString) {
        Intrinsics.checkNotNullParameter(photo, "photo");
        Intrinsics.checkNotNullParameter(hexString, "hexString");
        this.photo = photo;
        this.hexString = hexString;
    }

    public final byte[] getPhoto() {
        return this.photo;
    }

    public final String getHexString() {
        return this.hexString;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares photos with Arrays.equals, which checks byte-by-byte content, then compares
     * hexString. Identity returns true at once.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof CardHolderPhoto;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            CardHolderPhoto that = (CardHolderPhoto)other;
            if(!Arrays.equals(this.photo, that.photo)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hexString, that.hexString)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Arrays.hashCode gives a content-based hash that stays consistent with equals. For photo {1}
     * it is 31 * 1 + 1 = 32, so the result is 32 * 31 = 992 plus hexString's hash.
     */
    public int hashCode() {
        byte[] bytes = this.photo;
        int hexHash = 0;
        int photoHash;
        if(bytes != null) {
            photoHash = Arrays.hashCode(bytes);
        } else {
            photoHash = 0;
        }

        int result = photoHash * 31;
        String hex = this.hexString;
        if(hex != null) {
            hexHash = hex.hashCode();
        }

        return result + hexHash;
    }

    public String toString() {
        // Arrays.toString prints every byte, so the output grows with the photo size.
        return "CardHolderPhoto(photo=" + Arrays.toString(this.photo) + ", hexString=" + this.hexString + ")";
    }

    /**
     * Writes the bytes before the string, matching CREATOR.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeByteArray(this.photo);
        parcel.writeString(this.hexString);
    }
}
