/*
 * Parcelable driving-licence holder record of twelve strings plus a list of vehicle categories,
 * built on BaseDetails with the base value starting as null. writeToParcel writes the twelve
 * strings, then the category count, then each category through its own writeToParcel, and CREATOR
 * reads that layout back in the same order before calling the constructor. equals, hashCode and
 * toString cover this class's thirteen fields. The inherited base value is not included in them or
 * in the parcel.
 */
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EuDlHolderDetails extends BaseDetails {
    /**
     * Reads fields in constructor-parameter order (documentNumber first), not in field-declaration
     * order. That order must mirror writeToParcel exactly.
     */
    public static final Creator<EuDlHolderDetails> CREATOR = new Creator<EuDlHolderDetails>() {
        @Override
        public EuDlHolderDetails createFromParcel(Parcel in) {
            String documentNumber = in.readString();
            String firstName = in.readString();
            String lastName = in.readString();
            String gender = in.readString();
            String issuingCountry = in.readString();
            String nationality = in.readString();
            String dateOfBirth = in.readString();
            String dateOfExpiry = in.readString();
            String placeOfBirth = in.readString();
            String dateOfIssue = in.readString();
            String issuingAuthority = in.readString();
            String permanentPlaceOfResidence = in.readString();
            // The category count precedes the entries. It sizes the list and drives the countdown
            // loop, so a count of 0 yields an empty, non-null list.
            int count = in.readInt();
            ArrayList<VehicleCategory> vehicleCategories = new ArrayList<>(count);

            while(count != 0) {
                // Each category is rebuilt by VehicleCategory's own CREATOR, which must consume
                // exactly the bytes its writeToParcel produced, or every later read in this parcel
                // shifts.
                vehicleCategories.add(VehicleCategory.CREATOR.createFromParcel(in));
                --count;
            }

            return new EuDlHolderDetails(documentNumber, firstName, lastName, gender, issuingCountry, nationality, dateOfBirth, dateOfExpiry, placeOfBirth, dateOfIssue, issuingAuthority, permanentPlaceOfResidence, vehicleCategories);
        }

        @Override
        public EuDlHolderDetails[] newArray(int size) {
            return new EuDlHolderDetails[size];
        }
    };
    /**
     * Declaration order here differs from parcel and constructor order. Only the order used in
     * CREATOR and writeToParcel matters for round trips.
     */
    private final String firstName;

    private final String lastName;
    private final String documentNumber;
    private final String gender;
    private final String issuingCountry;
    private final String nationality;
    private final String dateOfBirth;
    private final String dateOfExpiry;
    private final String placeOfBirth;
    private final String dateOfIssue;
    private final String issuingAuthority;
    private final String permanentPlaceOfResidence;
    /**
     * The caller's list is stored as given and returned by the getter without a copy being made
     * here.
     */
    private final List<VehicleCategory> vehicleCategories;

    public final String getDocumentNumber() {
        return this.documentNumber;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getIssuingCountry() {
        return this.issuingCountry;
    }

    public final String getNationality() {
        return this.nationality;
    }

    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final String getDateOfExpiry() {
        return this.dateOfExpiry;
    }

    public final String getPlaceOfBirth() {
        return this.placeOfBirth;
    }

    public final String getDateOfIssue() {
        return this.dateOfIssue;
    }

    public final String getIssuingAuthority() {
        return this.issuingAuthority;
    }

    public final String getPermanentPlaceOfResidence() {
        return this.permanentPlaceOfResidence;
    }

    public final List<VehicleCategory> getVehicleCategories() {
        return this.vehicleCategories;
    }

    /**
     * Accepts the thirteen values in the same order that CREATOR reads them from the parcel.
     */
    public EuDlHolderDetails(String documentNumber, String firstName, String lastName, String gender,
                             String issuingCountry, String nationality, String dateOfBirth,
                             String dateOfExpiry, String placeOfBirth, String dateOfIssue,
                             String issuingAuthority, String permanentPlaceOfResidence,
                             List<VehicleCategory> vehicleCategories) {
        // Mask 1 sets bit 0, so the base constructor receives null regardless of the first
        // argument, and getValue returns null until setValue is called.
        super((String)null, 1, (kotlin.jvm.internal.DefaultConstructorMarker)null);
        // Nine arguments are required. gender, nationality and permanentPlaceOfResidence are
        // unchecked and may be null.
        Intrinsics.checkNotNullParameter(documentNumber, "documentNumber");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(issuingCountry, "issuingCountry");
        Intrinsics.checkNotNullParameter(dateOfBirth, "dateOfBirth");
        Intrinsics.checkNotNullParameter(dateOfExpiry, "dateOfExpiry");
        Intrinsics.checkNotNullParameter(placeOfBirth, "placeOfBirth");
        Intrinsics.checkNotNullParameter(dateOfIssue, "dateOfIssue");
        Intrinsics.checkNotNullParameter(issuingAuthority, "issuingAuthority");
        Intrinsics.checkNotNullParameter(vehicleCategories, "vehicleCategories");
        this.documentNumber = documentNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.issuingCountry = issuingCountry;
        this.nationality = nationality;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.placeOfBirth = placeOfBirth;
        this.dateOfIssue = dateOfIssue;
        this.issuingAuthority = issuingAuthority;
        this.permanentPlaceOfResidence = permanentPlaceOfResidence;
        this.vehicleCategories = vehicleCategories;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all thirteen own fields in constructor order with null-tolerant equality, with
     * vehicleCategories using List.equals. The first mismatch returns false, and identity returns
     * true at once. The base value is not compared.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof EuDlHolderDetails;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            if(!Intrinsics.areEqual(this.documentNumber, ((EuDlHolderDetails)other).documentNumber)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.firstName, ((EuDlHolderDetails)other).firstName)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.lastName, ((EuDlHolderDetails)other).lastName)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.gender, ((EuDlHolderDetails)other).gender)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.issuingCountry, ((EuDlHolderDetails)other).issuingCountry)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.nationality, ((EuDlHolderDetails)other).nationality)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.dateOfBirth, ((EuDlHolderDetails)other).dateOfBirth)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.dateOfExpiry, ((EuDlHolderDetails)other).dateOfExpiry)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.placeOfBirth, ((EuDlHolderDetails)other).placeOfBirth)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.dateOfIssue, ((EuDlHolderDetails)other).dateOfIssue)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.issuingAuthority, ((EuDlHolderDetails)other).issuingAuthority)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.permanentPlaceOfResidence, ((EuDlHolderDetails)other).permanentPlaceOfResidence)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.vehicleCategories, ((EuDlHolderDetails)other).vehicleCategories)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Standard 31-based fold over the thirteen fields in constructor order, with null counted as
     * 0. int overflow wraps silently, which is harmless for hashing.
     */
    public int hashCode() {
        String field = this.documentNumber;
        int lastHash = 0;
        int fieldHash;
        if(field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        int previous = fieldHash * 31;
        field = this.firstName;
        int result = 0;
        if(field != null) {
            result = field.hashCode();
        }

        result = (previous + result) * 31;
        field = this.lastName;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.gender;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.issuingCountry;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.nationality;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.dateOfBirth;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.dateOfExpiry;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.placeOfBirth;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.dateOfIssue;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.issuingAuthority;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.permanentPlaceOfResidence;
        fieldHash = 0;
        if(field != null) {
            fieldHash = field.hashCode();
        }

        // The final multiply leaves room for the category list's hash, which is added last without
        // multiplying.
        result = (result + fieldHash) * 31;
        List<VehicleCategory> categories = this.vehicleCategories;
        if(categories != null) {
            lastHash = categories.hashCode();
        }

        return result + lastHash;
    }

    public String toString() {
        return "EuDlHolderDetails(documentNumber=" + this.documentNumber + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", gender=" + this.gender + ", issuingCountry=" + this.issuingCountry + ", nationality=" + this.nationality + ", dateOfBirth=" + this.dateOfBirth + ", dateOfExpiry=" + this.dateOfExpiry + ", placeOfBirth=" + this.placeOfBirth + ", dateOfIssue=" + this.dateOfIssue + ", issuingAuthority=" + this.issuingAuthority + ", permanentPlaceOfResidence=" + this.permanentPlaceOfResidence + ", vehicleCategories=" + this.vehicleCategories + ")";
    }

    /**
     * Writes the twelve strings in the order CREATOR reads them. The base value is not written, so
     * it reads back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.documentNumber);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.gender);
        parcel.writeString(this.issuingCountry);
        parcel.writeString(this.nationality);
        parcel.writeString(this.dateOfBirth);
        parcel.writeString(this.dateOfExpiry);
        parcel.writeString(this.placeOfBirth);
        parcel.writeString(this.dateOfIssue);
        parcel.writeString(this.issuingAuthority);
        parcel.writeString(this.permanentPlaceOfResidence);
        Collection<VehicleCategory> categories = this.vehicleCategories;
        // The size must come before the entries so CREATOR knows how many categories to read. This
        // call assumes a non-null list, which the constructor guarantees.
        parcel.writeInt(categories.size());
        Iterator<VehicleCategory> iterator = categories.iterator();

        while(iterator.hasNext()) {
            // Each category writes itself with flags 0, appended to this same parcel in list
            // order.
            iterator.next().writeToParcel(parcel, 0);
        }

    }
}
