/*
 * Shows the security search fragment in its own activity. getStartIntent has
 * SecuritySearchFragment2.buildArguments combine the caller's bundle with the contract and the
 * investment item, and stores the result under "extra_bundle". getFragment creates the fragment
 * from a bundle through newInstance. Unlike the details activities, it opens no Koin scope and
 * keeps the default transitions.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.SecuritySearchFragment2;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.model2.InvestmentItem;

/**
 * An activity to search and list investment securities.
 */
public class SecuritySearchActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(Context context, Bundle bundle, Contract contract, InvestmentItem argumentItem) {
        Intent intent = new Intent(context, SecuritySearchActivity.class);

        Bundle arguments = SecuritySearchFragment2.buildArguments(bundle, contract, argumentItem);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return SecuritySearchFragment2.newInstance(bundle);
    }
}
