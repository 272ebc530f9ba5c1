/*
 * Hosts the daily-limit step of registration. getStartIntent stores the caller's bundle as-is
 * under "extra_bundle", and getFragment creates a RegisterDailyLimitFragment from the bundle it
 * receives.
 */
package com.calrinor.nl.mobile.payments.modules.registration.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.dailylimit.RegisterDailyLimitFragment;

public class RegisterSetDailyLimitActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RegisterSetDailyLimitActivity.class);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return RegisterDailyLimitFragment.newInstance(bundle);
    }
}
