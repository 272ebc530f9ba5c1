/*
 * Displays one credit card contract's header figures and its transactions grouped by date inside a
 * pager page. The transactions are loaded through a ContractManager obtained from Koin.
 * onViewCreated reads the contract and page position from the arguments, then either loads at once
 * or registers with the host ItemSelector so that onSelected loads later. loadContent, onRefresh
 * and the approval-flow result all send the same request, and the answer arrives in onResult or
 * onError. onResult updates the header, rebinds the contract card when the number changed, and
 * fills the sectioned list. The search button first runs a collapse animation on views of the host
 * page fragment and then opens the search screen; onResume and onStop undo that animation while
 * the animating flag is set.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationDate;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAccount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardDateSection;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardTransactionsSearchActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import util.accountcard.AccountCardBinder;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.datefmt.DateFormatter;
import util.callback7.TaskCallback;
import util.callback5.ItemSelector;
import util.callback5.Toggleable;
import util.callback5.ViewProvider;
import util.contract.ContractManager;
import org.koin.java.KoinJavaComponent;
import util.extensions.ContextExtensionsKt;
import util.section.SectionAdapter;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;

/**
 * Shows the credit card transactions overview.
 */
public class CreditCardOverviewFragment extends ContentStateFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        TaskCallback<CreditCardAccount>, Toggleable {

    /**
     * Starts as the inflated list header and is then replaced by its inner container, which
     * updateHeader fills and shows or hides.
     */
    private View headerView;
    @ViewId(R.id.mutations_list)
    private ListView listView;
    @ViewId(R.id.mutations_refresh)
    private FixedSwipeRefreshLayout refreshLayout;
    private Contract contract;
    @ViewId(R.id.account_header_bar_container)
    private View headerBarContainer;
    @ViewId(R.id.account_header_bar)
    private View headerBarOverlay;

    @ViewId(R.id.mutations_options_button_fake)
    private View optionsButton;
    @ViewId(R.id.creditcard_search_button)
    private View searchButton;
    /**
     * Width of the search button read when the collapse starts, so resetHeaderViews can restore it
     * after the width animation.
     */
    private int searchButtonWidth;
    /**
     * Set once a collapse animation starts and cleared by resetHeaderViews; onResume and onStop
     * restore the views only while it is true.
     */
    private boolean animating;

    @ViewId(R.id.mutations_content_root)
    private View contentRootView;
    @ViewId(R.id.account_header_bar)
    private View headerBar;

    private TransactionListAdapter adapter;

