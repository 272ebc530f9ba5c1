/*
 * Shows the out-of-band switch fragment with no enter or exit animation. createIntent stores the
 * caller's bundle unchanged under "extra_bundle". createFragment builds the fragment without
 * passing any saved state.
 */
package com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.fragment.OutOfBandFragments;

public class OnboardingSwitchOutOfBandActivity extends SingleFragmentActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation ids remove the enter transition once the activity is created.
        overridePendingTransition(0, 0);
    }

    @Override protected Fragment createFragment(Bundle savedInstanceState) {
        // Passing null means a restored instance does not forward its saved state to the fragment
        // factory.
        return OutOfBandFragments.newInstance(null);
    }


    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OnboardingSwitchOutOfBandActivity.class);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

}
