/*
 * Opens the ATM limit details screen for one debit card. The start intent adds the card to the
 * caller's bundle through the shared limit-details argument helper. The base class later calls
 * getFragment with a bundle, and that bundle becomes the arguments of AtmLimitFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.AbstractDebitCardLimitDetailsFragment;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.AtmLimitFragment;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class DebitCardAtmLimitDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, DebitCard debitCard) {
        Intent intent = new Intent(context, DebitCardAtmLimitDetailsActivity.class);
        // The helper's return value is stored, so the extra is whatever bundle it fills or
        // creates, with the card added.
        intent.putExtra("extra_bundle", AbstractDebitCardLimitDetailsFragment.putDebitCardArguments(bundle, debitCard));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return AtmLimitFragment.newInstance(arguments);
    }
}
