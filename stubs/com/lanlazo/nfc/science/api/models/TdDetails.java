// Stand-in for the NFC SDK's TdDetails (not served): the machine-readable zone (DG1) of a travel document.
package com.lanlazo.nfc.science.api.models;

import android.os.Parcel;

public final class TdDetails extends BaseDetails {
    private final String documentNumber, firstName, lastName, gender, issuingCountry, nationality,
            dateOfBirth, dateOfExpiry, documentCode, personalNumber, mrz;

    public TdDetails(String documentNumber, String firstName, String lastName, String gender, String issuingCountry,
                     String nationality, String dateOfBirth, String dateOfExpiry, String documentCode,
                     String personalNumber, String mrz) {
        super(null, 1, null);
        this.documentNumber = documentNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.issuingCountry = issuingCountry;
        this.nationality = nationality;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.documentCode = documentCode;
        this.personalNumber = personalNumber;
        this.mrz = mrz;
    }

    public String getDocumentNumber() { return documentNumber; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getGender() { return gender; }
    public String getIssuingCountry() { return issuingCountry; }
    public String getNationality() { return nationality; }
    public String getDateOfBirth() { return dateOfBirth; }
    public String getDateOfExpiry() { return dateOfExpiry; }
    public String getDocumentCode() { return documentCode; }
    public String getPersonalNumber() { return personalNumber; }
    public String getMrz() { return mrz; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (String s : new String[]{documentNumber, firstName, lastName, gender, issuingCountry, nationality,
                dateOfBirth, dateOfExpiry, documentCode, personalNumber, mrz, getValue()}) {
            out.writeString(s);
        }
    }
}
