package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

import util.device6.DeviceRegistration;
import util.parcel.ParcelUtils;

public final class IdealTransaction implements Parcelable {

    public IdealTransactionRef transactionRef;
    public String id;
    public IdealStatus status;
    public long timestamp;
    public String name;
    public String iban;
    public String issuerId;
    public String merchantName;
    public String description;
    public Amount amount;
    public String currency;
    public DeviceRegistration receipt;

    public IdealTransaction() {
    }


    private IdealTransaction(Parcel in) {
        transactionRef = in.readParcelable(IdealTransactionRef.class.getClassLoader());
        id = in.readString();
        status = ParcelUtils.readEnum(in, IdealStatus.class);
        timestamp = in.readLong();
        name = in.readString();
        iban = in.readString();
        issuerId = in.readString();
        merchantName = in.readString();
        description = in.readString();
        amount = in.readParcelable(Amount.class.getClassLoader());
        currency = in.readString();
        receipt = in.readParcelable(DeviceRegistration.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(transactionRef, flags);
        dest.writeString(id);
        ParcelUtils.writeEnum(dest, status);
        dest.writeLong(timestamp);
        dest.writeString(name);
        dest.writeString(iban);
        dest.writeString(issuerId);
        dest.writeString(merchantName);
        dest.writeString(description);
        dest.writeParcelable(amount, flags);
        dest.writeString(currency);
        dest.writeParcelable(receipt, flags);
    }

    public static final Parcelable.Creator<IdealTransaction> CREATOR =
            new Parcelable.Creator<IdealTransaction>() {
                @Override
                public IdealTransaction createFromParcel(Parcel source) {
                    return new IdealTransaction(source);
                }

                @Override
                public IdealTransaction[] newArray(int size) {
                    return new IdealTransaction[size];
                }
            };
}
