/*
 * Lists contracts from a ContractManager in a paged ListView and returns the tapped one to the
 * calling activity. The fragment observes the manager from onViewCreated until onDestroyView.
 * loadContent, the retry button and load-more all use the same manager call, and the adapter is
 * refilled from the subclass's getContracts whenever onContractsLoaded fires. A tap sets RESULT_OK
 * with the contract under "new_selected_contract" and finishes the activity.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.payment.adapter.SelectableAccountListAdapter;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.contracts2.ContractsCallback;
import util.contract.ContractManager;
import org.koin.java.KoinJavaComponent;
import util.adapter5.PagingAdapter;
import util.inject.ViewId;

import java.util.List;

public abstract class ContractSelectionFragment extends ContentStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		PagingAdapter.LoadMoreListener, ContractsCallback {

	@ViewId(R.id.payment_select_contracts_list)
	protected ListView contractList;

	protected SelectableAccountListAdapter adapter;

	protected ContractManager contractPresenter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contractPresenter = KoinJavaComponent.get(ContractManager.class);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews();

		// Cache adapter
		if (adapter == null) {
			// Built once per fragment instance, in single- or multi-select mode as the subclass
			// decides, and filled at once from getContracts.
			adapter = new SelectableAccountListAdapter(isMultiSelect());
			onFiltersSet();
		}

		contractList.setAdapter(adapter);

		com.appdynamics.eumagent.runtime.c_2.a((AdapterView) contractList, (AdapterView.OnItemClickListener) this);

		// Apply listeners
		adapter.setLoadMoreListener(this);
		adapter.setRetryListener(this);

		// Paired with removeObserver in onDestroyView, so manager callbacks stop before the view
		// and adapter bindings go away.
		contractPresenter.addObserver(this);
	}

	protected abstract boolean isMultiSelect();

	protected abstract void initViews();

	@Override
	public void onDestroyView() {
		contractPresenter.removeObserver(this);
		super.onDestroyView();
	}

	@Override
	protected void loadContent() {
		// The load trigger for first load, retry and paging. Its return value is not used.
		contractPresenter.isAvailable();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final Intent finishActivity = new Intent();
		// The adapter item at the tapped position becomes the result extra, then the hosting
		// activity finishes.
		finishActivity.putExtra("new_selected_contract", adapter.getItem(position));
		getActivity().setResult(Activity.RESULT_OK, finishActivity);
		getActivity().finish();
	}

	protected abstract List<Contract> getContracts();

	private void onFiltersSet() {
		// The subclass decides which contracts to show. This runs on the first adapter creation
		// and on each load callback.
		final List<Contract> contracts = getContracts();
		adapter.setItems2(contracts);

		// The contract cache holds the full list: it ends at the current items, without the loading row
		if (contractPresenter.isEmpty()) {
			adapter.setMaxCount(adapter.getItems().size());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onContractsLoaded(final List<Contract> allContracts, final List<Contract> filteredContracts, final List<ContractUpdate> contractUpdates) {
		onFiltersSet();
	}

	@Override
	public void onContractsError(final ServerDataException dataException) {
		showError(new ErrorData(getActivity(), dataException));
	}

	// ------------------------------------------------------------------------------------------
	// Click listeners
	// ------------------------------------------------------------------------------------------

	@Override
	public void onClick(final View v) {
		// Only the retry button is handled. Clicks on other views do nothing.
		switch (v.getId()) {
			case R.id.btn_retry:
				loadContent();
				break;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Paging
	// ------------------------------------------------------------------------------------------

	@Override
	public void onLoadMore() {
		// Paging reuses the same manager call as the initial load.
		loadContent();
	}
}
