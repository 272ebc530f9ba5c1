/*
 * Opens the search screen: newIntent builds a plain explicit intent with no extras, and
 * createFragment hosts the search fragment.
 */
package com.calrinor.nl.mobile.payments.modules.search.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.search.ui.fragment.SearchFragmentFactory;

public class SearchActivity extends SingleFragmentActivity
{
	public static Intent newIntent(
			final Context context)
	{
		return new Intent(context, SearchActivity.class);
	}

	@Override
	protected Fragment createFragment(
			final Bundle savedInstanceState)
	{
		// The saved-state bundle is ignored because the factory takes no arguments.
		return SearchFragmentFactory.newInstance();
	}
}
