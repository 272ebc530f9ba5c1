/*
 * Signing flow step whose real work happens in onResult, where it looks up SigningApi through Koin
 * and signs one item by id. Only the item id is parceled.
 */
package util.enrollment;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;

import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;
import util.signing2.SigningFlowStep;

/**
 * Signs a single item as a step of the signing flow.
 */
public class SignItemTask implements SigningFlowStep {

    private String itemId;

    public SignItemTask(String itemId) {
        this.itemId = itemId;
    }

    /**
     * proceed and cancel are empty, so the step acts only when a result arrives.
     */
    @Override
    public void proceed() {
        //does nothing
    }

    @Override
    public void cancel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
    }


    /**
     * Adds to the failure count already held by the shared result rather than resetting it.
     * Example: three tasks where two fail with code 5 raise the count by 2 and throw nothing,
     * while a single code 2 failure aborts with an exception.
     */
    @Override
    public void onResult(SigningResult result) throws ServerDataException {
        // The API is fetched from Koin on each call and not held as a field, so the parcel carries
        // only the id.
        SigningApi signingApi = KoinJavaComponent.get(SigningApi.class);
        try {
            signingApi.signItem(itemId);
        } catch (ServerDataException error) {
            // error code 2 is passed on to the caller, other failures are only counted
            if (error.code == 2) {
                throw error;
            }
            result.setSignItemFailuresAmount(result.getSignItemFailuresAmount() + 1);
        }
    }

    /**
     * Reads back the single string that writeToParcel writes.
     */
    public SignItemTask(Parcel in) {
        itemId = in.readString();
    }

    
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SignItemTask> CREATOR = new Parcelable.Creator<SignItemTask>() {
        @Override
        public SignItemTask createFromParcel(Parcel in) {
            return new SignItemTask(in);
        }

        @Override
        public SignItemTask[] newArray(int size) {
            return new SignItemTask[size];
        }
    };
}
