/*
 * Opens the order status list for one contract and hands the contract to the list fragment through
 * the intent.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.OrderStatusListFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class OrderStatusListActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(@NonNull Context context, @NonNull Contract contract) {
        Intent intent = new Intent(context, OrderStatusListActivity.class);
        // Both context and contract are marked non-null; the fragment packs the contract into the
        // Bundle stored under extra_bundle.
        Bundle bundle = OrderStatusListFragment.createArguments(contract);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        // Creates the list fragment from the Bundle it is given.
        return OrderStatusListFragment.newInstance(bundle);
    }
}
