/*
 * Carries one signing flow step, made of a payment draft, a list of contract attachments and an
 * optional contract item, and reacts to the flow's lifecycle callbacks. proceed flags the task
 * list for refresh. cancel asks the device registry service for a registration when a contract
 * item exists. onResult submits a scheduled draft, then hands the attachments to the device
 * registry service as pending requests. Each service is looked up from Koin at call time rather
 * than kept in a field, and the three fields are written to and read from a Parcel in the same
 * order.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.Arrays;

import util.addressbook.service.AddressBookService;
import util.tasklistview.TaskListView;
import util.handler.StandardResultHandler;
import org.koin.java.KoinJavaComponent;
import util.callback2.SignItemContractData;
import util.network.DeviceRegistryService;
import util.parcel.ParcelUtils;
import util.signing2.SigningFlowStep;

public class SigningRequest implements SigningFlowStep {
    public static final Parcelable.Creator<SigningRequest> CREATOR = new Parcelable.Creator<SigningRequest>() {
        @Override
        public SigningRequest createFromParcel(Parcel source) {
            return new SigningRequest(source);
        }

        @Override
        public SigningRequest[] newArray(int size) {
            return new SigningRequest[size];
        }
    };

    private final PaymentDraft step;

    private final ArrayList<SignItemContractData> attachments;

    private final SigningKeyValue contractItem;

    /**
     * All three arguments are stored as given. step and contractItem may be null, and the methods
     * below check for that.
     */
    public SigningRequest(PaymentDraft step, ArrayList<SignItemContractData> attachments, SigningKeyValue contractItem) {
        this.step = step;
        this.attachments = attachments;
        this.contractItem = contractItem;
    }

    @Override
    public void proceed() {
        // Marks the task list for a refresh and drops its notifications each time the step starts.
        KoinJavaComponent.get(TaskListView.class).setRefreshPending(true);
        KoinJavaComponent.get(TaskListView.class).clearNotifications();
    }

    @Override
    public void cancel() {
        // The registration is fetched only when a contract item was supplied. Without one,
        // cancelling does nothing.
        if (contractItem != null) {
            // The outcome of this request is not used.
            StandardResultHandler<Void> handler = new StandardResultHandler<Void>() {

                @Override
                public void onError(ServerDataException exception) {

                }

                @Override
                public void onResult(Void result) {

                }
            };
            KoinJavaComponent.get(DeviceRegistryService.class).fetchRegistration(contractItem, handler);
        }
    }

    @Override
    public void onResult(SigningResult result) {
        try {
            // Only a non-null draft whose isScheduled() is true is submitted. Arrays.asList wraps
            // it as a one-element list.
            if (step != null && step.isScheduled()) {
                KoinJavaComponent.get(AddressBookService.class).submitPayments(Arrays.asList(step));
            }
        } catch (ServerDataException e) {
            // not used.
        }

        // This runs after the try block, so the attachments become pending requests whether
        // submission was skipped, ran, or threw ServerDataException.
        KoinJavaComponent.get(DeviceRegistryService.class).setPendingRequests(attachments);
    }

    /**
     * Reads step, attachments, then contractItem, matching writeToParcel's order.
     */
    private SigningRequest(Parcel in) {
        step = in.readParcelable(PaymentDraft.class.getClassLoader());
        attachments = ParcelUtils.readList(in, SignItemContractData.class);
        contractItem = in.readParcelable(SigningKeyValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(step, i);
        ParcelUtils.writeList(parcel, attachments);
        parcel.writeParcelable(contractItem, i);
    }
}
