/*
 * Splash step that builds the entry intent, passing on the launching intent's data URI.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.ui.activity.AbstractSplashActivity;

import org.koin.java.KoinJavaComponent;
import util.manager.AccountStore;

public class IdealSplashActivity extends AbstractSplashActivity {

    @Override
    protected Intent getNextIntent() {
        final Uri dataUrl = getIntent().getData();
        // The URI is read first, and then a null profile is passed to the account store before the
        // entry intent is built.
        KoinJavaComponent.get(AccountStore.class).addAccount((UserProfile) null);

        // A null bundle means the "extra_bundle" extra is null, so the entry screen relies on the
        // data URI set next.
        final Intent i = IdealEntryActivity.getStartIntent(this, null);
        i.setData(dataUrl);
        return i;
    }
}
