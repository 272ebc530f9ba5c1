/*
 * Supplies the iDEAL logo manager by resolving it from Koin under the ideal_logo_manager qualifier
 * on each getState call, keeping no reference itself.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.manager.LogoManager;
import util.idealflow.IdealFlowStateSource;

public class IdealLogoProvider implements IdealFlowStateSource {
    @Override
    public LogoManager getState() {
        return KoinJavaComponent.get(LogoManager.class, QualifierKt.named("ideal_logo_manager"));
    }
}
