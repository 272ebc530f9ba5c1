/*
 * Builds the start intent for the text search over mutations and supplies the
 * MutationsTextSearchFragment shown on that screen. getStartIntent has the fragment turn the
 * extras and an optional contract into its argument Bundle, which is stored under "extra_bundle".
 * getFragment hands whatever Bundle it receives to the fragment's factory, and the screen opens
 * without a window animation.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.MutationsTextSearchFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the text search over the mutations
 */
public class MutationsTextSearchOverviewActivity extends SimpleSupportFragmentSaldoActivity {

    @NonNull
    public static Intent getStartIntent(@NonNull Context context, @Nullable Bundle extras, @Nullable Contract contract) {
       Intent intent = new Intent(context, MutationsTextSearchOverviewActivity.class);
        // The contract may be null, as its annotation allows, and is forwarded unchanged for the
        // fragment to handle.
        Bundle args = MutationsTextSearchFragment.createArguments(extras, contract);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return MutationsTextSearchFragment.newInstance(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace the default activity transition with no animation
        overridePendingTransition(0, 0);
    }
}
