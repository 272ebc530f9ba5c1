/*
 * Activity built on SingleFragmentActivity for group payment info: createIntent stores the
 * caller's bundle under extra_bundle as is, and createFragment passes the bundle it receives to
 * GroupPaymentsInfoFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsInfoFragmentFactory;

public class GroupPaymentsInfoActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args) {

        Intent intent = new Intent(context, GroupPaymentsInfoActivity.class);

        intent.putExtra("extra_bundle", args);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return GroupPaymentsInfoFragmentFactory.createFragment(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base onCreate; no transition is overridden, so the default animation
        // plays.
        super.onCreate(savedInstanceState);
    }

}
