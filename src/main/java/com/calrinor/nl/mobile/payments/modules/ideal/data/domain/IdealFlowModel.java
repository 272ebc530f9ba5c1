/*
 * Holds the state handed between iDEAL screens as one Parcelable: the transaction, the contract
 * list with a selected index, the user profile, a token, device and session types, the error type,
 * a reference and four boolean flags. writeToParcel and the Parcel constructor handle the thirteen
 * fields one by one. A Parcel records no field names, so the reader must follow exactly the
 * writer's order and use the same encoding for each field. Adding a field therefore means adding
 * it at the same position in both methods.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

import util.parcel.ParcelUtils;

public class IdealFlowModel implements Parcelable {
    public IdealTransaction transaction;
    public List<Contract> contracts;
    public UserProfile userProfile;
    /**
     * A plain int stored next to contracts; nothing in this class checks it against the list's
     * size.
     */
    public int selectedContractIndex;
    public boolean retry;
    public String token;
    public DeviceType deviceType;
    public IdealErrorType errorType;
    public String reference;
    public boolean confirmed;
    public boolean pending;
    public SessionType sessionType;
    public boolean loggedIn;

    public IdealFlowModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Parcelables are written with writeParcelable, so a null transaction or profile is
        // written as null and read back as null.
        dest.writeParcelable(transaction, flags);
        // Lists, booleans and enums go through ParcelUtils helpers, and each one is read back with
        // the matching helper in the constructor.
        ParcelUtils.writeList(dest, contracts);
        dest.writeParcelable(this.userProfile, flags);
        dest.writeInt(this.selectedContractIndex);
        ParcelUtils.writeBoolean(dest, this.retry);
        dest.writeString(this.token);
        ParcelUtils.writeEnum(dest, this.deviceType);
        ParcelUtils.writeEnum(dest, this.errorType);
        dest.writeString(this.reference);
        ParcelUtils.writeBoolean(dest, this.confirmed);
        ParcelUtils.writeBoolean(dest, this.pending);
        ParcelUtils.writeEnum(dest, this.sessionType);
        ParcelUtils.writeBoolean(dest, this.loggedIn);
    }

    protected IdealFlowModel(Parcel in) {
        // Each nested Parcelable is read with its own class's class loader so its CREATOR can be
        // found.
        transaction = in.readParcelable(IdealTransaction.class.getClassLoader());
        contracts = ParcelUtils.readList(in, Contract.class);
        this.userProfile = in.readParcelable(UserProfile.class.getClassLoader());
        this.selectedContractIndex = in.readInt();
        this.retry = ParcelUtils.readBoolean(in);
        this.token = in.readString();
        this.deviceType = ParcelUtils.readEnum(in, DeviceType.class);
        this.errorType = ParcelUtils.readEnum(in, IdealErrorType.class);
        this.reference = in.readString();
        this.confirmed = ParcelUtils.readBoolean(in);
        this.pending = ParcelUtils.readBoolean(in);
        this.sessionType = ParcelUtils.readEnum(in, SessionType.class);
        this.loggedIn = ParcelUtils.readBoolean(in);
    }

    public static final Parcelable.Creator<IdealFlowModel> CREATOR =
            new Creator<IdealFlowModel>() {
                @Override
                public IdealFlowModel createFromParcel(Parcel source) {
                    return new IdealFlowModel(source);
                }

                @Override
                public IdealFlowModel[] newArray(int size) {
                    return new IdealFlowModel[size];
                }
            };

    /**
     * Enum parcelled through ParcelUtils as sessionType, so adding or reordering constants must
     * fit how that helper encodes enums.
     */
    public enum SessionType {
        IDEAL_SESSION,
        MB_SESSION,
        NO_SESSION
    }
}
