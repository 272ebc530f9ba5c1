/*
 * Hosts the option expiration-date picker fragment and passes it the option details it needs; the
 * screen opens and closes without a transition animation.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.ExpirationDatePickerFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import util.investments.filters.OptionDetails;

public class OptionExpirationDatePickerActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(Context context
            , @NonNull OptionDetails optionDetails) {
        Intent intent = new Intent(context, OptionExpirationDatePickerActivity.class);
        // The fragment wraps the option details into its argument Bundle, which the intent carries
        // under the extra_bundle key.
        Bundle wrapperBundle = ExpirationDatePickerFragment.createArguments(optionDetails);
        intent.putExtra("extra_bundle", wrapperBundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate to turn off the opening animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return ExpirationDatePickerFragment.newInstance(bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish so that the closing animation is turned off too.
        overridePendingTransition(0, 0);
    }
}
