/*
 * Hosts the tour screen in an activity. A start intent nests the caller's arguments as one Bundle
 * extra, and the activity creates a TourFragment with the arguments it is given.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class TourActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle arguments) {
        Intent intent = new Intent(context, TourActivity.class);
        // The whole arguments Bundle is stored under this single key rather than copied field by
        // field into the intent.
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return TourFragment.newInstance(arguments);
    }
}
