package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.RefundDirectDebitFragments;

/**
 * Activity that handles the flow for Direct Debt Refund. It simply creates the first fragment
 *
 */
public class TaskListSendRefundDirectDebitActivity extends BaseTaskListDetailActivity {

    @Override
    protected Fragment createFirstFragment(Bundle bundle) {
        // Builds the first screen of the refund flow from the arguments bundle that createIntent
        // stores under "extra_bundle".
        return RefundDirectDebitFragments.newInstance(bundle);
    }

    /**
     * Convenience method for creating the Intent to start this Activity
     */
    public static Intent createIntent(Context context, Bundle flowData, TaskItem item,
                                      int taskPosition, Intent taskListCallbackIntent)
    {
        Intent intent = new Intent(context, TaskListSendRefundDirectDebitActivity.class);
        // The callback is passed as an Intent and packed with the other arguments into one bundle
        // extra.
        intent.putExtra("extra_bundle", RefundDirectDebitFragments.createArguments(flowData, item, taskPosition, taskListCallbackIntent));
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of this activity and drops the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
