/*
 * Shows the bound-device list by plugging BoundDeviceListFragment into the shared single-fragment
 * activity base. The start intent carries a caller bundle, and getFragment turns the bundle it
 * receives into the fragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BoundDeviceListFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class BoundDeviceListActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BoundDeviceListActivity.class);
        // The caller's bundle is stored as is, null included, under the inherited EXTRA_BUNDLE
        // key.
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return BoundDeviceListFragment.newInstance(arguments);
    }
}
