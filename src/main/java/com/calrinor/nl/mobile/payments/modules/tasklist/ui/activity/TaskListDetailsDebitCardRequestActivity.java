/*
 * Detail screen for a debit card request task item: newIntent replaces the caller's bundle with
 * one the fragment factory builds from it, the item, the pending inquiry count and a scheduled
 * payment intent, and createFragment hands its bundle to that factory.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.DebitCardRequestFragmentFactory;

/**
 * Task list details activity
 *
 */
public class TaskListDetailsDebitCardRequestActivity extends BaseTaskListDetailActivity
{
	public static Intent newIntent(final Context context, Bundle data, final TaskItem taskListItem,
			final int totalPendingInquiries, final Intent scheduledPaymentDetailIntent)
	{
		final Intent intent = new Intent(context, TaskListDetailsDebitCardRequestActivity.class);
		// Reassigning the parameter leaves the caller's variable untouched; only the returned
		// bundle is stored.
		data = DebitCardRequestFragmentFactory.createArguments(data, taskListItem, totalPendingInquiries,
				scheduledPaymentDetailIntent);
		intent.putExtra("extra_bundle", data);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return DebitCardRequestFragmentFactory.newInstance(data);
	}
}
