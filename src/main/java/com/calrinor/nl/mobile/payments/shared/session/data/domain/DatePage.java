/*
 * Carries a count and a list of dates through a Parcel, writing the int first and the list second,
 * and the Parcel constructor reads them back in that order.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.parcel.ParcelUtils;
import util.bak.annotations.NotNull;

import java.util.Date;
import java.util.List;

public class DatePage extends ValidatedObjectKt implements Parcelable {

    /**
     * Set on its own; nothing here checks it against dates.size().
     */
    public int totalNumberOfElements;

    @NotNull
    public List<Date> dates;

    public DatePage() {}

    /**
     * Reads the int before the date list; swapping the order on one side only misreads the Parcel.
     */
    protected DatePage(Parcel in) {
        totalNumberOfElements = in.readInt();
        dates = ParcelUtils.readDateList(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalNumberOfElements);
        ParcelUtils.writeDateList(dest, dates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DatePage> CREATOR = new Creator<DatePage>() {
        @Override
        public DatePage createFromParcel(Parcel in) {
            return new DatePage(in);
        }

        @Override
        public DatePage[] newArray(int size) {
            return new DatePage[size];
        }
    };
}
