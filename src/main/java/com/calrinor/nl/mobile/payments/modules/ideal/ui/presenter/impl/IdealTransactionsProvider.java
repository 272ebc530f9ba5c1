package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import java.util.List;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import util.qualifier.QualifierFactory;
import util.locator.ServiceLocator;
import util.manager.AccountStore;
import util.manager.LogoManager;
import util.idealflow.AccountSelector;

/**
 * Each call resolves AccountStore from ServiceLocator again, so reads and additions go to
 * whichever store is registered at that moment. The logo manager uses the shared iDEAL name.
 */
public class IdealTransactionsProvider implements AccountSelector {
    @Override
    public LogoManager getState() {
        return ServiceLocator.getNamed(LogoManager.class, QualifierFactory.create("ideal_logo_manager"));
    }

    @Override
    public List<UserProfile> getAccounts() {
        return ServiceLocator.get(AccountStore.class).getAccountList();
    }

    @Override
    public void addAccount(UserProfile account) {
        ServiceLocator.get(AccountStore.class).addAccount(account);
    }
}
