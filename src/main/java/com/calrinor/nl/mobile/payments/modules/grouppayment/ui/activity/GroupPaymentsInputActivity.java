/*
 * Activity built on SingleFragmentActivity for entering a group payment: createIntent has
 * GroupPaymentsInputFragmentFactory combine the caller's arguments with account details, a group
 * id, an amount, a message and an active account position into the bundle stored under
 * extra_bundle.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.data.model.common.Amount;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.data.model.AccountDetails;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.GroupPaymentsInputFragmentFactory;

public class GroupPaymentsInputActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, AccountDetails validAccounts, long groupId,
                                      Amount amount, String message, int activeAccountPosition) {
        Intent intent = new Intent(context, GroupPaymentsInputActivity.class);

        // groupId and activeAccountPosition are primitives, so only the account details, amount
        // and message can arrive here as null.
        Bundle fragmentArgs =
                GroupPaymentsInputFragmentFactory.createArguments(args, validAccounts,
                        groupId, amount, message,
                        activeAccountPosition);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {

        return GroupPaymentsInputFragmentFactory.createFragment(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class.
        super.onCreate(savedInstanceState);
    }

}
