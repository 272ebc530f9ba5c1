// Stand-in for the NFC SDK's CardAdditionalDetails (not served): the document's additional details
// (DG12) and the file's bytes as hex.
package com.lanlazo.nfc.science.api.models;

import java.util.List;

public final class CardAdditionalDetails {
    private final String issuingAuthority, dateOfIssue;
    private final List<String> namesOfOtherPersons;
    private String hexString;

    public CardAdditionalDetails(String issuingAuthority, String dateOfIssue, List<String> namesOfOtherPersons, String hexString) {
        this.issuingAuthority = issuingAuthority;
        this.dateOfIssue = dateOfIssue;
        this.namesOfOtherPersons = namesOfOtherPersons;
        this.hexString = hexString;
    }

    public String getIssuingAuthority() { return issuingAuthority; }
    public String getDateOfIssue() { return dateOfIssue; }
    public List<String> getNamesOfOtherPersons() { return namesOfOtherPersons; }
    public String getHexString() { return hexString; }
    public void setHexString(String hexString) { this.hexString = hexString; }
}
