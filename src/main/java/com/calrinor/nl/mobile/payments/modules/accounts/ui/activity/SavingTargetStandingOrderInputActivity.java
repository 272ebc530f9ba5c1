/*
 * Builds the start intent for the screen where a standing order for a saving target is entered,
 * and supplies its SavingTargetStandingOrderFragment. getStartIntent has the fragment pack the
 * extras, the optional from and to contracts, the optional saving target and an optional next
 * intent into one Bundle under "extra_bundle". getFragment turns a received Bundle into the
 * fragment.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.SavingTargetStandingOrderFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the saving target standing order input screen
 */
public class SavingTargetStandingOrderInputActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(@NonNull Context context, Bundle extras,
                                        @Nullable Contract contractFrom, @Nullable Contract contractTo,
                                        @Nullable MutationAmountInfo savingTarget, @Nullable Intent nextIntent) {
        Intent intent = new Intent(context, SavingTargetStandingOrderInputActivity.class);
        // contractFrom and contractTo share the type Contract, so the compiler cannot catch them
        // being passed in the wrong order, and their position here must match createArguments.
        Bundle args = SavingTargetStandingOrderFragment.createArguments(extras, contractFrom, contractTo, savingTarget, nextIntent);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return SavingTargetStandingOrderFragment.newInstance(args);
    }
}
