package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.domain.model.AccountDetails;
import com.calrinor.nl.mobile.payments.modules.payment.handling.error.PaymentErrorHandler;
import com.calrinor.nl.mobile.payments.modules.tasklist.domain.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.fragment.EditTaskItemFragmentFactory;

/**
 * Provides an activity to edit task list items
 *
 */
public class EditTaskItemActivity extends SingleFragmentActivity
{
	/**
	 * Returns an intent to start the {@link EditTaskItemActivity}
	 *
	 * @param context , Context
	 * @param data , Bundle, optional
	 * @param currentAccount , AccountDetails
	 * @param paymentErrorHandler , PaymentErrorHandler
	 * @param taskItem , TaskItem
	 * @return the Intent to start the {@link EditTaskItemActivity}
	 *
	 */
	public static Intent newIntent(final Context context, Bundle data, final AccountDetails currentAccount,
	                               final PaymentErrorHandler paymentErrorHandler, TaskItem taskItem)
	{
		final Intent intent = new Intent(context, EditTaskItemActivity.class);
		// The optional caller bundle is handed to the factory together with the account, error
		// handler and task item; the parameter is reassigned to the factory's result, which is
		// what goes into the intent.
		data = EditTaskItemFragmentFactory.createArguments(data, currentAccount, paymentErrorHandler, taskItem);
		intent.putExtra("extra_bundle", data);
		return intent;
	}

	@Override
	protected Fragment createFragment(final Bundle savedInstanceState)
	{
		// The fragment is built from the bundle this method receives.
		return EditTaskItemFragmentFactory.newInstance(savedInstanceState);
	}
}
