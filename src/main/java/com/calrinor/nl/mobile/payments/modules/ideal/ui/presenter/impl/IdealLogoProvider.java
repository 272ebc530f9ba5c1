package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import util.qualifier.QualifierFactory;
import util.locator.ServiceLocator;
import util.manager.LogoManager;
import util.idealflow.IdealFlowStateSource;

/**
 * Looks up the logo manager by the shared "ideal_logo_manager" name on each call. Keep the name
 * aligned with the other providers.
 */
public class IdealLogoProvider implements IdealFlowStateSource {
    @Override
    public LogoManager getState() {
        return ServiceLocator.getNamed(LogoManager.class, QualifierFactory.create("ideal_logo_manager"));
    }
}
