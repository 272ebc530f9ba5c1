/*
 * Activity built on SingleFragmentActivity for choosing an account, whose only work is handing the
 * bundle the base class supplies to GroupPaymentsSelectAccountFragmentFactory; onCreate adds
 * nothing.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsSelectAccountFragmentFactory;

public class GroupPaymentsSelectAccountActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return GroupPaymentsSelectAccountFragmentFactory.createFragment(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
