/*
 * Builds the start intent for the screen that edits a saving target and supplies its
 * SavingTargetEditFragment. getStartIntent packs the extras, an optional contract, optional target
 * amount info, an editable flag and an optional follow-up intent into the fragment's argument
 * Bundle under "extra_bundle". Unlike the menu and search screens, it keeps the default window
 * animations.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.SavingTargetEditFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the saving target edit screen
 */
public class SavingTargetEditActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(@NonNull Context context, Bundle extras, @Nullable Contract contract, @Nullable MutationAmountInfo savingTarget, boolean editable, @Nullable Intent nextIntent) {
        Intent intent = new Intent(context, SavingTargetEditActivity.class);
        // nextIntent is only stored in the arguments and is never started by this class, so any
        // navigation to it happens after the fragment is created.
        Bundle args = SavingTargetEditFragment.createArguments(extras, contract, savingTarget, editable, nextIntent);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return SavingTargetEditFragment.newInstance(args);
    }
}
