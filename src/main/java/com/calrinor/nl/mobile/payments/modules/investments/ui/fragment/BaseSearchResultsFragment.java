/*
 * Shows the results of a security search as a list, or an animated empty view that names the query
 * when nothing matched. showResults stores the list and query in fields, and onSaveInstanceState
 * writes them to the saved state. When both come back, onViewCreated redraws them instead of
 * calling loadContent. Tapping a row, or calling openFirstResultDetails, starts
 * SecurityDetailsActivity with the result list, a position, a screen y-coordinate and the contract
 * taken from the "extra_contract" argument.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.adapter.SecurityResultAdapter;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.appdynamics.eumagent.runtime.c_2;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import java.util.ArrayList;

import util.inject.ViewId;

public abstract class BaseSearchResultsFragment extends ContentStateFragment
{
	@ViewId(id = R.id.search_results_list)
	private ListView resultsList;

	/**
	 * Set only together with searchQuery in showResults, and restored together with it, so both
	 * are either from the same search or null.
	 */
	private ArrayList<FinancialInstrument> fmiList;
	private String searchQuery;
	/**
	 * Holds the last footer added, so a later showResults call can remove it before deciding again
	 * and footers do not pile up.
	 */
	private View footerView;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		useStateView(R.id.security_search_content_state_view);

		if(savedInstanceState != null)
		{
			fmiList = savedInstanceState.getParcelableArrayList("outstate_fmi_list");
			searchQuery = savedInstanceState.getString("outstate_search_query");
		}

		// If only one of the two keys was saved, the restore path is skipped and content is loaded
		// as on a fresh start.
		if(fmiList != null && searchQuery != null)
		{
			showResults(searchQuery, fmiList);
		}
		else
		{
			// Content loads only on a first creation, not when isRecreated reports a recreation.
			if(!isRecreated())
			{
				loadContent();
			}
		}
	}


	@Override
	protected int getLayoutId()
	{
		return R.layout.investments_search_list_fragment;
	}


	public void showResults(String searchQuery, ArrayList<FinancialInstrument> fmiList)
	{
		this.fmiList = fmiList;
		this.searchQuery = searchQuery;
		// An empty list leaves the adapter untouched: the empty layout is shown, its background
		// frame animation is started and the query is put into the message.
		if(fmiList.isEmpty())
		{
			View emptyView = setEmptyLayout(R.layout.investments_search_empty_view);
			ImageView bottleImage = (ImageView) emptyView.findViewById(R.id.investments_empty_view_image);
			TextView bottleText = (TextView) emptyView.findViewById(R.id.investments_empty_view_text);
			AnimationDrawable animation = (AnimationDrawable) bottleImage.getBackground();
			animation.start();
			bottleText.setText(getString(R.string.investments_label_searchNoResults, searchQuery));
		}
		else
		{
			showContent();
			if(resultsList.getFooterViewsCount() > 0)
			{
				if(footerView != null)
				{
					resultsList.removeFooterView(footerView);
				}
			}

			// Show the "too many results" footer for large result lists, except for product code 4311
			Contract contract = getArguments().getParcelable("extra_contract");
			// The footer is also skipped when there is no contract argument; 49 results get no
			// footer, 50 or more do, and the footer is added as not selectable.
			if(contract != null && !contract.productCode.equals("4311") && this.fmiList.size() >= 50)
			{
				footerView = getLayoutInflater().inflate(R.layout.investments_security_footer_too_many_result, resultsList, false);
				resultsList.addFooterView(footerView, null, false);
			}

			// Each call builds a new adapter from the current list, replacing the previous one.
			final SecurityResultAdapter adapter = new SecurityResultAdapter((Contract) getArguments().getParcelable("extra_contract"));
			adapter.setItems2(this.fmiList);
			resultsList.setAdapter(adapter);
			c_2.a(resultsList, new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
				{
					final int[] itemPosition = new int[2];
					view.getLocationOnScreen(itemPosition);
					// The details screen gets a copy of the list, the tapped position and the
					// row's top y on screen.
					final Intent intent = SecurityDetailsActivity.getStartIntent(getActivity(), null, new ArrayList<FinancialInstrument>(BaseSearchResultsFragment.this.fmiList),
							(Contract) getArguments().getParcelable("extra_contract"), position, itemPosition[1]);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Waits for the list's next pre-draw pass so its screen position is known, then opens details
	 * for index 0 once, passing the list's top y; fmiList must already be set by showResults.
	 */
	protected void openFirstResultDetails()
	{
		final ListView listView = (ListView) getView().findViewById(R.id.search_results_list);

		listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				listView.getViewTreeObserver().removeOnPreDrawListener(this);
				final int[] rowItemPosition = new int[2];
				listView.getLocationOnScreen(rowItemPosition);

				final Intent intent = SecurityDetailsActivity.getStartIntent(getActivity(), null, fmiList,
						(Contract) getArguments().getParcelable("extra_contract"), 0, rowItemPosition[1]);
				startActivity(intent);

				// Returning false cancels this draw pass, since the screen is being replaced.
				return false;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Null fields are left out, and onViewCreated then reads them back as null.
		if(fmiList != null)
		{
			outState.putParcelableArrayList("outstate_fmi_list", fmiList);
		}

		if(searchQuery != null)
		{
			outState.putString("outstate_search_query", searchQuery);
		}
	}

}
