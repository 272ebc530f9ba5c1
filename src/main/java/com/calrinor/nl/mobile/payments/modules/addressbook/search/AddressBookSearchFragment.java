/*
 * Filters a contact list passed in through the arguments and shows the matches. A tapped contact
 * is either returned to the caller or opened in details. Each text change calls loadContent, which
 * gives the stored contacts and the current query to the AddressBookSearcher; its callback
 * switches between content and an empty state. If a details screen opened with request code 1
 * finishes with RESULT_OK, this screen passes that result on and finishes.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.addressbook.details.AddressBookDetailsFragment;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.component.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import util.callback7.TaskCallback;
import util.inject.ViewId;
import util.handler.FragmentTaskHandler;

public class AddressBookSearchFragment extends ContentStateFragment implements AdapterView.OnItemClickListener {

	@ViewId(id = R.id.address_book_search)
	private EditText searchField;
	@ViewId(id = R.id.address_book_list)
	private ListView listView;

	private List<AddressBookContact> items;
	private AddressBookSearchAdapter adapter;
	private boolean selectMode;
	private AddressBookSearcher searcher;

	public static AddressBookSearchFragment newInstance(Bundle bundle) {
		AddressBookSearchFragment backupFragment = new AddressBookSearchFragment();
		backupFragment.setArguments(bundle);
		return backupFragment;
	}

	/**
	 * The keys must match the ones read in onCreate.
	 */
	public static Bundle createArguments(ArrayList<AddressBookContact> contacts, boolean selectMode){
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("address_book_list", contacts);
		bundle.putBoolean("select_mode", selectMode);

		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The searcher is created only while it is still null.
		if (searcher == null) {
			searcher = new DefaultAddressBookSearcher();
		}

		// getArguments() is used without a null check, so arguments must be set, as newInstance
		// does.
		items = getArguments().getParcelableArrayList("address_book_list");
		selectMode = getArguments().getBoolean("select_mode");
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		useStateView(R.id.address_book_overview_root);

		// The adapter outlives view recreation and is attached to the new ListView with its last
		// items still in place.
		if (adapter == null) {
			adapter = new AddressBookSearchAdapter();
		}
		listView.setAdapter(adapter);
		com.appdynamics.eumagent.runtime.c_2.a(listView, this);

		// Every edit, including clearing the field, starts a new search.
		searchField.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				AddressBookSearchFragment.this.loadContent();
			}
		});

	}

	@Override
	protected void loadContent() {
		super.loadContent();

		// The callback is wrapped in a FragmentTaskHandler tied to this fragment and passed to the
		// searcher as its result handler.
		FragmentTaskHandler<List<AddressBookContact>> azeSearchCallback = new FragmentTaskHandler<List<AddressBookContact>>(this,
				new TaskCallback<List<AddressBookContact>>() {

					@Override
					public void onError(ServerDataException exception) {
						AddressBookSearchFragment.this.showResults(null);
					}

					@Override
					public void onResult(List<AddressBookContact> value) {
						// An empty match list goes through showResults. A non-empty list shows
						// content and replaces the adapter's items.
						if (value.size() == 0) {
							AddressBookSearchFragment.this.showResults(value);
						} else {
							AddressBookSearchFragment.this.showContent();
							AddressBookSearchFragment.this.adapter.setItems2(value);
						}
					}
				});
		searcher.search(items, searchField.getText().toString(), azeSearchCallback);
	}

	/**
	 * With an empty query, null shows the plain no-results state and a list is shown as content.
	 * With any query text, the formatted no-results message naming the query is shown whatever the
	 * contacts are. Example: an error for "ab" shows that message; an empty result for an empty
	 * query shows an empty list.
	 */
	private void showResults(List<AddressBookContact> contacts) {
		if (searchField.getText().toString().isEmpty()) {
			if (contacts == null) {
				this.showEmpty(R.drawable.core_empty_search_anim, R.string.core_label_noResults, true);
			} else {
				AddressBookSearchFragment.this.showContent();
				AddressBookSearchFragment.this.adapter.setItems2(contacts);
			}
		} else {
			this.showEmpty(R.drawable.core_empty_search_anim, getString(R.string.core_label_noResults_format, searchField.getText().toString()), true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards the details screen's OK result, data included, to this activity's caller and
		// closes the search screen.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			getActivity().setResult(resultCode, data);
			getActivity().finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		AddressBookContact contact = adapter.getItem(position);

		// In select mode the contact goes back under "selected_address_book" with RESULT_OK.
		// Otherwise details open with request code 1, which onActivityResult checks.
		if(selectMode){
			Intent result = new Intent();
			result.putExtra("selected_address_book", contact);
			getActivity().setResult(Activity.RESULT_OK, result);
			getActivity().finish();
		} else {
			Bundle b = AddressBookDetailsFragment.createArguments(contact);

			Intent intent = AddressBookDetailsActivity.getStartIntent(getActivity(),b);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.address_book_search_fragment;
	}
}
