/*
 * Immutable Parcelable value that pairs a PublicKey with a hex string so both can pass between
 * Android components in a Parcel. writeToParcel writes the key as a Serializable and then the
 * string, and CREATOR reads them back in that same order into the checked constructor. equals and
 * hashCode cover the same two fields, so equal objects always give equal hashes.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.PublicKey;

import kotlin.jvm.internal.Intrinsics;

/**
 * Active Authentication details representation.
 *
 * @property publicKey public key received from the card.
 * @property hexString hexadecimal representation of the data received from the card.
 */
public final class CardActiveAuthenticationDetails implements Parcelable {
    /**
     * Rebuilds an instance from a Parcel. The read order (serializable key first, then string)
     * must match writeToParcel, or the fields come back shifted or the cast to PublicKey fails.
     */
    public static final Creator<CardActiveAuthenticationDetails> CREATOR =
            new Creator<CardActiveAuthenticationDetails>() {
        @Override
        public CardActiveAuthenticationDetails createFromParcel(Parcel in) {
            return new CardActiveAuthenticationDetails((PublicKey) in.readSerializable(),
                    in.readString());
        }

        @Override
        public CardActiveAuthenticationDetails[] newArray(int size) {
            return new CardActiveAuthenticationDetails[size];
        }
    };
    private final PublicKey publicKey;
    private final String hexString;

    public CardActiveAuthenticationDetails(PublicKey publicKey, String hexString) {
        // Both arguments are checked by the Kotlin runtime, so passing null fails at construction
        // instead of surfacing later in equals, hashCode or parcelling.
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(hexString, "hexString");
        this.publicKey = publicKey;
        this.hexString = hexString;
    }

    public final PublicKey getPublicKey() {
        return this.publicKey;
    }

    public final String getHexString() {
        return this.hexString;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be the same class and both
     * fields must match under null-tolerant equality, and the first mismatch returns false.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof CardActiveAuthenticationDetails;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            if(!Intrinsics.areEqual(this.publicKey, ((CardActiveAuthenticationDetails)other).publicKey)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hexString, ((CardActiveAuthenticationDetails)other).hexString)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Folds the two field hashes as keyHash * 31 + hexHash, with null counted as 0. For example, a
     * key hashing to 2 and hexString "A" (hash 65) give 62 + 65 = 127.
     */
    public int hashCode() {
        PublicKey key = this.publicKey;
        int hexHash = 0;
        int keyHash;
        if(key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }

        int result = keyHash * 31;
        String hex = this.hexString;
        if(hex != null) {
            hexHash = hex.hashCode();
        }

        return result + hexHash;
    }

    public String toString() {
        return "CardActiveAuthenticationDetails(publicKey=" + this.publicKey + ", hexString=" + this.hexString + ")";
    }

    /**
     * Writes the key before the string; CREATOR depends on this exact order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeSerializable(this.publicKey);
        parcel.writeString(this.hexString);
    }
}
