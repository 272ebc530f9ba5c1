/*
 * Starts the investment task flow. createIntent packs the flow data, task item, task position and
 * callback intent into one argument bundle under the "extra_bundle" extra, and createFirstFragment
 * turns a bundle into the opening fragment of the flow.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.InvestmentFragments;

/**
 * Activity that handles the flow for Investment. It simply creates the first fragment
 *
 */
public class TaskListSendInvestmentActivity extends BaseTaskListDetailActivity {

    @Override
    protected Fragment createFirstFragment(Bundle bundle) {
        return InvestmentFragments.newInstance(bundle);
    }

    /**
     * Convenience method for creating the Intent to start this Activity
     */
    public static Intent createIntent(Context context, Bundle flowData, TaskItem item,
                                      int taskPosition, Intent taskListCallbackIntent)
    {
        Intent intent = new Intent(context, TaskListSendInvestmentActivity.class);
        intent.putExtra("extra_bundle", InvestmentFragments.createArguments(flowData, item, taskPosition, taskListCallbackIntent));
        // Together, CLEAR_TOP and SINGLE_TOP mean that if this activity is already in the task,
        // the activities above it are finished and the existing instance receives the new intent
        // instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