    /**
     * When true, the next loadContent shows the swipe spinner instead of the full loading state
     * and passes true to the contract manager; loadContent clears it after sending the request.
     */
    private boolean forceRefresh = false;
    /**
     * Keeps onSelected from starting a second request for a page that has already loaded, or is
     * loading, for this view.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.creditcards_transactions_overview_fragment;
    }

    /**
     * Packs the contract, animate flag, pager position and host page tag into the arguments,
     * replacing a null extras bundle with a fresh one. The position and tag are later checked
     * against the host ItemSelector to decide loading and analytics tracking.
     */
    public static CreditCardOverviewFragment newInstance(Bundle extras,
                                                         Contract contract,
                                                         boolean animate,
                                                         int position,
                                                         String pageTag) {
        CreditCardOverviewFragment fragment = new CreditCardOverviewFragment();

        if (extras == null) {
            extras = new Bundle();
        }

        extras.putParcelable("extra_param_contract", contract);
        extras.putBoolean("extra_param_must_animate", animate);
        extras.putInt("extra_param_position", position);
        extras.putString("extra_param_page_tag", pageTag);

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contract = getArguments().getParcelable("extra_param_contract");

        // The adapter outlives view recreation, so its sections are kept while the list view is
        // rebuilt.
        if (adapter == null) {
            adapter = new TransactionListAdapter();
        }
        animating = false;
        // The header is added as not selectable, so taps on it do not reach onItemClick;
        // afterwards the field points at the inner container that updateHeader works on.
        headerView = getLayoutInflater().inflate(R.layout.creditcards_overview_header, listView, false);
        listView.addHeaderView(headerView, null, false);
        headerView = headerView.findViewById(R.id.creditcards_overview_header_container);
        listView.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) listView, (AdapterView.OnItemClickListener) this);
        refreshLayout.setOnRefreshListener(this);
        // Swipe-to-refresh works over the empty state, the error state and the list.
        refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.mutations_list);

        com.appdynamics.eumagent.runtime.c_2.a(headerBarContainer, this);
        com.appdynamics.eumagent.runtime.c_2.a(searchButton, this);

        useStateView(R.id.mutations_content_root);

        // This is the only place loading is cleared, so onSelected triggers at most one load per
        // created view.
        loading = false;

        // only load if part of ViewPager
        Fragment pageFragment = getFragmentManager().findFragmentByTag(getArguments().getString("extra_param_page_tag"));
        // If no host page fragment is found under the tag, nothing is loaded or registered here.
        if (pageFragment != null) {
            ItemSelector itemSelector = (ItemSelector) pageFragment;
            int position = getArguments().getInt("extra_param_position");
            if (itemSelector.getSelectedIndex() == position) {
                // this fragment was shown at start, so do its loading
                loadContent();
            } else {
                // This is not the visible page, so loading waits for onSelected.
                itemSelector.select(position, this);
            }
        }

        ContractViewBinder.bindContract(getActivity(), view, contract, null);
    }

    /**
     * Adds the disclaimer row below the transactions; onResult calls it only while the list has no
     * footer, so the row is added once.
     */
    private void addFooterRow() {
        View footer = getLayoutInflater().inflate(R.layout.mutations_footer_list_row, listView, false);
        listView.addFooterView(footer, null, false);
        TextView text = footer.findViewById(R.id.mutation_footer_text);
        text.setText(getString(R.string.creditcard_content_disclaimer));
    }

    @Override
    public void onSelected() {
        // Loads only on the first selection for this view; later selections keep the data already
        // shown.
        if (!loading) {
            loadContent();
        }
    }

    @Override
    protected void loadContent() {
        // Marked before the request is sent, so an onSelected arriving meanwhile does not start a
        // second one.
        loading = true;
        if (forceRefresh) {
            refreshLayout.setRefreshing(true);
        } else {
            showLoading(); // Show loading view first
        }
        ContractManager contractManager = KoinJavaComponent.get(ContractManager.class);
        // The callback is wrapped in a FragmentTaskHandler tied to this fragment, and the answer
        // arrives in onResult or onError.
        contractManager.loadCreditCard(contract, forceRefresh, new FragmentTaskHandler<>(this, this));
        // Cleared after the request is sent, so only the one load that set the flag passes true.
        forceRefresh = false;
    }

    @Override
    public void onResult(CreditCardAccount data) {
        // Reset refreshLayout
        refreshLayout.setRefreshing(false);

        // Show content
        showContent();

        try {
            // The account carries its contract number as text; text that does not parse leaves the
            // stored number and card unchanged. If it parses to a different number, the contract
            // is updated in place and the card is rebound. For example, text "12345" against a
            // stored 12344 causes a rebind.
            long newContractNumber = Long.valueOf(data.contractNumber);
            if (newContractNumber != contract.contractNumber) {
                contract.contractNumber = newContractNumber;
                AccountCardBinder binder = new AccountCardBinder();
                binder.bind(getActivity(), getView(), contract, null);
            }
        } catch (NumberFormatException e) {
            //Ignore this error and use the last available data
        }

        updateHeader(data);
        // A null or empty transaction list swaps in the one-row empty adapter and returns before
        // any footer is added.
        if (data.transactions == null || data.transactions.size() == 0) {
            listView.setAdapter(new EmptyStateAdapter());
            return;
        }
        if (listView.getFooterViewsCount() <= 0) {
            addFooterRow();
        }
        // Reattaches the sectioned adapter in case an earlier result had set the empty adapter.
        listView.setAdapter(adapter);
        // Groups the transactions into date sections, each made of a MutationDate header and its
        // transactions.
        CreditCardDateSection section = new CreditCardDateSection();
        section.items = data.transactions;
        List<com.eldevex.icelibs.ui.adapter.section.Section<MutationDate, CreditCardTransaction>> sections = section.group();

        adapter.setSections(sections);

        adapter.setMaxCount(sections.size()); // set type count to contain headers.

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(com.eldevex.framework.error.exception.ServerDataException error) {
        refreshLayout.setRefreshing(false);

        // The header is hidden on every error.
        updateHeader(null);
        // Only server error code 567 gets the approval layout, with a give-approval button and an
        // animated icon; any other error goes to the generic error view.
        if (error.serverError != null && error.serverError.code == 567) {
            View content = setEmptyLayout(R.layout.creditcards_failure_approval_view);

            com.appdynamics.eumagent.runtime.c_2.a(content.findViewById(R.id.credit_card_give_approval),
                    (View.OnClickListener) this);
            ImageView icon = content.findViewById(R.id.credit_card_fail_approval_icon);
            // The icon's background must be an AnimationDrawable for this cast to succeed.
            AnimationDrawable icoAnim = (AnimationDrawable) icon.getBackground();
            icoAnim.start();
        } else {
            showError(new ErrorData(getActivity(), error));
        }
    }

    /**
     * A null account hides the header; otherwise every header field is rewritten. A negative
     * credit limit is shown as zero in the same currency, and the reserve row is shown only when
     * the credit left is above zero.
     */
    private void updateHeader(CreditCardAccount data) {
        if (data != null) {
            headerView.setVisibility(View.VISIBLE);


            ((TextView) headerView.findViewById(R.id.creditcard_spendingLimit))
                    .setText(AmountSpanFormatter.formatLimit(data.currentBalance));
            TextView spentLabel = headerView.findViewById(R.id.creditcard_label_spentAmount);
            // The label's original text is cached in a tag on first use, so it can be restored
            // after the label was switched to the positive-amount text.
            if (spentLabel.getTag(R.id.creditcard_label_spentAmount) == null) {
                spentLabel.setTag(R.id.creditcard_label_spentAmount, spentLabel.getText());
            }
            // A negative authorized balance shows its absolute value under the alternate label;
            // zero or positive uses the original label and the signed format.
            if (data.authorizedBalance.isNegative()) {
                spentLabel.setText(getResources().getString(R.string.creditcard_label_spentPositiveAmount));
                ((TextView) headerView.findViewById(R.id.creditcard_spentAmount))
                        .setText(AmountSpanFormatter.formatAbsolute(data.authorizedBalance));
            } else {
                spentLabel.setText((CharSequence) spentLabel.getTag(R.id.creditcard_label_spentAmount));
                ((TextView) headerView.findViewById(R.id.creditcard_spentAmount))
                        .setText(AmountSpanFormatter.format(data.authorizedBalance));
            }

            ((TextView) headerView.findViewById(R.id.creditcard_toBeSpentAmount))
                    .setText(data.creditLimit.getCents() >= 0 ?
                            AmountSpanFormatter.format(data.creditLimit) :
                            AmountSpanFormatter.format(
                                    new Amount(0L, data.creditLimit.getCurrencyCode()))
                    );
            ((TextView) headerView.findViewById(R.id.creditcard_reserveAmount))
                    .setText(AmountSpanFormatter.format(data.creditLeftToUse));

            // show the creditleft amount only if positive
            if (data.creditLeftToUse.getCents() > 0) {
                headerView.findViewById(R.id.creditcard_reserveAmount_container).setVisibility(View.VISIBLE);
            } else {
                headerView.findViewById(R.id.creditcard_reserveAmount_container).setVisibility(View.GONE);
            }

            ProgressBar progressBar = headerView.findViewById(R.id.creditcard_overview_header_progressbar);
            // Both bars scale to the current balance and stay empty when it is zero or less, which
            // also avoids a division by zero. maxProgress is a long, so the multiplication cannot
            // overflow int before the division. Example: max 100, authorized 2500 cents and
            // current balance 10000 cents give 100*2500/10000 = 25.
            if (data.currentBalance.getCents() > 0) {
                long maxProgress = progressBar.getMax();
                int primaryProgress = (int) (maxProgress * data.authorizedBalance.getCents() / data.currentBalance.getCents());
                // hack; show minimal at least 1 if authorizations have been made
                if (primaryProgress == 0 && data.authorizedBalance.getCents() > 0) {
                    // Integer division rounds small amounts down to zero, for example 100*50/10000
                    // = 0, so a positive authorized balance is shown as at least 1.
                    primaryProgress = 1;
                }

                // The secondary bar covers the authorized balance plus the credit left; with the
                // numbers above and 5000 cents left, it is 100*(5000+2500)/10000 = 75.
                int secondaryProgress = (int) (
                        maxProgress * (data.creditLeftToUse.getCents() + data.authorizedBalance.getCents()) / data.currentBalance.getCents());

                // hack; show minimal at least 1 if credit is left
                if (secondaryProgress == 0 && data.creditLeftToUse.getCents() > 0) {
                    secondaryProgress = 1;
                }

                // Negative results, such as those from a negative authorized balance, are clamped
                // to 0.
                progressBar.setProgress(primaryProgress >= 0 ? primaryProgress : 0);
                progressBar.setSecondaryProgress(secondaryProgress >= 0 ? secondaryProgress : 0);
            } else {
                progressBar.setProgress(0);
                progressBar.setSecondaryProgress(0);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the header bar container closes the host activity.
            case R.id.account_header_bar_container: {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            }
            case R.id.creditcard_search_button: {
                onFiltersSet();
                break;
            }
            // Opens the approval flow wrapped around the authorize screen; request code 1 is
            // handled in onActivityResult by a forced reload.
            case R.id.credit_card_give_approval: {
                // Start the authorization activity
                Intent authIntent = CreditCardsAuthorizeActivity.getStartIntent(getActivity(), null, CreditCardAuthorizeType.APPROVE, false);
                Intent flowIntent = CreditCardsAuthorizeFlowActivity.getStartIntent(getActivity(), authIntent);
                startActivityForResult(flowIntent, 1);
                break;
            }
            default:
                break;
        }
    }

    private void onFiltersSet() {
        startCollapseAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The search screen opens only after the collapse finishes, and only if the
                // activity is still present and not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent searchIntent = CreditCardTransactionsSearchActivity.getStartIntent(getActivity(), contract);
                    startActivity(searchIntent);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        }, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header row, so the header count is subtracted before asking
        // the adapter; positions that yield no transaction are skipped.
        CreditCardTransaction transaction = (CreditCardTransaction) adapter.getItem2(position - listView.getHeaderViewsCount());
        if (transaction != null) {
            // The row's top is offset by the heights of the header bar and the host's title and
            // passed to the details screen.
            int top = view.getTop() + headerBar.getHeight() +
                    getPageFragment().getTitleView().getHeight();
            Intent startIntent = CreditCardDetailsActivity.getStartIntent(getActivity(), null, transaction, top);
            startActivity(startIntent);
        }
    }

    /**
     * Finds the host page fragment through the tag stored in the arguments; onMessageHidden does
     * the same lookup.
     */
    private ViewProvider getPageFragment() {
        return (ViewProvider) getFragmentManager().findFragmentByTag(getArguments().getString("extra_param_page_tag"));
    }

    @Override
    public void onRefresh() {
        // A swipe refresh forces a new request and shows the spinner instead of the loading view.
        forceRefresh = true;
        loadContent();
    }

    @Override
    public void onDeselected() {
        // Nothing to clear
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code from the approval flow triggers a forced reload.
            case 1:
                // Returned from the approval flow, refresh
                forceRefresh = true;
                loadContent();
                break;
        }
    }

    @Override
    protected void onResumed() {
        // only track if part of ViewPager and this page is the selected one
        Fragment pageFragment = getFragmentManager().findFragmentByTag(getArguments().getString("extra_param_page_tag"));
        // Analytics are tracked only when this page is the selected one in its host.
        if (pageFragment != null) {
            ItemSelector itemSelector = (ItemSelector) pageFragment;
            int position = getArguments().getInt("extra_param_position");
            if (itemSelector.getSelectedIndex() == position) {
                trackScreenAnalytics();
            }
        }
    }

    private void trackScreenAnalytics() {
        trackState(AnalyticsStateCase.CREDITCARDS_MUTATIONS);
        trackEvent(new AnalyticsEvents.CreditCardEvents.CreditCardViewEvents.MutationsView());
    }

    /**
     * Moves the host's title and header views up, fades out the view returned by the host's
     * onFiltersSet, and fades this overview's content and header bar overlay. It also either
     * narrows the search button to the options button width or fades the button out. The host body
     * view is hidden at once. All animations play together, and the listener is attached to the
     * whole set.
     */
    private void startCollapseAnimation(Animator.AnimatorListener listener, boolean includeSearchAnimation) {
        List<Animator> allAnimations = new ArrayList<>();

        ViewProvider fragment = onMessageHidden();

        int searchButtonLocation[] = new int[2];
        int titleLocation[] = new int[2];
        searchButton.getLocationOnScreen(searchButtonLocation);
        fragment.getTitleView().getLocationOnScreen(titleLocation);
        // Example: a search button at y=800 and a title at y=200, with 10dp equal to 30px, give
        // -800+200+30 = -570, so the views move up by 570px.
        final float headerMoveDistance = -searchButtonLocation[1] + titleLocation[1] + ContextExtensionsKt.dPtoPx(getActivity(), 10);

        ObjectAnimator animTranslateTitle = ObjectAnimator.ofFloat(fragment.getTitleView(), View.TRANSLATION_Y, headerMoveDistance);
        animTranslateTitle.setDuration(600);

        ObjectAnimator animTranslateRest = ObjectAnimator.ofFloat(fragment.getHeaderView(), View.TRANSLATION_Y, headerMoveDistance);
        animTranslateRest.setDuration(600);

        ObjectAnimator animAlphaBody = ObjectAnimator.ofFloat(fragment.onFiltersSet(), View.ALPHA, 0);
        animAlphaBody.setDuration(600);

        View body = fragment.getBodyView();
        if (body != null) {
            body.setVisibility(View.GONE);
        }

        allAnimations.add(animTranslateRest);
        allAnimations.add(animTranslateTitle);
        allAnimations.add(animAlphaBody);

        // Now, also animate the rest of the overview
        ObjectAnimator contentRootViewAlphaAnim = ObjectAnimator.ofFloat(contentRootView, View.ALPHA, 0);
        // The content fades in half the time the other animations take.
        contentRootViewAlphaAnim.setDuration(300);

        ObjectAnimator headerBarOverlayAnim = ObjectAnimator.ofFloat(headerBarOverlay, View.ALPHA, 0);
        headerBarOverlayAnim.setDuration(600);

        allAnimations.add(contentRootViewAlphaAnim);
        allAnimations.add(headerBarOverlayAnim);

        if (includeSearchAnimation) {
            // Each update writes the animated width into the search button's layout params,
            // shrinking it from its current width to the width of the options button.
            ValueAnimator searchButtonWidthAnimation =
                    ValueAnimator.ofInt(searchButton.getWidth(), optionsButton.getWidth());

            searchButtonWidthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animValue = (int) animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams = searchButton.getLayoutParams();
                    layoutParams.width = animValue;

                    searchButton.setLayoutParams(layoutParams);
                }
            });

            allAnimations.add(searchButtonWidthAnimation);
        } else {
            // Add a fade out
            ObjectAnimator fadeOutAlphaAnim = ObjectAnimator.ofFloat(searchButton, View.ALPHA, 0);
            headerBarOverlayAnim.setDuration(600);
            allAnimations.add(fadeOutAlphaAnim);
        }

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(allAnimations);
        animSet.addListener(listener);

        animSet.start();

        // Marks the views as altered so that onResume and onStop know to restore them.
        animating = true;

        searchButtonWidth = searchButton.getWidth();
    }

    /**
     * Same tag lookup as getPageFragment; the host must implement ViewProvider or the cast throws.
     */
    private ViewProvider onMessageHidden() {
        return (ViewProvider) getFragmentManager().findFragmentByTag(getArguments().getString("extra_param_page_tag"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the search screen restores the collapsed views.
        if (animating) {
            // Reset all
            resetHeaderViews();
        }
    }

    @Override
    public void onStop() {
        // Views are also restored when the fragment stops, so the collapsed state does not remain
        // while it is hidden.
        if (animating) {
            // Reset all
            resetHeaderViews();
        }

        super.onStop();
    }

    /**
     * Undoes each change made by startCollapseAnimation. Alphas go back to 1, translations to 0,
     * and the search button to its recorded width; requestLayout applies the width change.
     */
    private void resetHeaderViews() {
        ViewProvider fragment = onMessageHidden();

        contentRootView.setAlpha(1);
        headerBarOverlay.setAlpha(1);

        fragment.getHeaderView().setTranslationY(0);
        fragment.getTitleView().setTranslationY(0);
        fragment.onFiltersSet().setAlpha(1);

        animating = false;

        searchButton.getLayoutParams().width = searchButtonWidth;
        searchButton.setAlpha(1);
        searchButton.requestLayout();
    }

    /**
     * Sectioned adapter that binds date headers and transaction rows; recycled rows have every
     * field rewritten on each bind.
     */
    private static class TransactionListAdapter extends SectionAdapter {

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, Object item) {
            return bindTransactionRow(position, convertView, parent, (CreditCardTransaction) item);
        }

        @Override
        protected View getTitleView(int position, View convertView, ViewGroup parent, Object header) {
            return bindSectionHeader(position, convertView, parent, (MutationDate) header);
        }

        protected View bindSectionHeader(int position, View convertView, ViewGroup parent, MutationDate header) {
            Context context = parent.getContext();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mutations_header_list_row, parent, false);
            }

            View topMarginView = convertView.findViewById(R.id.mutation_section_top_margin);
            // The first section header has no top margin.
            if (position == 0) {
                topMarginView.setVisibility(View.GONE);
            } else {
                topMarginView.setVisibility(View.VISIBLE);
            }

            TextView sectionTitle = convertView.findViewById(R.id.mutation_section_title);
            sectionTitle.setText(new DateFormatter(context.getResources()).formatDate(header.getDate()));

            return convertView;
        }

        protected View bindTransactionRow(int position, View convertView, ViewGroup parent, CreditCardTransaction mutation) {
            Context context = parent.getContext();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.creditcards_transaction_list_row, parent, false);
            }

            TextView text = convertView.findViewById(R.id.mutation_text);
            TextView description = convertView.findViewById(R.id.mutation_text_detail);
            TextView type = convertView.findViewById(R.id.mutation_type);
            TextView amount = convertView.findViewById(R.id.mutation_amount);

            text.setText(mutation.description);
            // The detail line is shown only for AUTHORIZATION transactions.
            description.setVisibility(
                    mutation.type == CreditCardsListResult.CreditCardTransactionType.AUTHORIZATION ?
                            View.VISIBLE : View.GONE
            );
            // A negative amount is labelled as credit; zero or positive is labelled as debit.
            type.setText(mutation.amount.isNegative() ?
                    R.string.creditcard_label_credit : R.string.creditcard_label_debit
            );
            amount.setText(AmountSpanFormatter.formatStyled(context, mutation.amount));

            return convertView;
        }

        public TransactionListAdapter() {

        }
    }

    /**
     * Single-row adapter for an account with no transactions; its only item is null.
     */
    private static class EmptyStateAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.creditcards_content_state_empty_view, parent, false);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

}
