/*
 * Hosts one in-app alert fragment full screen. createIntent turns the alert id into fragment
 * arguments stored under the "extra_bundle" extra, and createFragment passes the saved state to
 * InAppAlertFragments to build the fragment.
 */
package com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.fragment.InAppAlertFragments;

public class InAppFullscreenAlertActivity extends SingleFragmentActivity {

    @Override protected Fragment createFragment(Bundle savedInstanceState) {
        return InAppAlertFragments.newInstance(savedInstanceState);
    }

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, InAppFullscreenAlertActivity.class);
        // The id only reaches the fragment through this bundle, so callers must start the activity
        // with this intent for the alert to know which id to show.
        intent.putExtra("extra_bundle", InAppAlertFragments.createArguments(id));
        return intent;
    }

}
