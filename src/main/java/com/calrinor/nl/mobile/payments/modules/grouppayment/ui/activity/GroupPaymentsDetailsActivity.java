/*
 * Activity built on SingleFragmentActivity for group payment details: createIntent hands a list of
 * GroupPaymentModel items, a position and a status flag to GroupPaymentsDetailsFragmentFactory,
 * which builds the extra_bundle arguments, and createFragment lets the same factory build the
 * fragment from the received bundle.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.data.model.GroupPaymentModel;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsDetailsFragmentFactory;

import java.util.ArrayList;

public class GroupPaymentsDetailsActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, ArrayList<GroupPaymentModel> groupPayments, int groupPosition, boolean status){

        Intent intent = new Intent(context, GroupPaymentsDetailsActivity.class);

        // The position and flag pass through unchanged; any check on them is left to the factory.
        Bundle fragmentArgs = GroupPaymentsDetailsFragmentFactory.createArguments(args, groupPayments, groupPosition, status);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return GroupPaymentsDetailsFragmentFactory.createFragment(bundle);
    }

}
