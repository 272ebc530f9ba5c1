/*
 * Hosts the payment input fragment. getStartIntent packs the contract, account details, available
 * balance and the optional drafts and signing keys into one bundle via the fragment's
 * buildArguments. getFragment then creates the fragment from the bundle it is handed.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.PaymentInputFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.ArrayList;

public class PaymentInputActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, Contract contract, String accountDetailsIban, String
            accountName, long availableAmountInCents, @Nullable ArrayList<PaymentDraft> arrayList, @Nullable ArrayList<SigningKeyValue> signingKeyValues) {
        Intent intent = new Intent(context, PaymentInputActivity.class);
        // All arguments travel as one nested bundle under the key "extra_bundle". Both lists may
        // be null. The amount is a long count of cents, so 12.50 is passed as 1250.
        intent.putExtra("extra_bundle", PaymentInputFragment.buildArguments(extras, contract, accountDetailsIban, accountName, availableAmountInCents, arrayList, signingKeyValues));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return PaymentInputFragment.newInstance(savedInstanceState);
    }
}
