package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.callback.TaskListCallback;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.CardLimitFragments;

/**
 * Activity that handles the flow for Card Limit. It simply creates the first fragment
 *
 */
public class TaskListSendCardLimitActivity extends BaseTaskListDetailActivity {

	/**
	 * Builds the first screen of the card limit flow from the arguments bundle that createIntent
	 * stores under "extra_bundle".
	 */
	@Override
	protected Fragment createFirstFragment(Bundle bundle) {
		return CardLimitFragments.newInstance(bundle);
	}

	/**
	 * Convenience method for creating the Intent to start this Activity
	 */
	public static Intent createIntent(Context context, Bundle flowData, TaskItem item,
			int taskPosition, TaskListCallback taskListCallback)
	{
		Intent intent = new Intent(context, TaskListSendCardLimitActivity.class);
		// All arguments travel in one bundle extra, built by CardLimitFragments so that it matches
		// what newInstance reads back.
		intent.putExtra("extra_bundle", CardLimitFragments.createArguments(flowData, item, taskPosition, taskListCallback));
		// CLEAR_TOP with SINGLE_TOP reuses a running instance of this activity and removes
		// anything above it, instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}
}
