/*
 * Hosts the origin account selection fragment, starting it with the current contract and the
 * selectSavingsAccounts flag.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.SelectOriginAccountFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentSelectOriginAccountActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, Contract contract, boolean selectSavingsAccounts) {
        Intent intent = new Intent(context, PaymentSelectOriginAccountActivity.class);
        // The caller's extras, the contract and the flag are merged by
        // SelectOriginAccountFragment.buildArguments into the single bundle stored under
        // "extra_bundle".
        intent.putExtra("extra_bundle", SelectOriginAccountFragment.buildArguments(extras, contract, selectSavingsAccounts));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // The fragment is built from the bundle passed to getFragment, not read from the intent
        // here.
        return SelectOriginAccountFragment.newInstance(savedInstanceState);
    }

}
