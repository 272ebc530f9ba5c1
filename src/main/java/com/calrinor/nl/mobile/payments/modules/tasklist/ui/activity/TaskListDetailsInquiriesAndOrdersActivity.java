/*
 * Detail screen listing inquiries and orders for a task item; like the other detail screens here
 * it extends BaseTaskListDetailActivity, stores factory-built arguments under "extra_bundle" and
 * passes the incoming bundle back to the same factory in createFragment.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.filter.InquiryOrderFilter;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.InquiriesAndOrdersFragmentFactory;

/**
 * Task item detail activity that shows inquiries and orders
 *
 */
public class TaskListDetailsInquiriesAndOrdersActivity extends BaseTaskListDetailActivity
{
	public static Intent newIntent(final Context context, Bundle data, final TaskItem taskListItem,
			final int totalPendingInquiries, final Intent scheduledPaymentDetailIntent,
			final InquiryOrderFilter filter)
	{
		final Intent intent = new Intent(context, TaskListDetailsInquiriesAndOrdersActivity.class);
		// Compared with the debit card request screen, the filter is the one extra input, and it
		// is packed into the same argument bundle.
		data = InquiriesAndOrdersFragmentFactory.createArguments(data, taskListItem, totalPendingInquiries,
				scheduledPaymentDetailIntent, filter);
		intent.putExtra("extra_bundle", data);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle data)
	{
		return InquiriesAndOrdersFragmentFactory.newInstance(data);
	}
}
