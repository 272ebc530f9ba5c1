/*
 * Hosts ConstellationInfoFragment. getStartIntent has ConstellationInfoFragment.newArguments turn
 * a ConstellationUIDetailsProvider into the bundle stored under "extra_bundle", and getFragment
 * builds the fragment from the bundle it is given, so both sides use one key layout.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.ConstellationInfoFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.provider.ConstellationUIDetailsProvider;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class AppsInfoActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, ConstellationUIDetailsProvider constellationUIDetailsProvider) {
        Intent intent = new Intent(context, AppsInfoActivity.class);
        intent.putExtra("extra_bundle", ConstellationInfoFragment.newArguments(constellationUIDetailsProvider));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return ConstellationInfoFragment.newInstance(bundle);
    }
}
