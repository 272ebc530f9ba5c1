/*
 * Holds one debit card limit setting, both current and pending, with its amounts, daily and
 * monthly counts, type and description. It carries this between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must read and write fields in the same
 * order. findLimitByDuration picks whichever of the two limits matches a duration.
 */
package util.contract;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;

import util.parcel.ParcelUtils;

public class DebitCardLimit implements Parcelable {
    public DebitCard.Limit limit;

    public Amount amount;
    public Amount maxAmount;
    public int dailyCount;
    public int monthlyCount;
    public DebitCard.Limit pendingLimit;

    public DebitCard.LimitType limitType;
    public String description;

    /**
     * Empty constructor for building an instance field by field; the public fields stay at their
     * defaults (null or 0) until set.
     */
    public DebitCardLimit() {
        // intentionally blank
    }

    public static final Creator<DebitCardLimit> CREATOR = new Creator<DebitCardLimit>() {
        @Override
        public DebitCardLimit createFromParcel (Parcel inputParcel){
            return new DebitCardLimit(inputParcel);
        }

        @Override
        public DebitCardLimit[] newArray (int size){
            return new DebitCardLimit[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: limit, amount, maxAmount,
     * dailyCount, monthlyCount, pendingLimit, limitType, description. Adding or moving a field on
     * one side only misaligns every later read.
     */
    public DebitCardLimit(Parcel inputParcel) {
        limit = inputParcel.readParcelable(DebitCard.Limit.class.getClassLoader());
        amount = inputParcel.readParcelable(Amount.class.getClassLoader());
        maxAmount = inputParcel.readParcelable(Amount.class.getClassLoader());
        dailyCount = inputParcel.readInt();
        monthlyCount = inputParcel.readInt();
        pendingLimit = inputParcel.readParcelable(DebitCard.Limit.class.getClassLoader());
        limitType = ParcelUtils.readEnum(inputParcel, DebitCard.LimitType.class);
        description = inputParcel.readString();
    }

    public DebitCard.Limit findLimitByDuration(DebitCard.DurationType durationType) {
        // A null duration returns null before any field is read.
        if (null == durationType) return null;

        // The pending limit is checked first, so when both limits have the same duration type the
        // pending one wins. For example, if pending and current share one duration, pendingLimit
        // is returned.
        if(null != this.pendingLimit && null != this.pendingLimit.validity && durationType.equals(this.pendingLimit.validity.durationType)) return this.pendingLimit;

        if(null != this.limit && null != this.limit.validity && durationType.equals(this.limit.validity.durationType)) return this.limit;
        // Reached when neither limit has a validity whose duration type matches, including when
        // both limits are null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(limit, i);
        parcel.writeParcelable(amount, i);
        parcel.writeParcelable(maxAmount, i);
        parcel.writeInt(dailyCount);
        parcel.writeInt(monthlyCount);
        parcel.writeParcelable(pendingLimit, i);
        // The enum goes through the ParcelUtils helper and is matched by ParcelUtils.readEnum in
        // the Parcel constructor.
        ParcelUtils.writeEnum(parcel, limitType);
        parcel.writeString(description);
    }
}
