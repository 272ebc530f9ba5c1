/*
 * Fulfils the IdealFlowView contract by passing each call straight to one of six injected
 * collaborators and keeps no state beyond those references. Transaction loading, URI parsing and
 * the signing challenge go to the transaction service. Account queries and updates go to the
 * account store, and biometric eligibility goes to the auth service. Session checks and logout go
 * to the device session service, while flow success and device choice are reported to the tracker.
 * Results of the service calls come back through the handler arguments, not through return values.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransaction;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionBundle;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;

import util.analytics17.IdealTracker;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.idealflow.IdealFlowView;
import util.ideal.service.IdealTransactionService;
import util.network.AuthService;
import util.network.DeviceSessionService;
import util.password.SecureCharBuffer;

public class IdealFingerprintPresenter implements IdealFlowView {
    private final IdealTransactionService flowService;
    private final AccountStore transactionRepository;
    private final LogoManager logoManager;
    private final AuthService fingerprintChecker;
    private final DeviceSessionService biometricManager;
    private final IdealTracker view;

    public IdealFingerprintPresenter(IdealTransactionService flowService, AccountStore transactionRepository, LogoManager logoManager, AuthService fingerprintChecker, DeviceSessionService biometricManager, IdealTracker view) {
        this.flowService = flowService;
        this.transactionRepository = transactionRepository;
        this.logoManager = logoManager;
        this.fingerprintChecker = fingerprintChecker;
        this.biometricManager = biometricManager;
        this.view = view;
    }

    @Override
    public void requestPayment(String electronicReferenceNumber, String merchantReturnUrl, boolean qrTransaction, StandardResultHandler<IdealTransaction> handler) {
        flowService.loadTransaction(electronicReferenceNumber, merchantReturnUrl, qrTransaction, handler);
    }

    @Override
    public void loadFromUri(Uri entryUri, StandardResultHandler<IdealTransaction> handler) {
        flowService.parseUriEntryData(entryUri, handler);
    }

    @Override
    public void cancel() {
        flowService.isAvailable();
    }

    @Override
    public boolean isBusy() {
        // Busy is true whenever the account store has profiles, so the answer depends on stored
        // accounts and not on any request in progress.
        return transactionRepository.hasProfiles();
    }

    @Override
    public UserProfile getSelectedAccount() {
        return this.transactionRepository.getSelectedAccount();
    }

    @Override
    public LogoManager getState() {
        return logoManager;
    }

    @Override
    public int getStep() {
        // Step equals the number of stored accounts: two stored accounts yield 2, and an empty
        // list yields 0.
        return this.transactionRepository.getAccountList().size();
    }

    @Override
    public void onAccountSelected(UserProfile account) {
        // The reason is set on the passed object itself, so the caller's reference already carries
        // SERVER_ERROR before the store update runs.
        account.setFingerprintDisableReason(FingerprintDisableReason.SERVER_ERROR);
        this.transactionRepository.updateAccount(account, true);
    }

    @Override
    public void startPayment(IdealTransactionRef transaction, UserProfile account, SecureCharBuffer password, DeviceType deviceType, FragmentTaskHandler<IdealTransactionBundle> handler) {
        // The password buffer is forwarded as is and is never turned into a String in this
        // presenter.
        flowService.requestSigningChallenge(transaction, account, password, deviceType, handler);
    }

    @Override
    public boolean canSelectAccount(UserProfile account) {
        return fingerprintChecker.canUseBiometrics(account);
    }

    @Override
    public boolean isFinished() {
        return biometricManager.hasSessionOpen();
    }

    @Override
    public void resetFlow() {
        // Resetting ends the device session through logout, so isFinished afterwards reports
        // whatever hasSessionOpen returns.
        biometricManager.logout();
    }

    @Override
    public void finishFlow() {
        this.view.trackFlowSucceeded();
    }

    @Override
    public void onDeviceSelected(final DeviceType inDeviceType) {
        this.view.trackDeviceSigning(inDeviceType);
        
    }

}
