/*
 * Server result wrapping one brokerage cutoff object that holds two nullable Long values, a cutoff
 * and an execution date-time. The nested type is Parcelable, so it can travel in bundles or
 * intents. It writes and reads its two fields through the ParcelUtils long helpers, in one fixed
 * order.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.parcel.ParcelUtils;

public class BrokerageCutoffResult extends BaseAbnServerResult {

    public BrokerageCutoffDateTime brokerageCutoffDateTime;

    // region PARCELABLE
    public static class BrokerageCutoffDateTime extends ValidatedObjectKt implements Parcelable {

        public Long  cutoffDateTime;
        public Long  executionDateTime;

        /**
         * The reads must mirror writeToParcel's order, cutoff first and execution second; swapping
         * either side would silently exchange the two values.
         */
        protected BrokerageCutoffDateTime(Parcel in) {
            cutoffDateTime = ParcelUtils.readNullableLong(in);
            executionDateTime = ParcelUtils.readNullableLong(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fields in the order the parcel constructor reads them, so any field added
            // here needs a matching read at the same position.
            ParcelUtils.writeNullableLong(dest, cutoffDateTime);
            ParcelUtils.writeNullableLong(dest, executionDateTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BrokerageCutoffDateTime> CREATOR = new Creator<BrokerageCutoffDateTime>() {
            @Override
            public BrokerageCutoffDateTime createFromParcel(Parcel in) {
                return new BrokerageCutoffDateTime(in);
            }

            @Override
            public BrokerageCutoffDateTime[] newArray(int size) {
                return new BrokerageCutoffDateTime[size];
            }
        };
    }
    // endregion

}
