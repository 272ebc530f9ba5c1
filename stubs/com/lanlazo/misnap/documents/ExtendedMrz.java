// Stand-in for the MiSnap SDK's ExtendedMrz (not served): the fields of a multi-line MRZ.
package com.lanlazo.misnap.documents;

public class ExtendedMrz extends BaseDocument {
    private final String docType, country, docNumber, dateOfBirth, dateOfExpiration;

    public ExtendedMrz(String docType, String country, String docNumber, String dateOfBirth, String dateOfExpiration) {
        this.docType = docType;
        this.country = country;
        this.docNumber = docNumber;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiration = dateOfExpiration;
    }

    public String getDocType() { return docType; }
    public String getCountry() { return country; }
    public String getDocNumber() { return docNumber; }
    public String getDateOfBirth() { return dateOfBirth; }
    public String getDateOfExpiration() { return dateOfExpiration; }
}
