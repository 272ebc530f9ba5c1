/*
 * Hosts the bond emission-year picker fragment on its own screen, which opens and closes without a
 * transition animation.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.BondsYearPickerFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class BondsEmissionYearPickerActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, @Nullable Integer currentYear) {
        Intent intent = new Intent(context, BondsEmissionYearPickerActivity.class);

        // currentYear may be null. The fragment builds its own arguments from it, and they travel
        // in the intent under the extra_bundle key, which the reading side must match.
        Bundle bundle = BondsYearPickerFragment.createArguments(currentYear);
        intent.putExtra("extra_bundle", bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate to turn off the opening animation; finish does the same for
        // closing.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return BondsYearPickerFragment.newInstance(bundle);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
