/*
 * Signable with no state. Its result handling clears the fingerprint disable reason on the
 * selected account from the Koin-provided AccountStore and hands the changed account back to the
 * store. With no fields, its parcel methods write and read nothing.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;

public class FingerprintDisableSetting implements Signable {


    @Override
    public void handleResult(Bundle result) {
        //update account
        UserProfile account = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        account.setFingerprintDisableReason(null);
        KoinJavaComponent.get(AccountStore.class).updateAccount(account, true);
    }

    public FingerprintDisableSetting() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel in, final int flags) {
    }

    /**
     * Reads nothing, matching writeToParcel.
     */
    public FingerprintDisableSetting(final Parcel in) {

    }

    public static final Parcelable.Creator<FingerprintDisableSetting> CREATOR = new Parcelable.Creator<FingerprintDisableSetting>() {
        @Override
        public FingerprintDisableSetting createFromParcel(final Parcel in) {
            return new FingerprintDisableSetting(in);
        }

        @Override
        public FingerprintDisableSetting[] newArray(final int size) {
            return new FingerprintDisableSetting[size];
        }
    };
}
