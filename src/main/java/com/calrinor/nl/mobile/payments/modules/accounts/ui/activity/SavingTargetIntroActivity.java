/*
 * Builds the start intent for the saving target intro screen and supplies its
 * SavingTargetIntroFragment. getStartIntent has the fragment pack the extras, an optional contract
 * and an optional next intent into one Bundle stored under "extra_bundle". getFragment passes a
 * received Bundle to the fragment's factory.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.SavingTargetIntroFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the saving target intro screen
 */
public class SavingTargetIntroActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(@NonNull Context context, Bundle extras, @Nullable Contract contract, @Nullable Intent nextIntent) {
        Intent intent = new Intent(context, SavingTargetIntroActivity.class);
        // No saving target is passed at this step, only the contract and the intent to follow,
        // both of which may be null.
        Bundle args = SavingTargetIntroFragment.createArguments(extras, contract, nextIntent);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return SavingTargetIntroFragment.newInstance(args);
    }
}
