/*
 * Activity built on SingleFragmentActivity for sending a message about a group payment:
 * createIntent gives GroupPaymentsSendMessageFragmentFactory the caller's arguments, the
 * noPaidCount value and the GroupPaymentModel to build the extra_bundle arguments, and
 * createFragment rebuilds the fragment from the bundle it receives.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.data.model.GroupPaymentModel;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsSendMessageFragmentFactory;

public class GroupPaymentsSendMessageActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, int noPaidCount, GroupPaymentModel groupPayment){

        Intent intent = new Intent(context, GroupPaymentsSendMessageActivity.class);

        // noPaidCount passes through unchanged with no range check here, so a zero or negative
        // count reaches the factory as is.
        Bundle fragmentArgs = GroupPaymentsSendMessageFragmentFactory.createArguments(args, noPaidCount, groupPayment);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return GroupPaymentsSendMessageFragmentFactory.createFragment(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
