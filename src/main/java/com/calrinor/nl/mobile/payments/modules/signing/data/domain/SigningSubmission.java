/*
 * A signing flow step that wraps a SigningKeyValue request and survives parceling. Of the step
 * callbacks, only cancel does work: it looks up DeviceRegistryService from Koin and calls
 * fetchRegistration with the stored request.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;
import util.network.DeviceRegistryService;
import util.handler.StandardResultHandler;
import util.signing2.SigningFlowStep;

public class SigningSubmission implements SigningFlowStep {

    private SigningKeyValue request;

    public SigningSubmission(SigningKeyValue request) {
        this.request = request;
    }

    @Override
    public void onResult(SigningResult signingResult) throws ServerDataException {}

    @Override
    public void proceed() {}

    @Override
    public void cancel() {
        // The handler discards both the result and any ServerDataException, so cancel's caller
        // never hears how the call went.
        final StandardResultHandler<Void> handler = new StandardResultHandler<Void>() {
            @Override
            public void onResult(Void result) {}

            @Override
            public void onError(ServerDataException e) {}
        };
        // The service is looked up at call time instead of being held in a field, so the parcel
        // only needs to carry the request.
        KoinJavaComponent.get(DeviceRegistryService.class).fetchRegistration(request, handler);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the step from the single parcelable request that writeToParcel wrote.
     */
    private SigningSubmission(Parcel source) {
        request = source.readParcelable(SigningKeyValue.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
    }

    public static final Parcelable.Creator<SigningSubmission> CREATOR = new Parcelable.Creator<SigningSubmission>() {
        @Override
        public SigningSubmission createFromParcel(Parcel source) {
            return new SigningSubmission(source);
        }

        @Override
        public SigningSubmission[] newArray(int size) {
            return new SigningSubmission[size];
        }
    };
}
