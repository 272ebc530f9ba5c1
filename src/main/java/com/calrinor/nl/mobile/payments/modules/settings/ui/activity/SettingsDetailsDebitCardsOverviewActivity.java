/*
 * Opens the debit cards overview and hosts DebitCardsOverviewFragment. The start intent nests a
 * settings intent in the arguments. The fragment's nested Factory builds those arguments and also
 * creates the fragment in getFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.DebitCardsOverviewFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class SettingsDetailsDebitCardsOverviewActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Intent settingsIntent) {
        Intent intent = new Intent(context, SettingsDetailsDebitCardsOverviewActivity.class);
        // The arguments builder is handed null and places the settings intent inside a
        // bundle. The bundle it returns becomes the extra.
        Bundle arguments = null;
        // buildArgs is handed a null bundle, so only its return value carries the settings intent.
        arguments = DebitCardsOverviewFragment.Factory.buildArgs(arguments, settingsIntent);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        // The fragment is created through the same Factory that built the arguments, from the
        // bundle the base class supplies.
        return DebitCardsOverviewFragment.Factory.newInstance(arguments);
    }
}
