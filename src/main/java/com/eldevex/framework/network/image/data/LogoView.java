/*
 * A logo view for Saldo that supplies the abstract base view's two hooks: the current profile and
 * the logo manager, both taken from SaldoServices.
 */
package com.eldevex.framework.network.image.data;

import android.content.Context;
import android.util.AttributeSet;

import com.calrinor.nl.mobile.payments.core.data.manager.LogoManager;
import com.calrinor.nl.mobile.payments.core.data.model.SigningBasket;
import com.calrinor.nl.mobile.payments.modules.saldo.services.SaldoServices;

/**
 * The Saldo implementation of the {@link AbstractLogoView} class.
 */
public class LogoView extends AbstractLogoView {

    public LogoView(Context context) {
        super(context, null);
    }

    public LogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected SigningBasket getCurrentProfile() {
        // The profile is looked up on every call rather than stored, so each call returns whatever
        // profile is current at that moment.
        return SaldoServices.getProfileManager().getCurrentProfile();
    }

    @Override
    protected LogoManager getLogoManagerSingletonInstance() {
        return SaldoServices.getLogoManager();
    }
}
