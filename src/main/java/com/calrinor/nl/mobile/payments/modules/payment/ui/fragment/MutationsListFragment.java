/*
 * Shows one contract's payments as a date-sectioned list with pull-to-refresh, a load-more footer
 * and an account header; subclasses supply the payment repository and the accrued-interest update.
 * onViewCreated restores the contract, wires the views and registers this fragment as the
 * repository listener and the ContractManager observer, and onDestroyView removes both for the
 * same contract. Loads go from onMessageHidden to loadContent, which asks the repository to
 * release or cancel the contract. onSuccess and onFailure update the list. Inside a pager the
 * first load waits until the page is selected, tracked by loadStarted, and tapping a row opens a
 * details screen chosen by its filter type.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationDate;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.pendingandrejected.ui.activity.NewMutationDetailsPRActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.scheduledorders.ui.activity.ScheduledOrderDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccruedInterestFragment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDateSection;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentGroup;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.IssuedPaymentDetailsActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;
import util.accountcard.AccountCardBinder;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.adapter5.PagingAdapter;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.callback.PaymentResultCallback;
import util.callback5.ItemSelector;
import util.callback5.Reloadable;
import util.callback5.Toggleable;
import util.callback5.ViewProvider;
import util.contract.ContractManager;
import util.contracts2.ContractsCallback;
import util.datefmt.DateFormatter;
import util.paymentservice2.PaymentRepository;
import util.payment.domain.PaymentDomainConverter;
import util.section.SectionAdapter;
import util.snackbar.IbanCopier;

import java.util.List;

public abstract class MutationsListFragment extends AccruedInterestFragment implements View.OnClickListener,
    View.OnLongClickListener,
    AdapterView.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, PaymentResultCallback,
    ContractsCallback, Toggleable
{
    @ViewId(id = R.id.mutations_refresh) private FixedSwipeRefreshLayout refreshLayout;
    @ViewId(id = R.id.mutations_list) private ListView mutationsList;
    @ViewId(id = R.id.mutations_options_button) private View optionsButton;
    @ViewId(id = R.id.account_header_bar) private View headerBar;
    @ViewId(id = R.id.account_header_bar_container) private View headerBarContainer;

    @ViewId(id = R.id.mutations_accrued_interest_container) private View accruedInterestContainer;

    /**
     * Part of the footer row added in onViewCreated; shown only when the last loaded group reports
     * expanded.
     */
    private View footerContainer;

    /**
     * Created once per fragment instance and reused when the view is recreated, so loaded sections
     * are kept while the view is rebuilt.
     */
    private MutationsAdapter adapter;
    /**
     * Saved in onSaveInstanceState and restored before the arguments are consulted;
     * onContractsLoaded may replace it with a matching instance from the contract list.
     */
    protected Contract contract;
    /**
     * One-shot flag set by pull-to-refresh and by a successful details result. loadContent consumes
     * it to choose releaseContract instead of cancelContract.
     */
    private boolean refreshRequested = false;
    /**
     * Reset on every view creation and set when the first load starts, so a later onSelected does not
     * start it again.
     */
    private boolean loadStarted = false;

    /**
     * Subclasses supply the repository; registration, loading and unregistration all call this
     * method rather than keeping a reference.
     */
    protected abstract PaymentRepository onLoadMore();

    /**
     * Called by onSuccess when the loaded group has no items.
     */
    protected abstract void updateAccruedInterest();

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stored under param_contract so a recreated view keeps the contract most recently set,
        // including one replaced by onContractsLoaded.
        outState.putParcelable("param_contract", contract);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Saved state wins; the argument param_extra_contract is used only when nothing was saved.
        if (savedInstanceState != null)
        {
            contract = savedInstanceState.getParcelable("param_contract");
        }
        if (contract == null)
        {
            contract = requireArguments().getParcelable("param_extra_contract");
        }
        // contract is resolved before the base class runs, because getContract returns this field.
        super.onViewCreated(view, savedInstanceState);
        // The options button gets a click listener but stays invisible.
        optionsButton.setVisibility(View.INVISIBLE);

        optionsButton.setOnClickListener(this);
        headerBar.setOnClickListener(this);

        if (adapter == null)
            adapter = new MutationsAdapter();

        //Add footer for loading more items
        View footerView = inflateView(R.layout.mutations_footer_list_row, mutationsList, false);
        // Added before setAdapter and marked not selectable, so tapping the footer raises no item
        // click.
        mutationsList.addFooterView(footerView, null, false);
        footerContainer = footerView.findViewById(R.id.mutation_footer_container);
        ((TextView) footerView.findViewById(R.id.mutation_footer_text)).setText(getString(R.string.accounts_label_paymentsMoreItems));
        //Hide footer by default
        footerContainer.setVisibility(View.GONE);

        mutationsList.setAdapter(adapter);
        mutationsList.setOnItemClickListener(this);
        headerBar.setOnLongClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        // Lets the swipe gesture work while the empty view, the error view or the list is showing.
        refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.mutations_list);
        useStateView(R.id.mutations_content_root);

        bindHeader(view, null);

        // Paired with unregisterListener and removeObserver in onDestroyView, which must use the
        // same contract.
        onLoadMore().registerListener(contract, this);
        KoinJavaComponent.get(ContractManager.class).addObserver(this);

        loadStarted = false;
        // Inside a pager, loading starts here only if this page is already selected. Otherwise the
        // pager is asked to select it, with this fragment as callback, and the load is expected
        // through onSelected. If no pager fragment is found, no load starts from here.
        Fragment pagerFragment = getParentFragmentManager().findFragmentByTag(requireArguments().getString("param_pager_tag"));
        if (pagerFragment != null)
        {
            ItemSelector selector = (ItemSelector) pagerFragment;
            int selectedIndex = requireArguments().getInt("param_pager_position");
            // Example: with param_pager_position 2 and the pager already at index 2, the list
            // loads right away; with the pager at index 0, select(2, this) is called instead.
            if (selector.getSelectedIndex() == selectedIndex)
            {
                showAccountSheet();
                return;
            }

            selector.select(selectedIndex, this);
            return;
        }

    }

    @Override
    public void onSelected()
    {
        // Ignores onSelected once the load has started, for example when the page was already selected
        // at creation.
        if(loadStarted)
            return;

        showAccountSheet();
    }

    @Override
    public void onDeselected()
    {

    }

    /**
     * The flag is set before loading so that a re-entrant onSelected is ignored.
     */
    private void showAccountSheet()
    {
        loadStarted = true;

        onMessageHidden();
    }

    /**
     * Called with null updates at view creation; onContractsLoaded binds again with the real
     * updates.
     */
    private void bindHeader(View view, List<ContractUpdate> contractUpdates)
    {
        AccountCardBinder binder = new AccountCardBinder();
        binder.bind(requireContext(), view, contract, contractUpdates);
    }

    @Override
    public void onDestroyView()
    {
        onLoadMore().unregisterListener(contract, this);
        KoinJavaComponent.get(ContractManager.class).removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh()
    {
        refreshRequested = true;
        onMessageHidden();
    }

    @Override
    public void onContractsLoaded(List<Contract> contracts, List<Contract> list1, List<ContractUpdate> contractUpdates)
    {
        // If several contracts match, the last one wins; without a match the current contract is
        // kept.
        for (Contract otherContract : contracts)
            if (Contract.isSameContract(otherContract, contract))
                contract = otherContract;
        bindHeader(getView(), contractUpdates);
        // The list passed in is emptied after binding, and the caller sees that change.
        if (contractUpdates != null)
            contractUpdates.clear();
    }

    protected void onMessageHidden()
    {
        loadContent();
    }

    @Override
    protected void loadContent()
    {
        // An empty adapter gets the full-screen loading view; a filled one keeps its rows visible
        // under the pull-down spinner. onSuccess and onFailure both stop that spinner.
        if (adapter.isEmpty())
        {
            //Hide the refresh progress spinner and show the core progress spinner
            refreshLayout.setRefreshing(false);
            showLoading();
        }
        else
        {
            //Show the progress spinner at the pull down screen.
            refreshLayout.setRefreshing(true);
        }

        if (refreshRequested)
        {
            // Reset before the call so that one refresh request affects just one load.
            refreshRequested = false;
            onLoadMore().releaseContract(contract);
        }
        else
            onLoadMore().cancelContract(contract);
    }


    /**
     * Looks up the pager fragment by param_pager_tag and casts it; the lookup gives null outside a
     * pager, and the cast throws ClassCastException if the fragment lacks the interface.
     */
    private ViewProvider createViewModelParams()
    {
        return (ViewProvider) getParentFragmentManager().findFragmentByTag(requireArguments().getString("param_pager_tag"));
    }

    /**
     * Same lookup as createViewModelParams, cast to Reloadable; onActivityResult checks the result
     * for null.
     */
    private Reloadable getPagerRefreshCallback() {
        return (Reloadable) getParentFragmentManager().findFragmentByTag(requireArguments().getString("param_pager_tag"));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final ViewProvider argsProvider = createViewModelParams();

        // Positions that map to no payment return null and are ignored.
        final Payment item = (Payment) adapter.getItem2(position);
        if (item == null) {
            return;
        }

        // Vertical start for the details animation: row top plus header container height plus
        // pager title height, for example 120 + 200 + 48 = 368 pixels.
        final int animationOffset = view.getTop() + headerBarContainer.getHeight() + argsProvider.getTitleView().getHeight();

        Intent intent = createDetailsIntent(item, animationOffset);
        // Request 601; a RESULT_OK answer makes onActivityResult reload this list and the pager.
        startActivityForResult(intent, 601);
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Long-pressing the header copies the contract IBAN and records the event.
        IbanCopier.copyIban( requireContext(), contract.contractIban);
        trackCopyIban();

        return true;
    }

    @Override
    public void onSuccess(PaymentGroup paymentGroup)
    {
        refreshLayout.setRefreshing(false);
        // An empty or missing item list clears the rows and refreshes the accrued-interest label.
        if (paymentGroup.items == null || paymentGroup.items.size() == 0)
        {
            adapter.clearItems();
            adapter.notifyDataSetChanged();

            //Update the 'Accrued Interest' label
            updateAccruedInterest();
        }
        else
        {
            showContent();

            // Items are grouped by date into sections; setMaxCount receives the number of
            // sections, not the number of payments.
            PaymentDateSection sectionItem = new PaymentDateSection();
            sectionItem.items = paymentGroup.items;

            List<Section<MutationDate, Payment>> sections = sectionItem.group();

            adapter.setSections(sections);
            adapter.setMaxCount(sections.size());
            adapter.notifyDataSetChanged();
        }

        // The footer depends only on expanded, for empty and filled results alike.
        if (paymentGroup.expanded)
            footerContainer.setVisibility(View.VISIBLE);
        else
            footerContainer.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(ServerDataException failureReason)
    {
        refreshLayout.setRefreshing(false);
        // Existing rows stay on screen after a failed reload; the error view replaces the list
        // only when nothing is loaded.
        if (adapter.getCount() <= 0)
            showError(new ErrorData(getActivity(), failureReason));
        else
            adapter.notifyDataSetChanged();
    }

    /**
     * Failures to load contracts are ignored here, so the header keeps its last binding.
     */
    @Override
    public void onContractsError(ServerDataException failureReason)
    {
    }

    @Override
    protected View onFiltersSet()
    {
        return accruedInterestContainer;
    }

    @Override
    protected Contract getContract()
    {
        return contract;
    }

    @Override
    public PagingAdapter<?> getAdapter()
    {
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 601 && resultCode == Activity.RESULT_OK)
        {
            //Reload this list
            refreshRequested = true;
            onMessageHidden();

            //Reload the pager parent
            Reloadable pagerParent = getPagerRefreshCallback();
            if(pagerParent != null)
                pagerParent.reload();

        }
        else
        {
            // Any other request code, or 601 without RESULT_OK, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Intent createDetailsIntent(Payment item, int offset)
    {
        // SCHEDULED, PERIODICALLY and ANNOUNCED_DEBIT open the scheduled-order details; INPROGRESS
        // and REJECTED open the pending-and-rejected details; every other filter type opens the
        // issued-payment details, the only screen given the animation offset.
        return switch (item.getFilterType())
        {
            case SCHEDULED, PERIODICALLY, ANNOUNCED_DEBIT -> ScheduledOrderDetailsActivity.Companion.createIntent(requireContext(), null, item, contract);
            case INPROGRESS, REJECTED -> NewMutationDetailsPRActivity.Companion.newIntent(requireActivity(), contract, item);
            default -> IssuedPaymentDetailsActivity.getStartIntent(getActivity(), null, item, contract, offset);
        };
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mutations_account_fragment;
    }

    /**
     * An inner class so it can use the fragment's resources and activity; its DateFormatter is
     * built from those resources when onViewCreated first creates the adapter.
     */
    private class MutationsAdapter extends SectionAdapter
    {
        private DateFormatter dateFormatter = new DateFormatter(getResources());

        public MutationsAdapter(){}

        @Override
        protected View getItemView(int position, View view, ViewGroup parent, Object item)
        {
            return paymentView(position, view, parent, (Payment) item);
        }

        @Override
        protected View getTitleView(int position, View view, ViewGroup parent, Object item)
        {
            return headerView(position, view, parent, (MutationDate) item);
        }

        protected View headerView(int position, View view, ViewGroup parent, MutationDate item)
        {
            Context context = parent.getContext();
            // Reuses the recycled row when one is given and inflates only on first use; the title
            // is the section's formatted date.
            if (view == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.mutations_header_list_row, parent, false);
            }
            ((TextView) view.findViewById(R.id.mutation_section_title)).setText(dateFormatter.formatDate(item.getDate()));
            return view;
        }

        protected View paymentView(int position, View view, ViewGroup parent, Payment item)
        {
            Context context = parent.getContext();
            if (view == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.mutations_list_row, parent, false);
            }

            LogoView logo = (LogoView) view.findViewById(R.id.mutation_logo);
            TextView text = (TextView) view.findViewById(R.id.mutation_text);
            TextView amount = (TextView) view.findViewById(R.id.mutation_amount);
            TextView textDetail = (TextView) view.findViewById(R.id.mutation_text_detail);

            // The small logo comes from the payment's contract id and reference and serves as the
            // LogoView placeholder.
            Drawable logoID = ContractViewBinder.smallLogo(getResources(), (item.contractId), item.reference);

            logo.loadLogoPlaceholder(logoID, PaymentDomainConverter.toCoreAccount(item));

            int textId = 0;
            int textDetailDrawableId = 0;

            // The status label and icon follow the filter type, using the same five types that
            // createDetailsIntent routes.
            switch (item.getFilterType())
            {
                case SCHEDULED:
                    textId = R.string.accounts_label_paymentFilterScheduled;
                    textDetailDrawableId = R.drawable.accountdetail_icon_scheduledsmall;
                    break;
                case PERIODICALLY:
                    textId = R.string.accounts_label_paymentFilterPeriodically;
                    textDetailDrawableId = R.drawable.accountdetail_icon_plannedsmall;
                    break;
                case ANNOUNCED_DEBIT:
                    textId = R.string.accounts_label_paymentFilterAnnouncedDebit;
                    textDetailDrawableId = R.drawable.accountdetail_icon_announcedsmall;
                    break;
                case REJECTED:
                    textId = R.string.accounts_label_paymentFilterRejected;
                    textDetailDrawableId = R.drawable.accountdetail_icon_cancelledsmall;
                    break;
                case INPROGRESS:
                    textId = R.string.accounts_label_paymentFilterInProgress;
                    textDetailDrawableId = R.drawable.accountdetail_icon_pendingsmall;
                    break;
                default: break;
            }

            String textDetailValue = getResources().getString(textId);

            // An empty label hides the status line, so a recycled row does not keep the previous
            // row's status.
            if (TextUtils.isEmpty(textDetailValue))
            {
                textDetail.setVisibility(View.GONE);
            }
            else
            {
                textDetail.setText(textDetailValue);
                textDetail.setCompoundDrawablesWithIntrinsicBounds(textDetailDrawableId, 0, 0, 0);
                textDetail.setVisibility(View.VISIBLE);
            }

            text.setText(item.getDisplayAlias());



            // Variable standing orders show a label in place of the amount; every other payment
            // shows its amount formatted by AmountSpanFormatter.
            if (item.instructionType == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT)
                amount.setText(R.string.tasklist_label_variable);
            else
                amount.setText(AmountSpanFormatter.grayColoredAmount(getActivity(), item.amount));
            return view;
        }
    }
}
