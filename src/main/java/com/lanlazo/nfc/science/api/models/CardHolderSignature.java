/*
 * Parcelable pairing a nullable list of signature images (byte arrays) with a required hex string.
 * writeToParcel writes a presence flag, then the list size and each array, then the string, and
 * CREATOR reverses exactly that layout. equals and hashCode delegate to the list's and string's
 * own implementations.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cardholder signature representation.
 *
 * @property images list of card signatures.
 * @property hexString hexadecimal representation of the data received from the card.
 */
public final class CardHolderSignature implements Parcelable {
    public static final Creator<CardHolderSignature> CREATOR = new Creator<CardHolderSignature>() {
        @Override
        public CardHolderSignature createFromParcel(Parcel in) {
            // The leading int distinguishes a null list (0) from a present one (non-zero). A
            // present list is followed by its size and then that many byte arrays.
            ArrayList<byte[]> images;
            if(in.readInt() != 0) {
                int count = in.readInt();
                images = new ArrayList<>(count);

                // Counts down from the stored size. A size of 0 produces an empty but non-null
                // list, which keeps null and empty distinct across a round trip.
                while(count != 0) {
                    images.add(in.createByteArray());
                    --count;
                }
            } else {
                images = null;
            }

            String hexString = in.readString();
            return new CardHolderSignature(images, hexString);
        }

        @Override
        public CardHolderSignature[] newArray(int size) {
            return new CardHolderSignature[size];
        }
    };
    private final List<byte[]> images;
    private final String hexString;

    /**
     * images is not null-checked, so a signature with no image list is allowed, while hexString is
     * required.
     */
    public CardHolderSignature(List<byte[]> images, String hexString) {
        Intrinsics.checkNotNullParameter(hexString, "hexString");
        this.images = images;
        this.hexString = hexString;
    }

    public final String getHexString() {
        return this.hexString;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Delegates the images comparison to the list's own equals (null equals only null), then
     * compares hexString.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof CardHolderSignature;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            if(!Intrinsics.areEqual(this.images, ((CardHolderSignature)other).images)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hexString, ((CardHolderSignature)other).hexString)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Computes the list's hash * 31 + hexString's hash, with a null list counted as 0.
     */
    public int hashCode() {
        List<byte[]> imageList = this.images;
        int hexHash = 0;
        int imagesHash;
        if(imageList != null) {
            imagesHash = imageList.hashCode();
        } else {
            imagesHash = 0;
        }

        int result = imagesHash * 31;
        String hex = this.hexString;
        if(hex != null) {
            hexHash = hex.hashCode();
        }

        return result + hexHash;
    }

    public String toString() {
        return "CardHolderSignature(images=" + this.images + ", hexString=" + this.hexString + ")";
    }

    /**
     * For a two-image list it writes 1, 2, the first array, the second array, then hexString. A
     * null list writes only 0 before the string.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List<byte[]> imageList = this.images;
        if(imageList != null) {
            parcel.writeInt(1);
            parcel.writeInt(imageList.size());
            Iterator<byte[]> iterator = imageList.iterator();

            while(iterator.hasNext()) {
                parcel.writeByteArray(iterator.next());
            }
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.hexString);
    }
}
