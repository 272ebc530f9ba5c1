/*
 * A signing-flow step that carries a signing account and a contract across a Parcel and reacts to
 * how the flow ends. When a result arrives, it asks the InvestmentController, looked up through
 * Koin, to load the contract's history. When the flow is cancelled, it asks the
 * DeviceRegistryService to fetch the account's registration and discards the response. Proceeding
 * does nothing.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;
import util.handler.StandardResultHandler;
import util.investment3.InvestmentController;
import org.koin.java.KoinJavaComponent;
import util.network.DeviceRegistryService;
import util.signing2.SigningFlowStep;

public class ContractHandler implements SigningFlowStep {

    private final SigningKeyValue account;
    private Contract contract;

    public ContractHandler(SigningKeyValue account, Contract contract) {
        this.account = account;
        this.contract = contract;
    }

    @Override
    public void onResult(SigningResult result) throws ServerDataException {
        // The controller is looked up from Koin on each call instead of being stored in a field,
        // and the SigningResult argument is never read.
        final InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);
        investmentController.loadContractHistory(contract, true, null);
    }

    @Override
    public void proceed() {
    }

    @Override
    public void cancel() {
        // With no account there is nothing to fetch, so cancel does nothing. Both callback
        // branches ignore their input, so a failed fetch goes unnoticed.
        if (account != null) {
            StandardResultHandler<Void> callback = new StandardResultHandler<Void>() {
                @Override
                public void onResult(Void result) {
                    // ignore
                }

                @Override
                public void onError(ServerDataException e) {
                    // ignore
                }
            };
            KoinJavaComponent.get(DeviceRegistryService.class).fetchRegistration(account, callback);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, account then contract, must match the read order in the Parcel
        // constructor.
        dest.writeParcelable(this.account, flags);
        dest.writeParcelable(this.contract, flags);
    }

    private ContractHandler(Parcel in) {
        this.account = in.readParcelable(SigningKeyValue.class.getClassLoader());
        this.contract = in.readParcelable(Contract.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContractHandler> CREATOR = new Parcelable.Creator<ContractHandler>() {
        public ContractHandler createFromParcel(Parcel source) {
            return new ContractHandler(source);
        }

        public ContractHandler[] newArray(int size) {
            return new ContractHandler[size];
        }
    };
}
