/*
 * Builds the start intent for the account details menu screen and supplies its
 * AccountDetailsMenuFragment. getStartIntent has the fragment pack the extras, mutation type and
 * an optional contract into one Bundle, stored under "extra_bundle". getFragment passes a received
 * Bundle, which may be null, to the fragment's factory. The window animation is skipped both when
 * the screen opens and when it closes.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountDetailsMenuFragment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * Activity that contains the account details menus
 */
public class AccountDetailsMenuActivity extends SimpleSupportFragmentSaldoActivity {

    @NonNull
    public static Intent getStartIntent(@NonNull Context context, @Nullable Bundle extras, @NonNull MutationType mutationType, @Nullable Contract contract) {
        Intent intent = new Intent(context, AccountDetailsMenuActivity.class);
        Bundle args = AccountDetailsMenuFragment.createArguments(extras, mutationType, contract);
        intent.putExtra("extra_bundle", args);
        return intent;
    }

    @Override
    protected Fragment getFragment(@Nullable Bundle args) {
        return AccountDetailsMenuFragment.newInstance(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replace the default activity enter transition with no animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // Android applies overridePendingTransition to the transition started just before it, so
        // it must come after super.finish() to replace the exit animation.
        super.finish();
        // Replace the default activity exit transition with no animation
        overridePendingTransition(0, 0);
    }
}
