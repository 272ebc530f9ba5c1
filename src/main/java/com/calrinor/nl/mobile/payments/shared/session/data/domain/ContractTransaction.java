/*
 * Pairs a contract id with a transaction timestamp, both public mutable strings, and makes the
 * pair Parcelable and usable in equality checks and hash collections. writeToParcel and the Parcel
 * constructor use the same id-then-timestamp order. equals and hashCode both rest on exactly these
 * two fields, so they stay consistent with each other.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The {@link ContractTransaction} POJO contains a contract id and a transaction timestamp.
 *
 */
public class ContractTransaction extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
    public String contractId;
    public String transactionTimestamp;

    public ContractTransaction() {
    }

    protected ContractTransaction(Parcel in) {
        this.contractId = in.readString();
        this.transactionTimestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contractId);
        dest.writeString(this.transactionTimestamp);
    }

    public static final Parcelable.Creator<ContractTransaction> CREATOR = new Parcelable.Creator<ContractTransaction>() {
        @Override
        public ContractTransaction createFromParcel(Parcel source) {
            return createContractTransaction(source);
        }

        public ContractTransaction createContractTransaction(Parcel source) {
            return new ContractTransaction(source);
        }

        @Override
        public ContractTransaction[] newArray(int size) {
            return createContractTransactionArray(size);
        }

        public ContractTransaction[] createContractTransactionArray(int size) {
            return new ContractTransaction[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance never equals an instance of a
        // subclass.
        if (o == null || getClass() != o.getClass()) return false;

        ContractTransaction that = (ContractTransaction) o;

        if (contractId != null ? !contractId.equals(that.contractId) : that.contractId != null) return false;
        if (transactionTimestamp != null ? !transactionTimestamp.equals(that.transactionTimestamp) : that.transactionTimestamp != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so two null fields give 0; the id hash is multiplied by 31
        // before the timestamp hash is added. Changing a public field while the object is held in
        // a HashSet or used as a HashMap key changes this value.
        int result = contractId != null ? contractId.hashCode() : 0;
        result = 31 * result + (transactionTimestamp != null ? transactionTimestamp.hashCode() : 0);
        return result;
    }
}
