/*
 * Hosts ProfilesOverviewFragment. getStartIntent adds a ChangeProfileOptionFlow to the caller's
 * arguments through putProfileOptionFlow and stores the result under "extra_bundle", and
 * getFragment builds the fragment from the bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.ProfilesOverviewFragment;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ChangeProfileOptionFlow;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class ProfilesOverviewActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(final Context context, final Bundle arguments, final ChangeProfileOptionFlow changeProfileOptionFlow) {
        final Intent profilesOverviewIntent = new Intent(context, ProfilesOverviewActivity.class);
        // The flow value reaches the fragment only inside the returned bundle, so
        // putProfileOptionFlow and the fragment must agree on its key.
        profilesOverviewIntent.putExtra("extra_bundle", ProfilesOverviewFragment.putProfileOptionFlow(arguments, changeProfileOptionFlow));
        return profilesOverviewIntent;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return ProfilesOverviewFragment.newInstance(bundle);
    }
}
