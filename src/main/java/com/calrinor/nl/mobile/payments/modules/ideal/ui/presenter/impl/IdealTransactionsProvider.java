/*
 * Account source for the iDEAL flow that resolves the account store and the ideal_logo_manager
 * logo manager from Koin on each call. It returns whatever the store's getAccountList gives and
 * adds accounts through that store.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import java.util.List;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.idealflow.AccountSelector;

public class IdealTransactionsProvider implements AccountSelector {
    @Override
    public LogoManager getState() {
        return KoinJavaComponent.get(LogoManager.class, QualifierKt.named("ideal_logo_manager"));
    }

    @Override
    public List<UserProfile> getAccounts() {
        return KoinJavaComponent.get(AccountStore.class).getAccountList();
    }

    @Override
    public void addAccount(UserProfile account) {
        KoinJavaComponent.get(AccountStore.class).addAccount(account);
    }
}
