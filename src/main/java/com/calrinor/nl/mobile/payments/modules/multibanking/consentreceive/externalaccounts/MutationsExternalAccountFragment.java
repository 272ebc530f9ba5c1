/*
 * Shows one external bank account: a header with name, provider, IBAN, and either a balance or a
 * status icon, above a swipe-refreshable, sectioned, paged list of its mutations inside a pager.
 * Loading waits until the pager selects this fragment's position, then runs through loadContent.
 * loadContent's branch comes from the presenter's LoadingState, which refresh, load-more, retry,
 * deselect and the task results all set. Results arrive through a FragmentTaskHandler at onResult
 * or onError. A long press on the header copies the IBAN. reload opens the external bank link in a
 * browser to renew consent.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.AccountSectionAdapter;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.SectionHeader;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.MutationPage;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AdapterStateFragment;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;
import util.consentflow.ExternalBankAuthUseCase;
import util.callback3.Reloadable;
import util.callback5.ItemSelector;
import util.callback5.LayoutMetrics;
import util.callback5.Toggleable;
import util.callback5.ViewProvider;
import org.koin.java.KoinJavaComponent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiConsumer;
import util.inject.ViewId;
import util.itemcache.ItemStoreView;
import util.adapter5.PagingAdapter;
import util.snackbar.IbanCopier;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;

import java.util.List;

/**
 * The fragment is its own listener for header clicks and long clicks, list item clicks, swipe
 * refresh, paging and task results, so each callback below is wired to this instance in
 * onViewCreated, by the adapter or by the task handler.
 */
