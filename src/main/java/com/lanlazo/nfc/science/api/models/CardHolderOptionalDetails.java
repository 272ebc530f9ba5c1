/*
 * Parcelable record of ten optional cardholder strings that travel together through a Parcel in
 * one fixed order. The first constructor checks five identifiers for null. The mask constructor
 * forwards to it and forces hexString to null when bit 9 is set. hexString is the only mutable
 * field, and equals and hashCode include it, so calling setHexString changes both.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Optional card data representation.
 *
 * @property personalNumber Personal number.
 * @property nationality Nationality (if exists).
 * @property gender Gender.
 * @property icaoPrimaryIdentifier Primary identifier of ICAO9303 standard.
 * @property icaoSecondaryIdentifier Secondary identifier of ICAO9303 standard.
 * @property euPrimaryIdentifier Primary identifier of EU standard.
 * @property euSecondaryIdentifier Secondary identifier of EU standard.
 * @property cityOfBirth City of birth (if exists).
 * @property countryOfBirth Country of birth (if exists).
 * @property hexString Hexadecimal representation of the data received from the card.
 */
public final class CardHolderOptionalDetails implements Parcelable {
    /**
     * Reads ten strings in constructor-parameter order: personalNumber first, hexString last. This
     * must stay in step with writeToParcel. A null in any of the five checked positions makes
     * construction fail.
     */
    public static final Creator<CardHolderOptionalDetails> CREATOR =
            new Creator<CardHolderOptionalDetails>() {
        @Override
        public CardHolderOptionalDetails createFromParcel(Parcel in) {
            return new CardHolderOptionalDetails(in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public CardHolderOptionalDetails[] newArray(int size) {
            return new CardHolderOptionalDetails[size];
        }
    };
    private final String personalNumber;
    private final String nationality;
    private final String gender;
    private final String icaoPrimaryIdentifier;
    private final String icaoSecondaryIdentifier;
    private final String euPrimaryIdentifier;
    private final String euSecondaryIdentifier;
    private final String cityOfBirth;
    private final String countryOfBirth;
    /**
     * Not final, unlike the other fields, because setHexString can replace it after construction.
     * An instance stored in a hash-based collection must not have its hexString changed, or
     * lookups will miss it.
     */
    private String hexString;

    public CardHolderOptionalDetails(String personalNumber, String nationality, String gender,
                                     String icaoPrimaryIdentifier,
                                     String icaoSecondaryIdentifier,
                                     String euPrimaryIdentifier,
                                     String euSecondaryIdentifier,
                                     String cityOfBirth, String countryOfBirth,
                                     String hexString) {
        // Only personalNumber and the four ICAO/EU identifiers are required. nationality, gender,
        // cityOfBirth, countryOfBirth and hexString may be null.
        Intrinsics.checkNotNullParameter(personalNumber, "personalNumber");
        Intrinsics.checkNotNullParameter(icaoPrimaryIdentifier, "icaoPrimaryIdentifier");
        Intrinsics.checkNotNullParameter(icaoSecondaryIdentifier, "icaoSecondaryIdentifier");
        Intrinsics.checkNotNullParameter(euPrimaryIdentifier, "euPrimaryIdentifier");
        Intrinsics.checkNotNullParameter(euSecondaryIdentifier, "euSecondaryIdentifier");
        this.personalNumber = personalNumber;
        this.nationality = nationality;
        this.gender = gender;
        this.icaoPrimaryIdentifier = icaoPrimaryIdentifier;
        this.icaoSecondaryIdentifier = icaoSecondaryIdentifier;
        this.euPrimaryIdentifier = euPrimaryIdentifier;
        this.euSecondaryIdentifier = euSecondaryIdentifier;
        this.cityOfBirth = cityOfBirth;
        this.countryOfBirth = countryOfBirth;
        this.hexString = hexString;
    }

    // Default-argument constructor: bit 9 of mask leaves hexString null.
    public CardHolderOptionalDetails(String personalNumber, String nationality, String gender,
                                     String icaoPrimaryIdentifier,
                                     String icaoSecondaryIdentifier,
                                     String euPrimaryIdentifier,
                                     String euSecondaryIdentifier,
                                     String cityOfBirth, String countryOfBirth,
                                     String hexString, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only the hexString argument is affected by the mask. With mask 0x200 (512) the call
        // passes null whatever hexString was given, and every other mask bit leaves all arguments
        // unchanged.
        this(personalNumber, nationality, gender, icaoPrimaryIdentifier, icaoSecondaryIdentifier,
                euPrimaryIdentifier, euSecondaryIdentifier, cityOfBirth, countryOfBirth,
                (mask & 0x200) != 0 ? null : hexString);
    }

    public final String getPersonalNumber() {
        return this.personalNumber;
    }

    /**
     * Mutates the instance in place, which alters its equals result, hashCode and parcelled form
     * from this point on.
     */
    public final void setHexString(String hexString) {
        this.hexString = hexString;
    }

    public final String getHexString() {
        return this.hexString;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all ten fields in declaration order with null-tolerant equality and returns false
     * at the first difference. The same instance returns true immediately.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof CardHolderOptionalDetails;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            if(!Intrinsics.areEqual(this.personalNumber, ((CardHolderOptionalDetails)other).personalNumber)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.nationality, ((CardHolderOptionalDetails)other).nationality)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.gender, ((CardHolderOptionalDetails)other).gender)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.icaoPrimaryIdentifier, ((CardHolderOptionalDetails)other).icaoPrimaryIdentifier)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.icaoSecondaryIdentifier, ((CardHolderOptionalDetails)other).icaoSecondaryIdentifier)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.euPrimaryIdentifier, ((CardHolderOptionalDetails)other).euPrimaryIdentifier)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.euSecondaryIdentifier, ((CardHolderOptionalDetails)other).euSecondaryIdentifier)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.cityOfBirth, ((CardHolderOptionalDetails)other).cityOfBirth)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.countryOfBirth, ((CardHolderOptionalDetails)other).countryOfBirth)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hexString, ((CardHolderOptionalDetails)other).hexString)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Uses the usual 31-based fold, h = h * 31 + fieldHash, over the ten fields, with each null
     * counted as 0. int overflow simply wraps, which keeps the result deterministic.
     */
    public int hashCode() {
        String field = this.personalNumber;
        int lastHash = 0;
        int fieldHash;
        if(field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        int previous = fieldHash * 31;
        field = this.nationality;
        int result = 0;
        if(field != null) {
            result = field.hashCode();
        }

        result = (previous + result) * 31;
        field = this.gender;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.icaoPrimaryIdentifier;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.icaoSecondaryIdentifier;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.euPrimaryIdentifier;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.euSecondaryIdentifier;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.cityOfBirth;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.countryOfBirth;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        // The last multiplication makes room for hexString, whose hash is added without a further
        // multiply.
        result = (result + fieldHash) * 31;
        field = this.hexString;
        if(field != null) {
            lastHash = field.hashCode();
        }

        return result + lastHash;
    }

    public String toString() {
        return "CardHolderOptionalDetails(personalNumber=" + this.personalNumber + ", nationality=" + this.nationality + ", gender=" + this.gender + ", icaoPrimaryIdentifier=" + this.icaoPrimaryIdentifier + ", icaoSecondaryIdentifier=" + this.icaoSecondaryIdentifier + ", euPrimaryIdentifier=" + this.euPrimaryIdentifier + ", euSecondaryIdentifier=" + this.euSecondaryIdentifier + ", cityOfBirth=" + this.cityOfBirth + ", countryOfBirth=" + this.countryOfBirth + ", hexString=" + this.hexString + ")";
    }

    /**
     * Writes the same ten strings, in the same order, that CREATOR reads; reordering either side
     * corrupts the round trip.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.personalNumber);
        parcel.writeString(this.nationality);
        parcel.writeString(this.gender);
        parcel.writeString(this.icaoPrimaryIdentifier);
        parcel.writeString(this.icaoSecondaryIdentifier);
        parcel.writeString(this.euPrimaryIdentifier);
        parcel.writeString(this.euSecondaryIdentifier);
        parcel.writeString(this.cityOfBirth);
        parcel.writeString(this.countryOfBirth);
        parcel.writeString(this.hexString);
    }
}
