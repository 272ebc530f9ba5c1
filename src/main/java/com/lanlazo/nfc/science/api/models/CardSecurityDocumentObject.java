/*
 * Immutable holder for a security document's hash algorithm, signature algorithm, per-data-group
 * hashes keyed by Integer, and a hex string, with all four required at construction. Unlike the
 * other models it is not Parcelable, so it is not written to or read from a Parcel. The algorithm
 * names and hexString have getters. dataGroupHashes has no accessor and is used only by equals,
 * hashCode and toString.
 */
package com.lanlazo.nfc.science.api.models;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Card Security Document representation.
 *
 * @property hashAlgorithm Hash algorithm.
 * @property signatureAlgorithm Signature algorithm.
 * @property dataGroupHashes Map of data group hashes.
 */
public final class CardSecurityDocumentObject {
    private final String hashAlgorithm;
    private final String signatureAlgorithm;
    /**
     * Maps each data-group number to its hash bytes. The map reference is stored as passed in.
     */
    private final Map<Integer, byte[]> dataGroupHashes;
    private final String hexString;

    /**
     * Every argument is null-checked, so each field is non-null for the object's whole life.
     */
    public CardSecurityDocumentObject(String hashAlgorithm, String signatureAlgorithm,
                                      Map<Integer, byte[]> dataGroupHashes, String hexString) {
        Intrinsics.checkNotNullParameter(hashAlgorithm, "hashAlgorithm");
        Intrinsics.checkNotNullParameter(signatureAlgorithm, "signatureAlgorithm");
        Intrinsics.checkNotNullParameter(dataGroupHashes, "dataGroupHashes");
        Intrinsics.checkNotNullParameter(hexString, "hexString");
        this.hashAlgorithm = hashAlgorithm;
        this.signatureAlgorithm = signatureAlgorithm;
        this.dataGroupHashes = dataGroupHashes;
        this.hexString = hexString;
    }

    public final String getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    public final String getSignatureAlgorithm() {
        return this.signatureAlgorithm;
    }

    public final String getHexString() {
        return this.hexString;
    }

    /**
     * Compares the four fields in order with null-tolerant equality. For the map this means the
     * Map's own equals, applied to its Integer keys and byte[] values.
     */
    public boolean equals(Object other) {
        if(this != other) {
            boolean sameType = other instanceof CardSecurityDocumentObject;
            boolean result = false;
            if(!sameType) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hashAlgorithm, ((CardSecurityDocumentObject)other).hashAlgorithm)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.signatureAlgorithm, ((CardSecurityDocumentObject)other).signatureAlgorithm)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.dataGroupHashes, ((CardSecurityDocumentObject)other).dataGroupHashes)) {
                return result;
            }

            if(!Intrinsics.areEqual(this.hexString, ((CardSecurityDocumentObject)other).hexString)) {
                return result;
            }
        }

        return true;
    }

    /**
     * Folds the four hashes with the 31 multiplier. For example, hashAlgorithm "A" (65) and
     * signatureAlgorithm "B" (66) give (2015 + 66) * 31 = 64511 before the map and string are
     * added.
     */
    public int hashCode() {
        String field = this.hashAlgorithm;
        int lastHash = 0;
        int fieldHash;
        if(field != null) {
            fieldHash = field.hashCode();
        } else {
            fieldHash = 0;
        }

        int previous = fieldHash * 31;
        field = this.signatureAlgorithm;
        int result = 0;
        if(field != null) {
            result = field.hashCode();
        }

        result = (previous + result) * 31;
        Map<Integer, byte[]> hashes = this.dataGroupHashes;
        fieldHash = 0;
        if(hashes != null) {
            fieldHash = hashes.hashCode();
        }

        result = (result + fieldHash) * 31;
        field = this.hexString;
        if(field != null) {
            lastHash = field.hashCode();
        }

        return result + lastHash;
    }

    /**
     * Includes the map's own string form, so how the byte[] values print depends on Map.toString.
     */
    public String toString() {
        return "CardSecurityDocumentObject(hashAlgorithm=" + this.hashAlgorithm + ", signatureAlgorithm=" + this.signatureAlgorithm + ", dataGroupHashes=" + this.dataGroupHashes + ", hexString=" + this.hexString + ")";
    }
}
