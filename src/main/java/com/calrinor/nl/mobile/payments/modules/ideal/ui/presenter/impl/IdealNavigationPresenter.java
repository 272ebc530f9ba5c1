/*
 * Presenter for the iDEAL contract step that resolves its collaborators from Koin on each call.
 * These are the shared logo manager, string lookups, a Translations boolean and the transaction
 * service that confirms a contract. buildIntent picks the next screen from merchant info. The
 * remaining callbacks only report flow and signing events to the tracker.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealMerchantInfo;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealTransactionRef;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealReceiptActivity;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealSelectEdentifierActivity;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import util.analytics17.IdealTracker;
import util.handler.FragmentTaskHandler;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.manager.LogoManager;
import util.ideal.service.IdealTransactionService;
import util.idealflow.IdealContractView;
import util.text2.StringProvider;
import util.text2.Translations;
import util.idealbase.IdealFlowFragment;

public class IdealNavigationPresenter implements IdealContractView {

    private IdealTracker view;

    public IdealNavigationPresenter(IdealTracker view) {
        this.view = view;
    }

    @Override
    public void setTransaction(LogoKey transaction) {
        // Queues the given key on the shared iDEAL logo manager.
        this.getState().queueLogoKey(transaction);
    }

    @Override
    public boolean isLoggedIn() {
        // Reads the IDEAL_BANKMAIL_VISIBLE boolean from Translations with true passed as the
        // default; no login state is checked.
        return KoinJavaComponent.get(Translations.class).getBoolean("IDEAL_BANKMAIL_VISIBLE", true);
    }

    @Override
    public LogoManager getState() {
        return KoinJavaComponent.get(LogoManager.class, QualifierKt.named("ideal_logo_manager"));
    }

    @Override
    public String formatMessage(String key) {
        return KoinJavaComponent.get(StringProvider.class).getString(key);
    }

    @Override
    public void loadContract(IdealTransactionRef transaction, Contract contract, boolean confirmed, FragmentTaskHandler<IdealMerchantInfo> handler) {
        // The outcome reaches the caller only through the handler, which receives
        // IdealMerchantInfo, the same type buildIntent takes.
        KoinJavaComponent.get(IdealTransactionService.class).confirmTransaction(transaction, contract, confirmed, handler);
    }

    @Override
    public Intent buildIntent(Context context, IdealFlowModel model, IdealMerchantInfo info) {
        final Intent theIntent;

        // Enabled merchant info leads to the edentifier selection screen; otherwise the flow goes
        // straight to the receipt screen, and both get the same model arguments. A null info
        // throws a NullPointerException here.
        if (info.enabled) {
            theIntent = IdealSelectEdentifierActivity.getStartIntent(context, IdealFlowFragment.createArguments(model));
        } else {
            theIntent = IdealReceiptActivity.getStartIntent(context, IdealFlowFragment.createArguments(model));
        }

        return theIntent;
    }

    @Override
    public void openFlow(IdealFlowModel model) {
        this.view.trackIdealFlow(model);
    }

    @Override
    public void onCancel() {
        this.view.trackSigningCompleted();
    }

    @Override
    public void clearSession() {
        this.view.trackSigningFailed();
    }


}
