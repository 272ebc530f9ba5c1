/*
 * Opens the geo profile details screen for one debit card. GeoProfileDetailsFragment builds the
 * arguments from the caller's bundle and the card, and it is also the fragment that getFragment
 * creates from the bundle the base class passes in.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.GeoProfileDetailsFragment;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class DebitCardGeoProfileDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, DebitCard debitCard) {
        Intent intent = new Intent(context, DebitCardGeoProfileDetailsActivity.class);
        // The value createArguments returns becomes the extra, not necessarily the caller's own
        // bundle object.
        intent.putExtra("extra_bundle", GeoProfileDetailsFragment.createArguments(bundle, debitCard));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return GeoProfileDetailsFragment.newInstance(arguments);
    }
}
