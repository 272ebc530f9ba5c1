/*
 * Bundles the five intents a signing step can fire (confirm, reject, cancel, help and timeout)
 * into one Parcelable so they can be passed as a unit. Each field is set only in a constructor and
 * read through getters, with no setters.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class SigningIntents implements Parcelable {

    private Intent confirmIntent;
    private Intent timeoutIntent;
    private Intent rejectIntent;
    private Intent cancelIntent;
    private Intent helpIntent;

    /**
     * The parameter order is confirm, reject, cancel, help, timeout, which is not the field order.
     * Callers must pass the arguments in this positional order.
     */
    public SigningIntents(Intent confirmIntent, Intent rejectIntent, Intent cancelIntent, Intent helpIntent, Intent timeoutIntent) {
        this.confirmIntent = confirmIntent;
        this.helpIntent = helpIntent;
        this.rejectIntent = rejectIntent;
        this.cancelIntent = cancelIntent;
        this.timeoutIntent = timeoutIntent;
    }

    public Intent getConfirmIntent() {
        return confirmIntent;
    }

    public Intent getRejectIntent() {
        return rejectIntent;
    }

    public Intent getCancelIntent() {
        return cancelIntent;
    }

    public Intent getTimeoutIntent() {
        return timeoutIntent;
    }

    public Intent getHelpIntent() {
        return helpIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads confirm, reject, cancel, help, timeout in exactly the order writeToParcel writes them.
     * Swapping two lines on one side would swap those intents after a round trip. Intent's class
     * loader lets the framework instantiate each Intent.
     */
    private SigningIntents(Parcel source) {
        confirmIntent = source.readParcelable(Intent.class.getClassLoader());
        rejectIntent = source.readParcelable(Intent.class.getClassLoader());
        cancelIntent = source.readParcelable(Intent.class.getClassLoader());
        helpIntent = source.readParcelable(Intent.class.getClassLoader());
        timeoutIntent = source.readParcelable(Intent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null intent as null, so readParcelable returns null for an
        // intent that was never given.
        dest.writeParcelable(confirmIntent, flags);
        dest.writeParcelable(rejectIntent, flags);
        dest.writeParcelable(cancelIntent, flags);
        dest.writeParcelable(helpIntent, flags);
        dest.writeParcelable(timeoutIntent, flags);
    }

    public static final Parcelable.Creator<SigningIntents> CREATOR = new Parcelable.Creator<SigningIntents>() {
        @Override
        public SigningIntents createFromParcel(Parcel source) {
            return new SigningIntents(source);
        }

        @Override
        public SigningIntents[] newArray(int size) {
            return new SigningIntents[size];
        }
    };
}
