/*
 * Session hooks for the iDEAL flow. refresh and clear only report flow start and cancellation to
 * the tracker. getState resolves the logo manager from Koin under the ideal_logo_manager qualifier
 * on each call.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import util.analytics17.IdealTracker;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.manager.LogoManager;
import util.idealflow.IdealFlowSession;

public class IdealLogoPresenter implements IdealFlowSession {

    private IdealTracker view;

    public IdealLogoPresenter(IdealTracker view) {
        this.view = view;
    }

    @Override
    public LogoManager getState() {
        return KoinJavaComponent.get(LogoManager.class, QualifierKt.named("ideal_logo_manager"));
    }

    @Override
    public void refresh() {
        this.view.trackFlowStarted();
    }

    @Override
    public void clear() {
        this.view.trackFlowCancelled();
    }
}
