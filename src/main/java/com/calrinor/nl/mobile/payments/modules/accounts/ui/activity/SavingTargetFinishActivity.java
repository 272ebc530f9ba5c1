/*
 * Builds the start intent for the saving target finish screen and supplies its
 * SavingTargetFinishFragment. getStartIntent has the fragment pack the extras, the optional source
 * contract, the optional saving target and an optional next intent into one Bundle under
 * "extra_bundle". getFragment turns a received Bundle into the fragment, and because no transition
 * override is made, the default animations apply.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.SavingTargetFinishFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the saving target finish screen
 */
public class SavingTargetFinishActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(@NonNull Context context, Bundle extras, @Nullable Contract contractFrom, @Nullable MutationAmountInfo savingTarget, @Nullable Intent nextIntent) {
        Intent intent = new Intent(context, SavingTargetFinishActivity.class);
        // Unlike the edit screen, no editable flag is passed, and the fragment's createArguments
        // alone decides how these values are keyed.
        Bundle args = SavingTargetFinishFragment.createArguments(extras, contractFrom, savingTarget, nextIntent);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return SavingTargetFinishFragment.newInstance(args);
    }
}
