/*
 * Detail screen for a task item, built from the caller's bundle, the item and the pending inquiry
 * count; its arguments come from NoSendArgumentFactory while the fragment itself comes from
 * NoSendFragmentFactory.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.NoSendFragmentFactory;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.details.NoSendArgumentFactory;

/**
 * Task list details activity
 *
 */
public class TaskListDetailsNoSendActivity extends BaseTaskListDetailActivity
{
	public static Intent newIntent(final Context context, Bundle data, final TaskItem taskListItem,
			final int totalPendingInquiries)
	{
		final Intent intent = new Intent(context, TaskListDetailsNoSendActivity.class);
		data = NoSendArgumentFactory.createArguments(data, taskListItem, totalPendingInquiries);
		intent.putExtra("extra_bundle", data);
		// With these flags, an instance already in the task is brought to the top, the screens
		// above it are removed, and it receives the intent through onNewIntent instead of being
		// recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return NoSendFragmentFactory.newInstance(data);
	}
}
