/*
 * Hosts the savings account selection fragment and starts it with a contract only. Unlike most
 * hosts in this package, it takes no caller extras.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.SavingAccountSelectionFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SavingAccountSelectionActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Contract contract) {
        Intent intent = new Intent(context, SavingAccountSelectionActivity.class);
        // No caller extras are taken, so null is passed where the other activities pass their
        // extras bundle.
        intent.putExtra("extra_bundle", SavingAccountSelectionFragment.buildArguments(null, contract));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        // The fragment is created through its newInstance factory from the bundle handed to this
        // method.
        return SavingAccountSelectionFragment.newInstance(savedInstanceState);
    }

}
