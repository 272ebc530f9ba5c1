/*
 * Hosts the saving amount input fragment, giving it the savings contract and the source account
 * contract.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.SavingAmountInputFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SavingInputActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Contract savingsContract, Contract sourceAccount) {
        Intent intent = new Intent(context, SavingInputActivity.class);
        // Kept null because this start intent accepts no caller extras; withContracts receives it
        // in its extras position.
        Bundle extras = null;
        // Argument order matters: the savings contract comes before the source account. Both are
        // of type Contract, so swapping them would still compile.
        intent.putExtra("extra_bundle", SavingAmountInputFragment.withContracts(extras, savingsContract, sourceAccount));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return SavingAmountInputFragment.newInstance(savedInstanceState);
    }

}
