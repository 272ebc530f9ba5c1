/*
 * Builds the start intent for the visual search over mutations and supplies the
 * MutationsVisualSearchFragment shown on that screen. getStartIntent has the fragment pack the
 * extras, an optional contract and an optional preselected mutation item into one Bundle under
 * "extra_bundle". getFragment hands a received Bundle to the fragment's factory, and, like the
 * text search screen, this one opens with no window animation.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.MutationsVisualSearchFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the visual search over the mutations
 */
public class MutationsVisualSearchOverviewActivity extends SimpleSupportFragmentSaldoActivity {

    @NonNull
    public static Intent getStartIntent(@NonNull Context context, @Nullable Bundle extras, @Nullable Contract contract, @Nullable MutationItem selectedMutationItem) {
        Intent intent = new Intent(context, MutationsVisualSearchOverviewActivity.class);
        // Both contract and selectedMutationItem may be null, so a caller can start the search
        // with no preselected item, and both are passed on unchanged.
        Bundle args = MutationsVisualSearchFragment.createArguments(extras, contract, selectedMutationItem);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return MutationsVisualSearchFragment.newInstance(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace the default activity transition with no animation
        overridePendingTransition(0, 0);
    }
}
