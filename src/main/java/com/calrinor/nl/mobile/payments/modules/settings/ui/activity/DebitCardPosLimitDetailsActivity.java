/*
 * Opens the point-of-sale limit details screen for one debit card and hosts
 * CashRegisterLimitFragment through the single-fragment base. The start intent adds the card to
 * the caller's bundle with the shared limit-details helper.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.AbstractDebitCardLimitDetailsFragment;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.CashRegisterLimitFragment;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class DebitCardPosLimitDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle bundle, DebitCard debitCard) {
        Intent intent = new Intent(context, DebitCardPosLimitDetailsActivity.class);
        // This helper is also used by the ATM limit screen, so the same argument layout is sent to
        // a different fragment here.
        intent.putExtra("extra_bundle", AbstractDebitCardLimitDetailsFragment.putDebitCardArguments(bundle, debitCard));
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle arguments) {
        return CashRegisterLimitFragment.newInstance(arguments);
    }
}
