/*
 * Acts as a signing flow step for payment drafts and their sign item data, working through
 * services resolved with Koin. When signing finishes, onResult submits the scheduled drafts to
 * AddressBookService, checks the TaskListView, and hands the stored updates to
 * DeviceRegistryService as pending requests. Proceeding or cancelling only flags the task list for
 * refresh. Both lists are written to a Parcel and read back from it, so the step can be restored.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;

import util.addressbook.service.AddressBookService;
import util.callback2.SignItemContractData;
import org.koin.java.KoinJavaComponent;
import util.network.DeviceRegistryService;
import util.parcel.ParcelUtils;
import util.signing2.SigningFlowStep;
import util.tasklistview.TaskListView;

import java.util.ArrayList;
import java.util.List;

public class PaymentUpdate implements SigningFlowStep {

    /**
     * May be null, in which case onResult skips the submission.
     */
    private final List<PaymentDraft> payments;

    /**
     * Passed as is to DeviceRegistryService.setPendingRequests at the end of onResult.
     */
    private final ArrayList<SignItemContractData> updates;

    public PaymentUpdate(List<PaymentDraft> payments, ArrayList<SignItemContractData> updates) {

        this.payments = payments;
        this.updates = updates;
    }

    /**
     * Proceeding and cancellation both mark the task list for a refresh.
     */
    @Override
    public void proceed() {
        final TaskListView taskListView = KoinJavaComponent.get(TaskListView.class);
        taskListView.isAvailable();
        KoinJavaComponent.get(TaskListView.class).setRefreshPending(true);
    }

    @Override
    public void cancel() {
        KoinJavaComponent.get(TaskListView.class).setRefreshPending(true);
    }

    @Override
    public void onResult(SigningResult signingResult) throws ServerDataException {

        // Only scheduled drafts are submitted. With none, or a null list, submitPayments is never
        // called.
        try {
            if (payments != null) {
                final List<PaymentDraft> savablePayments = new ArrayList<>();
                // Keeps only drafts where isScheduled is true; for example, drafts [scheduled,
                // unscheduled, scheduled] submit a list of two.
                for (final PaymentDraft payment : payments) {
                    if (payment.isScheduled()) {
                        savablePayments.add(payment);
                    }
                }
                if (!savablePayments.isEmpty()) {
                    KoinJavaComponent.get(AddressBookService.class).submitPayments(savablePayments);
                }
            }
        } catch (final ServerDataException ignore) {
            // a failed submit does not stop the rest of the signing result handling
        }
        KoinJavaComponent.get(TaskListView.class).isAvailable();
        // Runs after the submit attempt whatever its outcome, so pending requests are set even
        // when no draft was scheduled or the list was null.
        KoinJavaComponent.get(DeviceRegistryService.class).setPendingRequests(updates);
    }


    /**
     * Reads payments and then updates, matching the write order in writeToParcel.
     */
    public PaymentUpdate(Parcel in) {

        payments = ParcelUtils.readList(in, PaymentDraft.class);
        updates = ParcelUtils.readList(in, SignItemContractData.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeList(dest, payments);
        ParcelUtils.writeList(dest, updates);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PaymentUpdate> CREATOR = new Parcelable.Creator<PaymentUpdate>() {
        @Override
        public PaymentUpdate createFromParcel(Parcel in) {
            return new PaymentUpdate(in);
        }

        @Override
        public PaymentUpdate[] newArray(int size) {
            return new PaymentUpdate[size];
        }
    };
}