public class MutationsExternalAccountFragment extends AdapterStateFragment
		implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener,
			SwipeRefreshLayout.OnRefreshListener, Reloadable, PagingAdapter.LoadMoreListener,
			TaskCallback<MutationPage>, LayoutMetrics, Toggleable {

	@ViewId(id = R.id.external_account_header_bar)
	private View headerBar;
	@ViewId(id = R.id.multibanking_external_account_name)
	private TextView accountNameView;
	@ViewId(id = R.id.multibanking_external_account_balance)
	private TextSwitcher balanceSwitcher;
	@ViewId(id = R.id.multibanking_external_account_provider)
	private TextView providerView;
	@ViewId(id = R.id.multibanking_external_account_number)
	private TextView accountNumberView;
	@ViewId(id = R.id.multibanking_no_balance_image)
	private ImageView noBalanceImage;
	@ViewId(id = R.id.mutations_external_refresh)
	private FixedSwipeRefreshLayout refreshLayout;
	@ViewId(id = R.id.mutations_external_list)
	private ListView mutationsList;

	/**
	 * Comes from saved state first and from the arguments second; the presenter, the header
	 * binding, the long-press copy and reload all read it.
	 */
	private Transaction externalAccount;
	private MutationsListAdapter adapter;
	/**
	 * Taken from the last non-empty page and passed to subscribeMutation when paging; an empty
	 * value means no further page is expected.
	 */
	private String nextPageKey;
	/**
	 * Its LoadingState picks the branch in loadContent; it is built once per fragment instance, so
	 * it and its state survive view recreation.
	 */
	private MutationsExternalAccountFragmentPresenter presenter;
	// Flag to specify if the fragment has started loading content with animations.
	private boolean animationStarted = false;
	/**
	 * Holds one inner composite per pending reload, so onDestroyView can dispose any reload still
	 * waiting for the bank link.
	 */
	private final CompositeDisposable reloadDisposables = new CompositeDisposable();

	/**
	 * Creates a new instance of this class.
	 *
	 * @param arguments the fragment arguments
	 * @param externalAccount the external account to use
	 * @param animate true to delay loading the content
	 * @param position the position of the fragment
	 * @param pagerTag the tag of the pager
	 * @return a new instance
	 */
	public static MutationsExternalAccountFragment newInstance(final Bundle arguments, final Transaction externalAccount,
			final boolean animate, final int position, final String pagerTag) {
		final MutationsExternalAccountFragment instance = new MutationsExternalAccountFragment();

		Bundle params;

		// A non-null bundle from the caller is written into directly rather than copied, so the
		// caller's bundle also gains the four keys below.
		if (arguments == null) {
			params = new Bundle();
		} else {
			params = arguments;
		}

		params.putParcelable("param_extra_external_account", externalAccount);
		params.putBoolean("param_extra_animate", animate);
		params.putInt("param_pager_position", position);
		params.putString("param_pager_tag", pagerTag);

		instance.setArguments(params);
		return instance;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		useStateView(R.id.mutations_external_content_root);

		// The adapter outlives view recreation, so loaded items stay on screen; the load-more
		// listener is set again for each new view.
		if (this.adapter == null) {
			this.adapter = new MutationsListAdapter();
		}

		this.adapter.setLoadMoreListener(this);

		c_2.a(this.headerBar, this);
		this.headerBar.setOnLongClickListener(this);

		// Saved state is read before the arguments, so the account stored by onSaveInstanceState
		// wins after recreation.
		if (savedInstanceState != null) {
			this.externalAccount = savedInstanceState.getParcelable("param_extra_external_account");
		}

		if (this.externalAccount == null) {
			this.externalAccount = getArguments().getParcelable("param_extra_external_account");
		}

		// The presenter must exist before bindAccountDetails, which asks it for the status icon;
		// it is built from the account resolved just above.
		if (this.presenter == null) {
			this.presenter = new ExternalAccountMutationsPresenter(KoinJavaComponent.get(ItemStoreView.class),
					this.externalAccount, KoinJavaComponent.get(ExternalBankAuthUseCase.class));
		}

		this.refreshLayout.setOnRefreshListener(this);
		// Swipe refresh can start from both the empty-state view and the list.
		this.refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.mutations_external_list);

		// Resetting the flag lets onSelected start loading again for this new view.
		this.animationStarted = false;
		bindAccountDetails();

		this.mutationsList.setAdapter(this.adapter);
		// The cast selects the item click overload.
		c_2.a(this.mutationsList, (AdapterView.OnItemClickListener) this);

		// Nothing loads here directly; loading starts only when the pager has this position
		// selected.
		loadWhenPagerReady();
	}

	@Override
	public PagingAdapter<?> getAdapter() {
		return this.adapter;
	}

	private void bindAccountDetails() {
		ExternalAccountFormatter formatter = new ExternalAccountFormatter();

		this.accountNameView.setText(this.externalAccount.getValueDate());
		this.providerView.setText(this.externalAccount.getCounterparty());
		this.accountNumberView.setText(formatter.formatIban(this.externalAccount));

		CharSequence balance = formatter.formatDescription(this.externalAccount);
		// A null or empty formatted balance hides the text switcher and shows the presenter's
		// status icon instead.
		if (!TextUtils.isEmpty(balance)) {
			this.noBalanceImage.setVisibility(View.GONE);
			this.balanceSwitcher.setVisibility(View.VISIBLE);
			this.balanceSwitcher.setText(balance);
		} else {
			this.noBalanceImage.setVisibility(View.VISIBLE);
			this.balanceSwitcher.setVisibility(View.GONE);
			this.noBalanceImage.setImageResource(this.presenter.getStatusIcon());
		}
	}

	private void loadWithAnimation() {
		// The flag is set before either branch, so an onSelected that arrives during the 600 ms
		// delay does not start a second load.
		this.animationStarted = true;

		// The delay applies only when the animate argument is true and the fragment is not
		// recreated. The posted task loads only if the fragment is still visible when it runs.
		if (getArguments().getBoolean("param_extra_animate", false) && !isRecreated()) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isVisible()) {
						MutationsExternalAccountFragment.this.loadContent();
					}
				}
			 }, 600);
		} else {
			loadContent();
		}
	}

	/**
	 * If this fragment's pager exists, then get the position and the current item of the pager.
	 * If the position is the current item, then load this content, otherwise register with the
	 * pager for this position.
	 */
	private void loadWhenPagerReady() {
		final Fragment parentFragment = getFragmentManager().findFragmentByTag(getArguments().getString("param_pager_tag"));
		// Without a pager fragment under the tag, nothing loads until onSelected is called.
		if (parentFragment == null) {
			return;
		}

		final ItemSelector itemSelector = (ItemSelector) parentFragment;
		final int position = getArguments().getInt("param_pager_position");

		// Example: the pager's selected index is 2. If this position is 2, loading starts now. If
		// it is 3, the fragment registers for position 3, and a later onSelected starts loading.
		if (itemSelector.getSelectedIndex() == position) {
			loadWithAnimation();
		} else {
			itemSelector.select(position, this);
		}
	}

	@Override
	protected void loadContent() {
		FragmentTaskHandler<MutationPage> taskHandler = new FragmentTaskHandler<>(this, this);

		switch (this.presenter.getLoadingState()) {
		case PAGING:
			this.presenter.subscribeMutation(taskHandler, this.nextPageKey);
			break;
		// These states load nothing; refresh, load-more, retry or deselect must change the state
		// before another fetch happens.
		case ERROR:
		case EMPTY:
			break;
		case CONSENT_EXPIRED:
			this.showEmpty(R.drawable.core_view_errormessage, R.string.multiBanking_content_renewConsent);
			// Replacing the list and empty view with -1 removes them from the swipeable children
			// set in onViewCreated.
			this.refreshLayout.setSwipeableChildren(-1);
			break;
		case COMPLETE:
			this.presenter.subscribeAccountMutation(taskHandler, this.externalAccount, false);
			break;
		// Covers LOADING, REFRESHING and every other state: the full loading view shows only when
		// the list is empty, then the account mutations are fetched with true.
		default:
			showLoadingIfEmpty();
			this.presenter.subscribeAccountMutation(taskHandler, this.externalAccount, true);
			break;
		}
	}

	private void showLoadingIfEmpty() {
		// With items on screen, a refresh keeps the list visible under the swipe spinner. With an
		// empty list, that spinner is stopped and the full loading view replaces it.
		if (this.adapter.isEmpty()) {
			this.refreshLayout.setRefreshing(false);
			showLoading();
			this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.LOADING);
		}
	}

	@Override
	public void onResult(final MutationPage page) {
		this.refreshLayout.setRefreshing(false);
		showContent();

		List<Mutation> mutations = page.getMutations();
		if (!mutations.isEmpty()) {
			AccountSectionAdapter accountSectionAdapter = new AccountSectionAdapter();
			accountSectionAdapter.items = page.getMutations();
			// Existing items are cleared first, so the list then holds only the sections grouped
			// from this page.
			this.adapter.clearItems();
			List<Section<SectionHeader, Mutation>> sections = accountSectionAdapter.group();
			adapter.setSections(sections);
			// The key comes from page.getCurrency(). Example: a page grouped into 3 sections with
			// an empty key sets the adapter's max count to 3.
			this.nextPageKey = page.getCurrency();

			if (TextUtils.isEmpty(this.nextPageKey)) {
				adapter.setMaxCount(sections.size());
			}

			this.adapter.notifyDataSetChanged();
			this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.COMPLETE);
		} else if (page.getMutations().isEmpty() && this.adapter.isEmpty()) {
			this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.EMPTY);
			showEmpty(R.drawable.accountdetail_view_transactionsexternalemptystate, R.string.accounts_content_noTransactions);
		}
	}

	@Override
	public void onError(final ServerDataException error) {
		this.refreshLayout.setRefreshing(false);
		// While the state is ERROR, loadContent does nothing until something resets the state.
		this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.ERROR);

		// The error view replaces only an empty list; with items on screen, the only visible
		// change is the stopped spinner.
		if (this.adapter.getCount() <= 0) {
			ServerDataException finalError;

			// A SERVER error is shown as a NETWORK error; every other type is shown as received.
			if (error.type == IceException.IceExceptionType.SERVER) {
				finalError = new ServerDataException(IceException.IceExceptionType.NETWORK);
			} else {
				finalError = error;
			}

			this.showError(new ErrorData(this.getActivity(), finalError));
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		savedInstanceState.putParcelable("param_extra_external_account", this.externalAccount);
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Disposes any reload whose bank-link callback has not yet run, so that callback cannot
		// touch a destroyed view.
		this.reloadDisposables.clear();
		super.onDestroyView();
	}

	@Override
	public void onSelected() {
		// The flag is set in loadWithAnimation, so onSelected triggers at most one load per view.
		if (!this.animationStarted) {
			loadWithAnimation();
		}
	}

	@Override
	public void onDeselected() {
		// Resetting to LOADING makes the next loadContent take the default branch and fetch the
		// account mutations again.
		this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.LOADING);
	}

	@Override
	public void onLoadMore() {
		// PAGING sends the stored nextPageKey to subscribeMutation.
		this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.PAGING);
		loadContent();
	}

	@Override
	public void onRefresh() {
		// No need to remove current elements of the list
		this.refreshLayout.setRefreshing(true);
		// REFRESHING falls into loadContent's default branch; the current items stay until
		// onResult replaces them.
		this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.REFRESHING);
		this.loadContent();
	}

	@Override
	public void onRetry() {
		// LOADING is set before super.onRetry, so any loadContent it triggers takes the default
		// branch rather than the ERROR no-op.
		this.presenter.setLoadingState(MutationsExternalAccountFragmentPresenter.LoadingState.LOADING);
		super.onRetry();
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.external_account_header_bar:
			// Tapping the header bar closes the hosting activity.
			this.getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		int headerCount = this.mutationsList.getHeaderViewsCount();
		// Positions include list header views, so taps on those are ignored and the rest are
		// shifted into adapter indices.
		if (position < headerCount) {
			return;
		}
		Mutation mutation = (Mutation) this.adapter.getItem2(position - headerCount);
		if (mutation != null) {
			final ViewProvider pager = findPagerParent();
			// Example: a row with top 120, a header bar 200 high and a pager title 48 high gives
			// 368. The value is passed to the details activity as its top position.
			final int topPosition = view.getTop() + this.headerBar.getHeight() + pager.getTitleView().getHeight();

			startActivityForResult(MutationExternalDetailsActivity.getStartIntent(this.getActivity(), null,
					mutation, topPosition), 601);
		}
	}

	@Override
	public boolean onLongClick(final View view) {
		IbanCopier.copyIban(this.getActivity(), this.externalAccount.getDescription());
		trackCopyIbanAction();
		// Returning true consumes the long press, so the header's click handler, which finishes
		// the activity, does not also run.
		return true;
	}

	private ViewProvider findPagerParent() {
		// Uses the same tag as loadWhenPagerReady; the pager fragment must implement ViewProvider.
		return (ViewProvider) this.getFragmentManager().findFragmentByTag(getArguments().getString("param_pager_tag"));
	}

	protected void trackCopyIbanAction() {
		trackAction(AnalyticsActionCase.MUTATION_OVERVIEW_COPY_IBAN);
	}

	@Override
	public void reload() {
		resetState();
		showLoading();

		// Each reload gets its own composite inside reloadDisposables, so it can be removed on its
		// own once its callback has run.
		final CompositeDisposable disposables = new CompositeDisposable();
		this.reloadDisposables.add(disposables);

		disposables.add(presenter.getExternalBankLink(externalAccount.getTag())
				.subscribe(new BiConsumer<String, Throwable>() {
					@Override
					public void accept(final String url, final Throwable error) throws Exception {
						// A null error means the link was fetched: the content view returns and
						// the URL opens in an ACTION_VIEW activity. Any error shows a SERVER
						// error.
						if (error == null) {
							showContent();

							final Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));

							startActivity(intent);

							trackAction(AnalyticsActionCase.MULTIBANKING_RENEW_CONSENT);
						} else {
							showError(new ErrorData(getActivity(),
									new ServerDataException(IceException.IceExceptionType.SERVER)));
						}

						// In RxJava 2, remove also disposes the per-call composite, so finished
						// reloads do not pile up in reloadDisposables.
						reloadDisposables.remove(disposables);
					}
				}));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mutations_external_account_fragment;
	}

	@Override
	public int getLabelRes() {
		return R.string.multiBanking_button_renewConsent;
	}

	@Override
	public int getIconRes() {
		return R.drawable.core_button_main_selector;
	}

	@Override
	public int getColorRes() {
		return 8;
	}

	@Override
	public int onFiltersSet() {
		return 0;
	}
}
