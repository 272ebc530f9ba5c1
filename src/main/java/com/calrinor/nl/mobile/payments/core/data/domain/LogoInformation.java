/*
 * Holds a logo's key with its file type, file name, image data hash and user-defined flag, as a
 * mutable value object. Equality and hashing cover all five fields, so changing a field after
 * inserting the object into a hash-based collection breaks lookups.
 */
package com.calrinor.nl.mobile.payments.core.data.domain;

/**
 * Structure capturing a logo and its meta data
 *
 */
public class LogoInformation {

    public String fileType;
    public String fileName;
    public String imageDataHash;
    public LogoKey logoKey;
    public boolean userDefined;

    // empty constructor
    public LogoInformation() {
    }

    public LogoInformation(final LogoKey logoKey, final String fileType, final boolean userDefined,
            final String fileName, final String imageDataHash) {
        this.logoKey = logoKey;
        this.fileType = fileType;
        this.userDefined = userDefined;
        this.fileName = fileName;
        this.imageDataHash = imageDataHash;
    }

    // generate from key
    public LogoInformation(final LogoKey logoKey) {
        this.logoKey = logoKey;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (fileType == null ? 0 : fileType.hashCode());
        result = prime * result + (fileName == null ? 0 : fileName.hashCode());
        result = prime * result + (imageDataHash == null ? 0 : imageDataHash.hashCode());
        result = prime * result + (logoKey == null ? 0 : logoKey.hashCode());
        // 1231 and 1237 are the primes Boolean.hashCode uses for true and false.
        result = prime * result + (userDefined ? 1231 : 1237);
        return result;
    }

    /**
     * Compares fields with null-safe equality. File type, name and hash are case-sensitive, while
     * the key comparison delegates to LogoKey, which ignores case; for example, type "jpg" differs
     * from "JPG", but keys differing only in case match.
     */
    @Override
    public boolean equals(final Object other) {

        if (this == other)
            return true;

        if (other == null)
            return false;

        if (getClass() != other.getClass())
            return false;

        final LogoInformation otherLogo = (LogoInformation) other;
        if (fileType == null) {
            if (otherLogo.fileType != null)
                return false;
        } else if (!fileType.equals(otherLogo.fileType))
            return false;

        if (fileName == null) {
            if (otherLogo.fileName != null)
                return false;
        } else if (!fileName.equals(otherLogo.fileName))
            return false;

        if (imageDataHash == null) {
            if (otherLogo.imageDataHash != null)
                return false;
        } else if (!imageDataHash.equals(otherLogo.imageDataHash))
            return false;

        if (logoKey == null) {
            if (otherLogo.logoKey != null)
                return false;
        } else if (!logoKey.equals(otherLogo.logoKey))
            return false;

        return userDefined == otherLogo.userDefined;
    }

    @Override
    public String toString() {
        return "LogoInformation [logoKey=" + logoKey + ", userDefined=" + userDefined + ", fileType=" + fileType
                + ", filename=" + fileName + ", imageDataHash=" + imageDataHash + "]";
    }
}
