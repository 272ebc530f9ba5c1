package com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain;

/**
 * This enumeration defines an unified set of bankMailFolderTypes which can be resolved by the correlated bankMailFolderName.
 */
public enum BankMailFolderType {

    /**
     * Predefined folder names
     */
    INBOX("INBOX"),
    SENT("SENT"),
    DRAFT("DRAFT"),

    /**
     * An unknown folder.
     */
    UNKNOWN("");

    private final String folderName;

    /**
     * @param folderName name of the folder
     */
    BankMailFolderType(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

}
