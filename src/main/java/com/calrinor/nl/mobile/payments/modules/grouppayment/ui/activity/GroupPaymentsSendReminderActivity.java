/*
 * Activity built on SingleFragmentActivity for sending a reminder for one group payment:
 * createIntent asks GroupPaymentsSendReminderFragmentFactory to put the GroupPaymentModel with the
 * caller's arguments into the bundle stored under extra_bundle, and createFragment hands the
 * received bundle to the same factory.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.data.model.GroupPaymentModel;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsSendReminderFragmentFactory;

public class GroupPaymentsSendReminderActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, GroupPaymentModel groupPayment){

        Intent intent = new Intent(context, GroupPaymentsSendReminderActivity.class);

        Bundle fragmentArgs = GroupPaymentsSendReminderFragmentFactory.createArguments(args, groupPayment);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return GroupPaymentsSendReminderFragmentFactory.createFragment(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls the base onCreate, so the default transition is kept.
        super.onCreate(savedInstanceState);
    }

}
