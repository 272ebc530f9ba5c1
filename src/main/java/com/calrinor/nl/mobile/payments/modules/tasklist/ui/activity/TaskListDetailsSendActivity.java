/*
 * Detail screen for a task item that also carries a repeat payment intent; newIntent stores
 * factory-built arguments, and the fragment is created from the bundle createFragment receives.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.SendFragmentFactory;

/**
 * Task list details activity
 *
 */
public class TaskListDetailsSendActivity extends BaseTaskListDetailActivity
{
	public static Intent newIntent(final Context context, Bundle data, final TaskItem taskListItem,
			final int totalPendingInquiries, final Intent repeatPaymentIntent)
	{
		final Intent intent = new Intent(context, TaskListDetailsSendActivity.class);
		data = SendFragmentFactory.createArguments(data, taskListItem, totalPendingInquiries, repeatPaymentIntent);
		intent.putExtra("extra_bundle", data);
		// Same flags as the no-send screen: an existing instance is reused and everything stacked
		// above it is cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return SendFragmentFactory.newInstance(data);
	}
}
