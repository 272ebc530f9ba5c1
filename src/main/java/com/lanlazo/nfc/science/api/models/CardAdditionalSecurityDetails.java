/*
 * Immutable Parcelable wrapper around a single non-null hex string. The string is the only field
 * written to and read from a Parcel, and equals, hashCode and toString are all defined by it.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Optional security details representation.
 *
 * @property hexString hexadecimal representation of the data received from the card.
 */
public final class CardAdditionalSecurityDetails implements Parcelable {
    public static final Creator<CardAdditionalSecurityDetails> CREATOR =
            new Creator<CardAdditionalSecurityDetails>() {
        @Override
        public CardAdditionalSecurityDetails createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote; the constructor check rejects a null
            // read.
            return new CardAdditionalSecurityDetails(in.readString());
        }

        @Override
        public CardAdditionalSecurityDetails[] newArray(int size) {
            return new CardAdditionalSecurityDetails[size];
        }
    };
    private final String hexString;

    public CardAdditionalSecurityDetails(String hexString) {
        Intrinsics.checkNotNullParameter(hexString, "hexString");
        this.hexString = hexString;
    }

    public final String getHexString() {
        return this.hexString;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal when both are this class and their hex strings match. The same
     * instance is equal without any field check.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof CardAdditionalSecurityDetails;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hexString, ((CardAdditionalSecurityDetails)other).hexString)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Returns exactly the string's own hash; for "AB" that is 65 * 31 + 66 = 2081. Null maps to 0,
     * although the constructor never allows it.
     */
    public int hashCode() {
        String hex = this.hexString;
        int hexHash;
        if(hex != null) {
            hexHash = hex.hashCode();
        } else {
            hexHash = 0;
        }

        return hexHash;
    }

    public String toString() {
        return "CardAdditionalSecurityDetails(hexString=" + this.hexString + ")";
    }

    /**
     * Writes only hexString, matching the single read in CREATOR.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.hexString);
    }
}
