/*
 * Identifies an agreement by header id, contract id and an optional IBAN, and travels as a
 * Parcelable carrying the three strings in declaration order. Agreement reads the contract id and
 * IBAN from it to build display numbers.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

public class AgreementId extends ValidatedObjectKt implements Parcelable {

    @NotNull
    private String headerId;
    @NotNull
    private String contractId;
    private String iban;

    public AgreementId() {
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractId() {
        return contractId;
    }

    // Strips leading zeros while the id is longer than nine characters; the stored id is updated too.
    public String getFormatedContractId() {
        // Null or empty ids are returned unchanged, which keeps the loop below from calling length
        // on null.
        if (TextUtils.isEmpty(contractId))
            return contractId;

        // For example, "000123456789" loses three zeros and stops at "123456789". "0012" is no
        // longer than nine characters and stays as it is.
        while (contractId.length() > 9 && contractId.startsWith("0"))
            contractId = contractId.substring(1);

        return contractId;
    }

    /**
     * Reads headerId, contractId and iban in the order writeToParcel writes them.
     */
    protected AgreementId(Parcel in) {
        headerId = in.readString();
        contractId = in.readString();
        iban = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerId);
        dest.writeString(contractId);
        dest.writeString(iban);
    }

    public static final Parcelable.Creator<AgreementId> CREATOR = new Parcelable.Creator<AgreementId>() {
        @Override
        public AgreementId createFromParcel(Parcel in) {
            return new AgreementId(in);
        }

        @Override
        public AgreementId[] newArray(int size) {
            return new AgreementId[size];
        }
    };
}
