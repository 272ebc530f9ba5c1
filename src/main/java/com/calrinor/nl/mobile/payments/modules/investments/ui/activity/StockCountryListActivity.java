/*
 * Opens the country list fragment in an activity that needs no input from the caller.
 * getStartIntent starts from an empty bundle, lets CountryListFragment.ensureBundle prepare it,
 * and stores the result under "extra_bundle". getFragment creates the fragment from a bundle.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.CountryListFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * An activity to display a list of countries for stock investments.
 */
public class StockCountryListActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, StockCountryListActivity.class);
        Bundle bundle = new Bundle();
        // The returned bundle is the one stored, so whatever ensureBundle returns reaches the
        // intent, not necessarily the empty bundle passed in.
        bundle = CountryListFragment.ensureBundle(bundle);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return CountryListFragment.newInstance(bundle);
    }

}
