/*
 * Opens the editor for a card's permanent limit. The start intent uses the shared limit-edit
 * helper to put the debit card and the limit being edited into the caller's bundle. getFragment
 * then wraps the bundle the base class hands it in PermanentLimitEditFragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.AbstractDebitCardLimitEditFragment;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.PermanentLimitEditFragment;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.contract.DebitCardLimit;

public class DebitCardPermanentLimitEditActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, DebitCard debitCard, DebitCardLimit debitCardLimit) {
        Intent intent = new Intent(context, DebitCardPermanentLimitEditActivity.class);
        // The temporary-limit editor packs its arguments with this same helper. Only the fragment
        // created in getFragment tells the two screens apart.
        intent.putExtra("extra_bundle", AbstractDebitCardLimitEditFragment.putLimitEditArguments(bundle, debitCard, debitCardLimit));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return PermanentLimitEditFragment.newInstance(arguments);
    }
}
