/*
 * Builds the start intent for the account selection step of a saving target standing order and
 * supplies its SavingTargetStandingOrderSelectAccountFragment. getStartIntent has the fragment
 * pack the extras, the optional from contract, the optional saving target and an optional next
 * intent into one Bundle under "extra_bundle". getFragment passes a received Bundle to the
 * fragment's factory.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.SavingTargetStandingOrderSelectAccountFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the account selection for a saving target standing order
 */
public class SavingTargetStandingOrderSelectAccountActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(@NonNull Context context, Bundle extras,
                                        @Nullable Contract contractFrom,
                                        @Nullable MutationAmountInfo savingTarget, @Nullable Intent nextIntent) {
        Intent intent = new Intent(context, SavingTargetStandingOrderSelectAccountActivity.class);
        // Only contractFrom is taken here; unlike the standing order input screen, this intent
        // carries no second contract, and nextIntent is stored rather than started.
        Bundle args = SavingTargetStandingOrderSelectAccountFragment.createArguments(extras, contractFrom, savingTarget, nextIntent);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return SavingTargetStandingOrderSelectAccountFragment.newInstance(args);
    }
}
