/*
 * Shows the fingerprint terms screen with no open or close animation, hosting
 * FingerprintTermsFragment. The start intent stores the caller's bundle as it is.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.FingerprintTermsFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsFingerprintTermsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, SettingsFingerprintTermsActivity.class);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two zeros turn off the opening transition. The call has to follow super.onCreate to
        // replace the default animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        Bundle fragmentArguments = null;
        return FingerprintTermsFragment.newInstance(fragmentArguments);
    }

    @Override
    public void finish() {
        super.finish();
        // Zeros again after super.finish, so the screen also closes without the default exit
        // animation.
        overridePendingTransition(0, 0);
    }
}
