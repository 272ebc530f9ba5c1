/*
 * Opens the editor for a card's temporary limit. The start intent puts the debit card and the
 * chosen limit into the caller's bundle with the shared limit-edit helper. getFragment hands the
 * bundle the base class supplies to TemporaryLimitEditFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.AbstractDebitCardLimitEditFragment;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.TemporaryLimitEditFragment;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.contract.DebitCardLimit;

public class DebitCardTemporaryLimitEditActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, DebitCard debitCard, DebitCardLimit debitCardLimit) {
        Intent intent = new Intent(context, DebitCardTemporaryLimitEditActivity.class);
        // The permanent-limit editor uses the same argument packing, so any change to the helper
        // reaches both screens.
        intent.putExtra("extra_bundle", AbstractDebitCardLimitEditFragment.putLimitEditArguments(bundle, debitCard, debitCardLimit));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return TemporaryLimitEditFragment.newInstance(arguments);
    }

}
