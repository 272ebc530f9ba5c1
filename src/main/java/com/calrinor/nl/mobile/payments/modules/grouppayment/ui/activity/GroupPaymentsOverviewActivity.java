/*
 * Activity built on SingleFragmentActivity that lists group payments and opens without a
 * transition animation; createIntent stores the caller's bundle under extra_bundle unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsOverviewFragmentFactory;

public class GroupPaymentsOverviewActivity extends SingleFragmentActivity{

    public static Intent createIntent(Context context, Bundle args){
        Intent intent = new Intent(context, GroupPaymentsOverviewActivity.class);

        intent.putExtra("extra_bundle", args);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return GroupPaymentsOverviewFragmentFactory.createFragment(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both resources disables the open animation, and since it runs on every onCreate
        // it also applies after recreation.
        overridePendingTransition(0, 0);
    }

}
