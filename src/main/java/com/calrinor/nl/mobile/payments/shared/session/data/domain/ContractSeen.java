/*
 * Holds a contract identifier with a last-seen time and moves it between Android components
 * through a Parcel, where the constructor reads the two fields in the same order writeToParcel
 * writes them. Equality looks only at contractId, so two records for one contract with different
 * timestamps count as one element in sets and one key in maps.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.Objects;

public class ContractSeen extends ValidatedObjectKt implements Parcelable {
    public String contractId;
    public long lastSeenTimestamp;

    public ContractSeen() {
    }

    /**
     * Reads the string, then the long; changing this order without changing writeToParcel shifts
     * the timestamp onto the wrong bytes.
     */
    protected ContractSeen(Parcel in) {
        contractId = in.readString();
        lastSeenTimestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractId);
        dest.writeLong(lastSeenTimestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractSeen> CREATOR = new Creator<ContractSeen>() {
        @Override
        public ContractSeen createFromParcel(Parcel in) {
            return new ContractSeen(in);
        }

        @Override
        public ContractSeen[] newArray(int size) {
            return new ContractSeen[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ContractSeen that = (ContractSeen)o;

        // Null-safe comparison: two null ids are equal, a null and a non-null id are not, and
        // lastSeenTimestamp is ignored.
        return contractId != null ? contractId.equals(that.contractId) : that.contractId == null;
    }

    @Override
    public int hashCode() {
        // Only contractId takes part in equals, so only it may take part in the hash
        return Objects.hash(contractId);
    }
}
