// Stand-in for the NFC SDK's CardHolderAdditionalDetails (not served): the holder's additional details
// (DG11) and the file's bytes as hex.
package com.lanlazo.nfc.science.api.models;

import java.util.List;

public final class CardHolderAdditionalDetails {
    private final String fullName, placeOfBirth, telephone, personalNumber, profession, title, personalSummary, custodyInformation;
    private final List<String> otherNames, permanentAddress, otherValidTDNumbers;
    private String hexString;

    public CardHolderAdditionalDetails(String fullName, List<String> otherNames, String placeOfBirth,
                                       List<String> permanentAddress, String telephone, String personalNumber,
                                       String profession, String title, String personalSummary,
                                       List<String> otherValidTDNumbers, String custodyInformation, String hexString) {
        this.fullName = fullName;
        this.otherNames = otherNames;
        this.placeOfBirth = placeOfBirth;
        this.permanentAddress = permanentAddress;
        this.telephone = telephone;
        this.personalNumber = personalNumber;
        this.profession = profession;
        this.title = title;
        this.personalSummary = personalSummary;
        this.otherValidTDNumbers = otherValidTDNumbers;
        this.custodyInformation = custodyInformation;
        this.hexString = hexString;
    }

    public String getFullName() { return fullName; }
    public List<String> getOtherNames() { return otherNames; }
    public String getPlaceOfBirth() { return placeOfBirth; }
    public List<String> getPermanentAddress() { return permanentAddress; }
    public String getTelephone() { return telephone; }
    public String getPersonalNumber() { return personalNumber; }
    public String getProfession() { return profession; }
    public String getTitle() { return title; }
    public String getPersonalSummary() { return personalSummary; }
    public List<String> getOtherValidTDNumbers() { return otherValidTDNumbers; }
    public String getCustodyInformation() { return custodyInformation; }
    public String getHexString() { return hexString; }
    public void setHexString(String hexString) { this.hexString = hexString; }
}
