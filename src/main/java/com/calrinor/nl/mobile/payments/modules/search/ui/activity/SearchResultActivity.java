package com.calrinor.nl.mobile.payments.modules.search.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.search.ui.fragment.SearchResultFragmentFactory;

/**
 * This activity displays the search result.
 *
 */
public class SearchResultActivity extends SingleFragmentActivity
{

	/**
	 * Returns the intent that is used to start the activity.
	 * 
	 * @param context
	 * @param searchTerm
	 * @return
	 */
	public static Intent newIntent(
			final Context context,
			final String searchTerm)
	{
		final Intent intent = new Intent(context, SearchResultActivity.class);
		// A null base bundle is used, so the arguments hold only what the factory derives from the
		// search term.
		final Bundle data = SearchResultFragmentFactory.createArguments(null, searchTerm);
		// Fragment arguments travel under "extra_bundle", the same key every activity here uses.
		intent.putExtra("extra_bundle", data);
		return intent;
	}

	@Override
	protected Fragment createFragment(
			final Bundle savedInstanceState)
	{
		// Goes through a protected method so a subclass can supply a different result fragment.
		return buildResultFragment(savedInstanceState);
	}

	/**
	 * Creates the result fragment.
	 * 
	 * @param savedInstanceState
	 * @return
	 */
	protected SearchResultFragmentFactory buildResultFragment(
			final Bundle savedInstanceState)
	{
		return SearchResultFragmentFactory.newInstance(savedInstanceState);
	}

	@Override
	protected void onCreate(
			final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
