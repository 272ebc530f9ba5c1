/*
 * Displays the transactions of one account as a page inside a pager fragment, which is found
 * through the tag passed to newInstance. The page also shows an account card, a saving-target
 * header, a tool banner and relevance banners. Loading starts in createViewModelParams, and only
 * for the page the pager reports as selected; it then runs through loadContent into
 * ContractAccountService and comes back through onAccountsLoaded or onError. On success the
 * mutations are grouped into date sections for the inner MutationsListAdapter. The forceRefresh,
 * reloadRequested and loadPending flags are shared by the refresh, paging and selection paths and
 * decide which service call loadContent makes. Saving-target creation, editing and deletion go to
 * other activities or a confirmation dialog and return through onActivityResult or
 * onButtonClicked, which reload the page and show a toast.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutationsaccount;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.emerald.toast.EmeraldToast;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationDate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationDateSection;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.activity.MutationDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.activity.MutationsOverviewSearchActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.CreateSavingsGoalActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.activity.SavingsGoalSuggestionsChipActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.MutationsVisualSearchOverviewActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetEditActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetFlowActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.SavingTargetIntroActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccruedInterestFragment;
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;
import com.eldevex.icelibs.ui.component.ToastTextView;

import java.util.ArrayList;
import java.util.List;

import util.accountcard.AccountCardBinder;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.manager.AccountStore;
import util.relevancebanner.BannerFragment;
import util.drcbanner.DismissiblePopupFragment;
import util.drcbanner.PopupFragment;
import util.inject.ViewId;
import util.contract.ContractAccountService;
import util.contract.ContractLimitService;
import util.contract.ContractManager;
import util.datefmt.DateFormatter;
import org.koin.java.KoinJavaComponent;
import util.extensions.ContextExtensionsKt;
import util.contracts2.AccountsCallback;
import util.contracts2.ContractsCallback;
import util.mutation.MutationDetailsInfo;
import util.mutations.RelatedMutations;
import util.navigation6.ActivityNavigationForResultIntent;
import util.callback5.ItemSelector;
import util.callback5.Toggleable;
import util.callback5.ViewProvider;
import util.adapter5.PagingAdapter;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.core.qualifier.QualifierKt;
import kotlin.jvm.JvmClassMappingKt;
import util.relevance2.BannerAction;
import util.relevance2.BannerViewModel;
import util.section.SectionAdapter;
import util.snackbar.IbanCopier;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.text2.Translations;
import util.theme.EmeraldThemeContext;
import util.push3.ToolLauncher;
import util.tracker.StateTracker;
import util.state2.Dimension;
import util.state2.UiText;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * Receives header-bar long clicks, list item clicks, swipe refreshes, dialog buttons, paging
 * requests and pager selection changes. From onViewCreated until onDestroyView it is bound to
 * ContractAccountService and observes ContractManager. Those registrations are how
 * onAccountsLoaded, onError and onContractsLoaded reach it, and they also set the window in which
 * those callbacks may touch this page's views.
 */
public class MutationsAccountFragment
        extends AccruedInterestFragment
        implements View.OnClickListener, View.OnLongClickListener,
        AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        ConstellationLinkBanner.OnToolClickListener, ButtonDialogFragment.DialogCallback,
        PagingAdapter.LoadMoreListener, ContractsCallback,
        AccountsCallback,
        Toggleable
{
    /**
     * Request code for the mutation details screen. A result of RESULT_OK or 13 only redraws the
     * list; neither result starts a reload.
     */
    private static final int REQUEST_REFRESH_MUTATIONS = 601;

    /**
     * Request code shared by every saving-target screen: the older flow, the suggestions chip
     * screen and the create screen. onActivityResult therefore tells these screens apart by result
     * code alone.
     */
    private static final int REQUEST_OPEN_SAVING_TARGET = 700;

    /**
     * Argument keys written by newInstance. The pager tag and position are read again in
     * onResumed, onViewCreated and onPause to find the owning pager and to check whether this page
     * is the selected one.
     */
    private static final String PARAM_EXTRA_CONTRACT = "param_extra_contract";
    private static final String PARAM_EXTRA_ANIMATE = "param_extra_animate";
    private static final String PARAM_PAGER_POSITION = "param_pager_position";

    private static final String PARAM_PAGER_TAG = "param_pager_tag";

    /**
     * Request code of the delete confirmation dialog. onButtonClicked acts only on this code, and
     * only when the YES button is pressed.
     */
    private static final int REQUEST_DELETE_SAVING_TARGET = 200;

    /**
     * Account shown on this page. It comes from saved state first and from the arguments
     * otherwise, and onContractsLoaded replaces it when the server sends a matching contract.
     */
    private Contract contract;
    private MutationsListAdapter adapter;
    /**
     * True from the start of the collapse that opens the mutation history until
     * restoreHeaderLayout runs. While it is set, the pager's title and header are still moved, so
     * onStop and onResume use it to put them back.
     */
    private boolean bannerAnimating;
    private ToolLauncher gripLinkHelper;
    /**
     * Saving target from the last onAccountsLoaded. Null means no target is set, and the add
     * container is shown instead.
     */
    private MutationAmountInfo savingTarget;

    /**
     * The header view is inflated once per view. The container field points either at that header
     * or at the empty layout, depending on whether the last page had mutations. It stays null
     * until the first onAccountsLoaded.
     */
    private ViewGroup savingTargetHeader;
    private ViewGroup savingTargetContainer;
    @ViewId(id = R.id.mutations_content_root)
    private View contentRoot;
    @ViewId(id = R.id.mutations_refresh)
    private FixedSwipeRefreshLayout refreshLayout;
    @ViewId(id = R.id.mutations_list)
    private ListView mutationsList;
    @ViewId(id = R.id.mutations_options_button_fake)
    private View optionsButtonFake;
    @ViewId(id = R.id.mutations_options_button)
    private View optionsButton;
    @ViewId(id = R.id.account_header_bar)
    private View accountHeaderBar;
    @ViewId(id = R.id.account_header_bar_container)
    private View accountHeaderBarContainer;
    @ViewId(id = R.id.mutations_accrued_interest_container)
    private View accruedInterestContainer;
    @ViewId(id = R.id.toast_view)
    private ToastTextView toastView;

    @ViewId(id = R.id.mutations_grip_link_container)
    private View gripLinkContainer;
    @ViewId(id = R.id.mutations_grip_link_close_button)
    private View gripLinkCloseButton;

    /**
     * Set by a swipe refresh so that the next loadContent calls refreshAccount instead of
     * selectContract. loadContent clears it as soon as it has been used, so only one load is
     * forced.
     */
    private boolean forceRefresh = false;
    /**
     * Set by onLoadMore so that loadContent calls removeContract instead of loading. reloadData
     * clears it first, so an ordinary reload never takes that branch.
     */
    private boolean reloadRequested = false;
    private boolean loadPending = false;
    /**
     * Copy of the pager tag argument. It is set in onViewCreated and used by onPause to find the
     * pager.
     */
    private String pagerTag;
    /**
     * Mutations of the last loaded page. RelatedMutations searches this list when a row is opened.
     */
    private List<MutationItem> mutationItems;

    /**
     * Width of the options button taken when the collapse starts. restoreHeaderLayout writes it
     * back because the width animation changes the button's layout params.
     */
    private int optionsButtonWidth;
    private ContractManager contractManager;
    private ContractAccountService contractAccountService;
    private BannerViewModel bannerViewModel;
    /**
     * Value from getAccountLabel for the last loaded page. showAccountSheet writes it back through
     * setAccountName when it differs from getAccountNumber, then clears it.
     */
    private String pendingNote;
    /**
     * Error flag from the last onAccountsLoaded. It takes priority over savingTarget and shows the
     * error container instead of the add or show container.
     */
    private boolean savingTargetError;
    /**
     * The pager fragment's header_bar view, which anchors the Emerald toasts. It stays null when
     * no pager fragment was found under the tag.
     */
    private View pagerHeaderBar;

    public MutationsAccountFragment() {
    }

    /**
     * The given extras bundle itself becomes the arguments and receives the contract, animate
     * flag, pager position and pager tag, so any keys in it with those names are overwritten. Null
     * extras get a fresh bundle.
     */
    public static MutationsAccountFragment newInstance(Bundle extras, Contract contract, boolean animate, int position, String pagerTag) {
        MutationsAccountFragment fragment = new MutationsAccountFragment();
        Bundle args = extras != null ? extras : new Bundle();
        args.putParcelable(PARAM_EXTRA_CONTRACT, contract);
        args.putBoolean(PARAM_EXTRA_ANIMATE, animate);
        args.putInt(PARAM_PAGER_POSITION, position);
        args.putString(PARAM_PAGER_TAG, pagerTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The services are fetched here, before onViewCreated binds the account to them and before
        // onDestroyView unbinds it.
        contractManager = KoinJavaComponent.get(ContractManager.class);
        contractAccountService = KoinJavaComponent.get(ContractAccountService.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is scoped to this fragment and created lazily with the ACCOUNT_DETAILS
        // position from createDigitalRelevanceArgs. Its state is observed only after a successful
        // load in onAccountsLoaded.
        bannerViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(BannerViewModel.class), null, () -> createDigitalRelevanceArgs());
    }

    private static DefinitionParameters createDigitalRelevanceArgs() {
        return DefinitionParametersKt.parametersOf(DigitalRelevanceContent.Position.ACCOUNT_DETAILS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The contract is saved under a key different from the argument key. onViewCreated reads
        // this key first, so a contract swapped in by onContractsLoaded wins over the original
        // argument.
        outState.putParcelable("param_contract", contract);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResumed() {
        // Analytics are sent only when this page is the pager's selected index. Neighbouring pages
        // that resume at the same time therefore do not report a view.
        Fragment fragment = getFragmentManager().findFragmentByTag(getArguments().getString(PARAM_PAGER_TAG));
        if (fragment != null) {
            ItemSelector pagerFragment = (ItemSelector) fragment;
            int position = getArguments().getInt(PARAM_PAGER_POSITION);
            if (pagerFragment.getSelectedIndex() == position) {
                onMessageHidden();
            }
        }
    }

    /**
     * Picks one analytics state by account kind. Savings contracts for which isProductCode413 is
     * true get the child account state; other savings also send a savings detail event. Credit
     * contracts get the loan state, and every other contract gets the transactions overview state
     * plus a payment detail event.
     */
    private void onMessageHidden() {

        if (contract.isSavings()) {
            if (contract.isProductCode413()) {
                trackState(AnalyticsStateCase.CHILD_ACCOUNT_DETAIL);
            } else {
                trackState(AnalyticsStateCase.MUTATIONS_SAVING);
                trackEvent(new AnalyticsEvents.ProductEvents.ProductViewEvents.SavingsAccountDetailEvent());
            }
        } else if (contract.isCredit()) {
            trackState(AnalyticsStateCase.LOAN_ACCOUNT_DETAIL);
        } else {
            trackState(AnalyticsStateCase.MUTATIONS_TRANSACTIONS_OVERVIEW);
            trackEvent(new AnalyticsEvents.ActionEvents.PaymentViews.PaymentAccountDetail());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // check if we're being recreated from restoring an instance
        if (savedInstanceState != null) {
            contract = savedInstanceState.getParcelable("param_contract");
        }

        // Get contract from arguments if restoring data didn't return a contract
        if (contract == null) {
            contract = getArguments().getParcelable(PARAM_EXTRA_CONTRACT);
        }

        // The contract is resolved before super.onViewCreated, so it is already set while the base
        // class runs and for every step that follows.
        super.onViewCreated(view, savedInstanceState);

        // The launcher decides whether the tool banner shows and builds its launch intents. It
        // receives the named HTTP connection manager, whose server date is also stored when the
        // banner is dismissed.
        gripLinkHelper = new ToolLauncher(getActivity().getApplicationContext(), KoinJavaComponent.get(AccountStore.class),
                KoinJavaComponent.get(Translations.class),
                KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager")));
        bannerAnimating = false;

        com.appdynamics.eumagent.runtime.c_2.a(optionsButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(accountHeaderBar, this);
        accountHeaderBar.setOnLongClickListener(this);

        // The adapter is kept when only the view is recreated on the same fragment instance, so
        // its sections are reused. Its listeners are set again each time.
        if (adapter == null) {
            adapter = new MutationsListAdapter();
        }
        adapter.setLoadMoreListener(this);
        adapter.setRetryListener(this);

        // The header is inflated against the list so it gets list layout params, but it is not
        // attached. It is then added as a non-selectable header before setAdapter. Because it
        // shifts positions by one, onItemClick subtracts getHeaderViewsCount.
        savingTargetHeader = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.saving_target_add_header,
                mutationsList, false);
        mutationsList.addHeaderView(savingTargetHeader, null, false);
        mutationsList.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) mutationsList, (AdapterView.OnItemClickListener) this);

        refreshLayout.setOnRefreshListener(this);
        // The empty view, the error view and the list can each start the swipe refresh, so the
        // user can retry from any of the three states.
        refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.mutations_list);
        useStateView(R.id.mutations_content_root);

        // Top margin
        if (contract.isVariableSavings()) {
            ((ViewGroup.MarginLayoutParams) optionsButton.getLayoutParams()).topMargin = ContextExtensionsKt.dPtoPx(getActivity(), 115);
        }

        // First bind uses no updates. onContractsLoaded binds again with the contract updates from
        // the server.
        bindAccountCard(view, null);

        // Binding brings onAccountsLoaded and onError, and observing ContractManager brings
        // onContractsLoaded. onDestroyView undoes both, so these callbacks only arrive while the
        // view exists.
        contractAccountService.bindAccount(contract, this);
        contractManager.addObserver(this);

        // Cleared for each new view so that the pager selection below, or a later onSelected, can
        // start a load again.
        loadPending = false;

        pagerTag = getArguments().getString(PARAM_PAGER_TAG);
        // This page loads only when it is the pager's selected index. Other pages wait for onSelected.
        // select is called whatever the selected index, and the pager fragment is found by the tag
        // passed to newInstance.
        Fragment fragment = getFragmentManager().findFragmentByTag(pagerTag);
        if (fragment != null) {
            ItemSelector pagerFragment = (ItemSelector) fragment;
            int position = getArguments().getInt(PARAM_PAGER_POSITION);
            if (pagerFragment.getSelectedIndex() == position) {
                createViewModelParams();
            }
            pagerFragment.select(position, this);
        }

        if (fragment != null) {
            pagerHeaderBar = fragment.getView().findViewById(R.id.header_bar);
        }

        // Starts the fade-in on the first pre-draw pass, once layout has run.
        setupHeaderFadeIn();

        com.appdynamics.eumagent.runtime.c_2.a(gripLinkContainer, this);
        com.appdynamics.eumagent.runtime.c_2.a(gripLinkCloseButton, this);

        // Shows the tool banner and expands it if the launcher allows it for this contract.
        updateAccruedInterest();

        setupScrollListener();
    }

    /**
     * When the launcher wants the tool banner for this contract, the banner is made visible. On a
     * first creation only, it is then expanded from height 0 to its measured height inside the
     * first pre-draw pass, when that height is known. The listener removes itself so the expansion
     * runs once.
     */
    private void updateAccruedInterest() {
        if (gripLinkHelper.shouldShowAccountDetailsTool(contract)) {
            trackState(AnalyticsStateCase.GRIP_BANNER);

            gripLinkContainer.setVisibility(View.VISIBLE);
            // Check for recreated fragment to prevent animating the expand of the banner on fragment recreation
            if (!isRecreated()) {
                gripLinkContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        gripLinkContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                        animateGripBanner(0, gripLinkContainer.getHeight());
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Writes pendingNote through setAccountName only when pendingNote is non-null and differs from
     * what getAccountNumber returns for the contract; a null account number counts as different.
     * The note is then cleared so the same value is not written twice. This runs on pause of the
     * selected page, on deselect and on refresh.
     */
    private void showAccountSheet() {
        if (pendingNote != null &&
                (contractAccountService.getAccountNumber(contract) == null ||
                        !contractAccountService.getAccountNumber(contract).contentEquals(pendingNote))) {
            contractAccountService.setAccountName(contract, pendingNote);
            pendingNote = null;
        }
    }

    @Override
    public void onPause() {

        // Only the selected page writes its pending value when pausing. The other pages write
        // theirs when the pager deselects them.
        Fragment fragment = getFragmentManager().findFragmentByTag(pagerTag);
        if (fragment != null) {
            ItemSelector pagerFragment = (ItemSelector) fragment;
            int position = getArguments().getInt(PARAM_PAGER_POSITION);
            if (pagerFragment.getSelectedIndex() == position) {
                showAccountSheet();
            }
        }
        super.onPause();
    }

    @Override
    public void onSelected() {
        // Skipped when a load has already started for this view, so selecting the same page again
        // does not reload it. The redraw below also runs only when a load starts.
        if (!loadPending) {
            createViewModelParams();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDeselected() {
        showAccountSheet();
    }

    private void createViewModelParams() {
        // Set before the load starts so onSelected does not start a second load for the same page. It
        // is reset to false only in onViewCreated.
        loadPending = true;

        // With the animate argument on a first creation, the load is posted 600 ms later on a new
        // Handler. That equals the 300 ms delay plus 300 ms duration of the fade-in in
        // setupHeaderFadeIn. Otherwise the load starts at once.
        if (getArguments().getBoolean(PARAM_EXTRA_ANIMATE, false) && !isRecreated()) {
            MutationsAccountFragment fragment = this;
            new Handler().postDelayed(() -> fragment.loadDataDelayed(), 600);
        } else {
            reloadData();
        }
    }

    /*
     * Loads the data after the delay posted when the pager changed pages.
     */
    private void loadDataDelayed() {
        // If user has loaded a different tab during this pause, don't change the view
        if (isVisible()) {
            reloadData();
        }
    }

    private void bindAccountCard(View view, List<ContractUpdate> contractUpdates) {
        // AccountCardBinder fills the card views found inside the given view. contractUpdates is
        // null on the first bind from onViewCreated.
        new AccountCardBinder().bind(getActivity(), view, contract, contractUpdates);
    }

    /**
     * For active euro savings exactly one container is shown, in this priority: the error
     * container when savingTargetError is set, then the add container when there is no target,
     * otherwise the show container with its progress. For any other contract all three are hidden.
     * The views are looked up in whatever savingTargetContainer points to, so that field must be
     * assigned first.
     */
    private void updateSavingTargetVisibility() {
        View addSavingTargetContainer = savingTargetContainer.findViewById(R.id.saving_target_add_container);
        View showSavingTargetContainer = savingTargetContainer.findViewById(R.id.saving_target_show_container);
        View errorSavingTargetContainer = savingTargetContainer.findViewById(R.id.saving_target_error_container);
        if (contract.isActiveSavingsInEuro()) {
            com.appdynamics.eumagent.runtime.c_2.a(addSavingTargetContainer, this);
            com.appdynamics.eumagent.runtime.c_2.a(showSavingTargetContainer, this);

            if (savingTargetError) {
                addSavingTargetContainer.setVisibility(View.GONE);
                showSavingTargetContainer.setVisibility(View.GONE);
                errorSavingTargetContainer.setVisibility(View.VISIBLE);
            } else if (savingTarget == null) {
                addSavingTargetContainer.setVisibility(View.VISIBLE);
                showSavingTargetContainer.setVisibility(View.GONE);
                errorSavingTargetContainer.setVisibility(View.GONE);
            } else {
                addSavingTargetContainer.setVisibility(View.GONE);
                showSavingTargetContainer.setVisibility(View.VISIBLE);
                errorSavingTargetContainer.setVisibility(View.GONE);
                bindSavingTargetProgress();
            }
        } else {
            showSavingTargetContainer.setVisibility(View.GONE);
            addSavingTargetContainer.setVisibility(View.GONE);
            errorSavingTargetContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills in the target name, the footers and the progress bar. It returns early until both the
     * container and the target exist, which happens when onContractsLoaded arrives before the
     * first onAccountsLoaded.
     */
    private void bindSavingTargetProgress() {
        if (savingTargetContainer == null || savingTarget == null) {
            return;
        }
        TextView nameView = (TextView) savingTargetContainer.findViewById(R.id.saving_target_show_name);
        final ProgressBar savingTargetProgressBar = (ProgressBar) savingTargetContainer.findViewById(R.id.saving_target_progressbar);
        View ongoingFooter = savingTargetContainer.findViewById(R.id.saving_target_progress_footer_ongoing_container);
        View reachedFooter = savingTargetContainer.findViewById(R.id.saving_target_progress_footer_reached_container);
        TextView saved_label = (TextView) savingTargetContainer.findViewById(R.id.saving_target_view_label_already_saved);
        TextView final_goal_label = (TextView) savingTargetContainer.findViewById(R.id.saving_target_view_label_final_goal_ongoing);
        TextView goal_reached_label = (TextView) savingTargetContainer.findViewById(R.id.saving_target_view_label_goal_reached);

        nameView.setText(savingTarget.label);
        // Progress is the balance as a whole percentage of the target in cents, capped at 100. For
        // example, 2500 cents saved toward 10000 gives 2500 * 100 / 10000 = 25. A balance of 15000
        // gives 150, which becomes 100 and switches to the reached drawable and footer. The 100L
        // makes the product a long before the division and the cast.
        final int progress = Math.min((int) (contract.balanceAmount.getCents() * 100L / savingTarget.amount.getCents()), 100);
        if (progress == 100) {
            savingTargetProgressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.saving_target_reached_progress_bar));
            ongoingFooter.setVisibility(View.INVISIBLE);
            reachedFooter.setVisibility(View.VISIBLE);
            goal_reached_label.setText(AmountSpanFormatter.format(savingTarget.amount));

        } else {
            savingTargetProgressBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.saving_target_progress_bar));
            ongoingFooter.setVisibility(View.VISIBLE);
            reachedFooter.setVisibility(View.INVISIBLE);
            saved_label.setText(AmountSpanFormatter.format(contract.balanceAmount));
            final_goal_label.setText(AmountSpanFormatter.format(savingTarget.amount));
        }
        // The bar only animates upward. If its current value is already at or above the new
        // progress, the value is set directly. Otherwise an animation from the current value
        // starts on the next pre-draw pass, after a 300 ms delay, and runs for 600 ms.
        final int currentProgress = savingTargetProgressBar.getProgress();
        if (currentProgress >= progress) {
            savingTargetProgressBar.setProgress(progress);
        } else {
            savingTargetProgressBar.getViewTreeObserver().addOnPreDrawListener
                    (new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            savingTargetProgressBar.getViewTreeObserver().removeOnPreDrawListener(this);
                            ValueAnimator progressAnimator = ValueAnimator.ofInt(currentProgress, progress);
                            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            progressAnimator.setDuration(600);
                            progressAnimator.addUpdateListener((ValueAnimator valueAnimator) -> setProgressValue(savingTargetProgressBar, valueAnimator));
                            progressAnimator.setStartDelay(300);
                            progressAnimator.start();
                            return true;
                        }

                        private void setProgressValue(ProgressBar savingTargetProgressBar, ValueAnimator valueAnimator) {
                            savingTargetProgressBar.setProgress((Integer) valueAnimator.getAnimatedValue());
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the binding and observer set in onViewCreated before the views go away. After
        // this, service callbacks no longer reach views that no longer exist.
        contractAccountService.unbindAccount(contract, this);
        contractManager.removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh forces a server refresh in loadContent. Any pending value is written
        // through showAccountSheet first.
        forceRefresh = true;
        showAccountSheet();
        reloadData();
    }

    @Override
    public void onContractsLoaded(List<Contract> contracts, List<Contract> contractsAddedByServer, List<ContractUpdate> contractUpdates) {
        // Only contracts the server added are checked. A match by isSameContract replaces the
        // shown contract, so the card and the progress use the new balance; if several match, the
        // last one wins.
        for (Contract contractItem : contractsAddedByServer) {
            if (Contract.isSameContract(contractItem, contract)) {
                contract = contractItem;
            }
        }
        bindAccountCard(getView(), contractUpdates);
        bindSavingTargetProgress();
    }

    /*
     * Fade in the content and the options button once they are about to be drawn
     */
    private void setupHeaderFadeIn() {
        // Runs once on the first pre-draw pass, when the views are laid out but not yet drawn.
        // Setting alpha to 0 at that point means the first frame already starts transparent.
        optionsButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                optionsButton.getViewTreeObserver().removeOnPreDrawListener(this);

                // Skip the fade-in when the fragment is recreated
                if (getArguments().getBoolean(PARAM_EXTRA_ANIMATE, false) && !isRecreated()) {
                    contentRoot.setAlpha(0f);
                    optionsButton.setAlpha(0f);

                    ObjectAnimator fadeInContentAnim = ObjectAnimator.ofFloat(contentRoot, View.ALPHA, 0, 1);
                    ObjectAnimator fadeInOptionsBtnAnim = ObjectAnimator.ofFloat(optionsButton, View.ALPHA, 0, 1);

                    AnimatorSet fadeInAnim = new AnimatorSet();
                    fadeInAnim.playTogether(fadeInContentAnim, fadeInOptionsBtnAnim);
                    fadeInAnim.setStartDelay(300);
                    fadeInAnim.setDuration(300);
                    fadeInAnim.start();
                } else {
                    contentRoot.setAlpha(1f);
                    optionsButton.setAlpha(1f);
                }
                return true;
            }
        });
    }

    @Override
    public PagingAdapter<?> getAdapter() {
        return adapter;
    }

    /**
     * Entry point for normal reloads. Clearing reloadRequested makes loadContent take the loading
     * branch rather than the remove branch used by onLoadMore.
     */
    private void reloadData() {
        reloadRequested = false;
        loadContent();
    }

    @Override
    protected void loadContent() {
        if (reloadRequested) {
            // Reached only after onLoadMore. No loading state or spinner is shown on this path.
            contractAccountService.removeContract(contract);
        } else {
            if (adapter.isEmpty()) {
                refreshLayout.setRefreshing(false);
                showLoading();
            } else {
                refreshLayout.setRefreshing(true);
            }

            if (forceRefresh) {
                forceRefresh = false;
                contractAccountService.refreshAccount(contract);
            } else {
                contractAccountService.selectContract(contract);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Paging requests from the adapter take the remove branch of loadContent. The flag stays
        // set until the next reloadData clears it.
        reloadRequested = true;
        loadContent();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Then the switch acts on the ids below, and any
        // other id is left to the base class alone.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mutations_grip_link_close_button:
                trackAction(AnalyticsActionCase.GRIP_BANNER_DISMISS);
                // Dismissal stores the time of the connection manager's server date through
                // setLastAccountDetailsTime. The banner then collapses from its current height to
                // 0.
                gripLinkHelper.setLastAccountDetailsTime(KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager")).getServerDate().getTime());
                animateGripBanner(gripLinkContainer.getHeight(), 0);
                break;
            case R.id.mutations_grip_link_container:
                trackAction(AnalyticsActionCase.GRIP_BANNER_OPEN);
                startActivity(gripLinkHelper.getLaunchIntent(getActivity(), ToolItem.GRIP_APP));
                break;
            case R.id.mutation_logo:
                // The tag holds the row's MutationItem only for rows with an account number or
                // IBAN. Otherwise it is null, and openMutationHistory only tracks the action.
                openMutationHistory((MutationItem) v.getTag());
                break;
            case R.id.mutations_options_button:
                startActivity(MutationsOverviewSearchActivity.Companion.createIntent(requireContext(), getContract()));
                break;
            case R.id.saving_target_add_container:
                trackSavingTargetCreate();
                // With the savings goal toggle on, creation starts at the suggestions chip screen.
                // With it off, the older flow wraps the intro screen together with a finish
                // intent. Both paths return under REQUEST_OPEN_SAVING_TARGET.
                if(KoinJavaComponent.get(FeatureToggleChecker.class).isSavingsTargetGoal()) {
                    openSavingTargetCreation(null);
                } else {
                    Intent result = SavingTargetFlowActivity.getFinishIntent(getActivity());
                    Intent intro = SavingTargetIntroActivity.getStartIntent(getActivity(), null, contract, result);
                    startActivityForResult(SavingTargetFlowActivity.getStartIntent(getActivity(), intro),
                            REQUEST_OPEN_SAVING_TARGET);
                }
                break;
            case R.id.saving_target_show_container:
                onSavingTargetClicked();
                break;
        }

    }

    /**
     * Progress is read from the bar itself. At 100 or more, a dialog offers creating a new target
     * or deleting this one; at any lower value, the edit screen opens for the current target.
     */
    private void onSavingTargetClicked() {
        ProgressBar savingTargetProgressBar = (ProgressBar) savingTargetContainer.findViewById(R.id.saving_target_progressbar);
        if (savingTargetProgressBar.getProgress() >= 100) {
            MutationsAccountFragment fragment = this;
            new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{getString(R.string.savingTargets_button_createSavingTarget),
                                    getString(R.string.savingTargets_button_deleteSavingTarget)},
                            (dialog, which) -> fragment.onSavingTargetOptionSelected(dialog, which))
                    .setTitle(R.string.savingTargets_dialog_titleWhatToDo)
                    .create().show();
        } else {
            openSavingTargetEdit(savingTarget);
        }
    }

    /**
     * Index 0 is the create option and opens the editor with a null target. Any other index, which
     * in this two-item list is the delete option, asks for confirmation first.
     */
    private void onSavingTargetOptionSelected(DialogInterface dialog, int which) {
        if (which == 0) {
            trackSavingTargetCompleted();
            openSavingTargetEdit(null);
        } else {
            showDeleteConfirmation();
        }
    }

    /**
     * The answer comes back to onButtonClicked under REQUEST_DELETE_SAVING_TARGET, with this
     * fragment as the callback.
     */
    private void showDeleteConfirmation() {
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setMessage(getString(R.string.savingTargets_dialog_confirmDeleteSavingTarget))
                .setCancelable(true)
                .setTitle(getString(R.string.core_dialog_titleWarning))
                .show(this, REQUEST_DELETE_SAVING_TARGET, this);
    }

    /**
     * A null target means creating, which opens the suggestions chip screen. A non-null target is
     * passed to the create screen for editing, together with the contract from the original
     * arguments rather than from the contract field.
     */
    private void openSavingTargetCreation(MutationAmountInfo editableSavingTarget) {
        if (editableSavingTarget == null) {
            startActivityForResult(SavingsGoalSuggestionsChipActivity.Companion.createIntent(requireContext(), getContract()),
                    REQUEST_OPEN_SAVING_TARGET);
        } else {
            Bundle extras = new Bundle();
            extras.putParcelable(PARAM_EXTRA_CONTRACT, requireArguments().getParcelable(PARAM_EXTRA_CONTRACT));
            extras.putParcelable("param_extra_saving_target", editableSavingTarget);
            new ActivityNavigationForResultIntent<>(CreateSavingsGoalActivity.getKotlinClassName(), extras,
                    0, REQUEST_OPEN_SAVING_TARGET, null)
                    .navigateFrom(this, false, null, null);
        }
    }

    /**
     * Routes by the savings goal toggle: new screens go through openSavingTargetCreation,
     * otherwise the older edit flow runs. In both paths a null target starts a new one.
     */
    private void openSavingTargetEdit(MutationAmountInfo editableSavingTarget) {
        if(KoinJavaComponent.get(FeatureToggleChecker.class).isSavingsTargetGoal()) {
            openSavingTargetCreation(editableSavingTarget);
        } else {
            Intent result = SavingTargetFlowActivity.getFinishIntent(getActivity());
            Intent edit = SavingTargetEditActivity.getStartIntent(getActivity(), null, contract, editableSavingTarget, true, result);
            startActivityForResult(SavingTargetFlowActivity.getStartIntent(getActivity(), edit),
                    REQUEST_OPEN_SAVING_TARGET);
        }
    }

    /**
     * Deletes only when YES is pressed on the delete dialog. Other buttons and other request codes
     * are ignored.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle args) {
        //delete saving target
        if (REQUEST_DELETE_SAVING_TARGET == requestCode &&
                DialogButton.YES.equals(button)) {
            trackSavingTargetDeleted();
            deleteSavingTarget();
        }
    }

    /**
     * Calls saveSavingTarget with the contract and the current savingTarget, showing the loading
     * state until the task reports back. On success the content returns and onSavingTargetDeleted
     * reloads the page and shows a toast. On failure the error state is shown with the server
     * exception.
     */
    private void deleteSavingTarget() {
        showLoading();
        FragmentTaskHandler<Void> task = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
            @Override
            public void onResult(Void result) {
                showContent();
                onSavingTargetDeleted();
            }

            @Override
            public void onError(ServerDataException e) {
                showError(new ErrorData(getActivity(), e));
            }
        });
        ContractLimitService contractLimitService = KoinJavaComponent.get(ContractLimitService.class);
        contractLimitService.saveSavingTarget(contract, savingTarget, task);
    }

    @Override
    protected View onFiltersSet() {
        return accruedInterestContainer;
    }

    @Override
    protected Contract getContract() {
        return contract;
    }

    /**
     * Tracks the history action on every logo click. Only for a non-null item does it collapse the
     * header and open the visual search overview with request code 602 once the animation ends.
     */
    private void openMutationHistory(MutationItem item) {
        StateTracker stateTracker = KoinJavaComponent.get(StateTracker.class);
        stateTracker.trackAction(AnalyticsActionCase.MUTATION_SHOW_HISTORY_MUT_OVERVIEW.getKey(), null);
        if (item != null) {
            animateCollapseToHeader(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The activity can be gone or finishing by the time the 600 ms animation ends,
                    // so it is checked before starting.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Intent intent = MutationsVisualSearchOverviewActivity.getStartIntent(getActivity(), null, contract, item);
                        startActivityForResult(intent, 602);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

            }, false);
        }
    }

    /**
     * The pager fragment found by the tag, cast to ViewProvider. The collapse, the restore and the
     * item click call into it without a null check, so they require the pager to be present.
     */
    private ViewProvider getPagerCallback() {
        return (ViewProvider) getFragmentManager().findFragmentByTag(
                getArguments().getString(PARAM_PAGER_TAG));
    }

    /**
     * Moves the pager's title and header by the distance from the options button to the pager
     * title plus 10 dp. It also fades the pager's filter view, this page's content and its header
     * bar, and hides the pager body. With delayFadeOut, the options button's width animates to the
     * fake button's width instead of fading out. Everything plays together for 600 ms, except the
     * content fade at 300 ms and the width animator, which keeps ValueAnimator's default duration.
     */
    private void animateCollapseToHeader(Animator.AnimatorListener listener, boolean delayFadeOut) {
        final int COLLAPSE_DURATION = 600;
        ArrayList<Animator> animators = new ArrayList<>();

        ViewProvider pagerFragment = getPagerCallback();
        int[] startPos = new int[2];
        int[] goalPos = new int[2];
        optionsButton.getLocationOnScreen(startPos);
        pagerFragment.getTitleView().getLocationOnScreen(goalPos);
        // For example, a button top at y 800, a title top at y 200 and 10 dp equal to 30 px give
        // -800 + 200 + 30 = -570. The title and header then move up by 570 px.
        float translate = -startPos[1] + goalPos[1] + ContextExtensionsKt.dPtoPx(getActivity(), 10);

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(pagerFragment.getTitleView(), View.TRANSLATION_Y, translate);
        anim1.setDuration(COLLAPSE_DURATION);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(pagerFragment.getHeaderView(), View.TRANSLATION_Y, translate);
        anim2.setDuration(COLLAPSE_DURATION);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(pagerFragment.onFiltersSet(), View.ALPHA, 0);
        anim3.setDuration(COLLAPSE_DURATION);

        View listView = pagerFragment.getBodyView();
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

        animators.add(anim2);
        animators.add(anim1);
        animators.add(anim3);

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(contentRoot, View.ALPHA, 0);
        anim4.setDuration(COLLAPSE_DURATION / 2);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(accountHeaderBar, View.ALPHA, 0);
        anim5.setDuration(COLLAPSE_DURATION);
        animators.add(anim4);
        animators.add(anim5);
        if (delayFadeOut) {
            ValueAnimator widthAnimator = ValueAnimator.ofInt(optionsButton.getWidth(), optionsButtonFake.getWidth());
            MutationsAccountFragment fragment = this;
            widthAnimator.addUpdateListener((ValueAnimator valueAnimator) -> fragment.applyOptionsButtonWidth(valueAnimator));
            animators.add(widthAnimator);
        } else {
            ObjectAnimator anim6 = ObjectAnimator.ofFloat(optionsButton, View.ALPHA, 0);
            anim6.setDuration(COLLAPSE_DURATION);
            animators.add(anim6);
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(listener);
        animatorSet.start();

        // Layout has not run again since start, so getWidth still reports the original width.
        // restoreHeaderLayout restores that width later. bannerAnimating stays true until that
        // restore runs.
        optionsButtonWidth = optionsButton.getWidth();
        bannerAnimating = true;
    }

    /**
     * The layout params are set back so the new width takes effect on the next layout.
     */
    private void applyOptionsButtonWidth(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = optionsButton.getLayoutParams();
        layoutParams.width = val;
        optionsButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onStop() {
        // Restore header layout when still animated
        if (bannerAnimating) {
            restoreHeaderLayout();
        }

        super.onStop();
    }

    @Override
    public void onResume() {
        // Restore header layout when still animated
        if (bannerAnimating) {
            restoreHeaderLayout();
        }

        // Rows are redrawn on every resume so that the read state reflects any change made on
        // other screens.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }

        // When ContractLimitService reports clearNotifications, the flag is first set to false so
        // that later resumes do not reload again, and then the page reloads.
        if (KoinJavaComponent.get(ContractLimitService.class).clearNotifications()){
            KoinJavaComponent.get(ContractLimitService.class).setFlag(Boolean.FALSE);
            reloadData();
        }

        super.onResume();
    }

    /**
     * Undoes animateCollapseToHeader. It restores the alphas of this page, the pager's
     * translations and filter alpha, and the options button's width and alpha. It also clears
     * bannerAnimating, so it runs only once per collapse.
     */
    private void restoreHeaderLayout() {
        ViewProvider pagerFragment = getPagerCallback();

        contentRoot.setAlpha(1f);
        accountHeaderBar.setAlpha(1f);

        pagerFragment.getHeaderView().setTranslationY(0);
        pagerFragment.getTitleView().setTranslationY(0);
        pagerFragment.onFiltersSet().setAlpha(1);

        bannerAnimating = false;

        optionsButton.getLayoutParams().width = optionsButtonWidth;
        optionsButton.setAlpha(1f);
        optionsButton.requestLayout();
    }

    @Override
    public void onCancelled(int requestCode) {
        //do nothing
    }

    /**
     * ListView positions include the header views, so they are shifted before reaching the
     * adapter. With one header, position 0 is the saving-target header and is ignored, and
     * position 3 maps to adapter index 2. A null item from getItem2 opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerWithSavingTargetCount = mutationsList.getHeaderViewsCount();
        if (position < headerWithSavingTargetCount) {
            return;
        }
        MutationItem mutation = (MutationItem) adapter.getItem2(position - headerWithSavingTargetCount);
        if (mutation != null) {
            ViewProvider pagerFragment = getPagerCallback();

            // Vertical offset passed to the details screen: the row's top inside the list plus the
            // heights of the account header bar container and the pager title.
            int shift = view.getTop() + accountHeaderBarContainer.getHeight() + pagerFragment.getTitleView().getHeight();
            Intent intent = MutationDetailsActivity.Companion.newIntent(getActivity(), null, mutation, contract,
                    new MutationDetailsInfo(com.calrinor.nl.mobile.payments.R.drawable.core_icon_arrowleft,
                            R.string.core_button_back, 0,
                            new RelatedMutations().findRelated(mutationItems, mutation)),
                    shift);
            startActivityForResult(intent, REQUEST_REFRESH_MUTATIONS);
        }
    }

    /**
     * Completes a load: it stops the spinner, shows the content, and stores the target, the error
     * flag and the pending value. A missing or empty mutation list switches to the empty layout,
     * which then hosts the saving-target containers. Otherwise the list header hosts them and the
     * mutations are grouped into date sections. The adapter's maximum count is fixed to the number
     * of sections only when the page has no lastKey.
     */
    @Override
    public void onAccountsLoaded(MutationPage page, MutationAmountInfo savingTarget, boolean error) {
        refreshLayout.setRefreshing(false);
        showContent();
        this.savingTarget = savingTarget;
        this.savingTargetError = error;
        pendingNote = contractAccountService.getAccountLabel(page);

        if (page.mutations == null || page.mutations.size() == 0) {
            savingTargetContainer = (ViewGroup) this.setEmptyLayout(R.layout.mutations_empty_view);
            refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.mutations_list);
            updateSavingTargetVisibility();
        } else {
            savingTargetContainer = savingTargetHeader;
            updateSavingTargetVisibility();
            MutationDateSection mutationSection = new MutationDateSection();
            mutationSection.items = page.mutations;
            mutationItems = page.mutations;
            List<Section<MutationDate, MutationItem>> sections = mutationSection.group();
            adapter.setSections(sections);
            if (page.lastKey == null) {
                adapter.setMaxCount(sections.size());
            }
            adapter.notifyDataSetChanged();
        }

        MutationsAccountFragment fragment = this;
        // Banner state is observed with the view's lifecycle owner, so updates stop when the view
        // is destroyed.
        bannerViewModel.getState().observe(getViewLifecycleOwner(), (BannerAction state) -> fragment.dispatchBannerAction(state));

    }

    /**
     * Banner content is shown inline and popups are shown as dialog fragments. Any other state
     * does nothing.
     */
    private void dispatchBannerAction(BannerAction state) {
        if (state instanceof BannerAction.ShowBanner) {
            showBanner(((BannerAction.ShowBanner) state).getBanner());
        } else if (state instanceof BannerAction.ShowPopup) {
            BannerAction.ShowPopup showPopup = (BannerAction.ShowPopup) state;
            showDigitalBanner(showPopup.getPopup());
        }
    }

    @Override
    public void onContractsError(ServerDataException exception) {
    }

    /**
     * A failed load shows the error state only when the adapter has no rows. When rows are
     * present, the list stays and is only redrawn.
     */
    @Override
    public void onError(ServerDataException e) {
        refreshLayout.setRefreshing(false);
        if (adapter.getCount() <= 0) {
            showError(new ErrorData(getActivity(), e));
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH_MUTATIONS) {
            if (resultCode == Activity.RESULT_OK || resultCode == 13) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_OPEN_SAVING_TARGET) {
            // For the saving-target request, the result code decides what happens. Created, OK and
            // send-later results trigger a plain reload. An update reloads and shows a saved
            // toast. Deletion from either flow reloads and shows a deleted toast, and a create or
            // edit success from the new screen reloads with a success toast. Any other code does
            // nothing.
            if (resultCode == SavingTargetFlowActivity.RESULT_CODE_TARGET_CREATED ||
                    resultCode == SavingTargetFlowActivity.RESULT_CODE_TARGET_CREATED_WITH_PERIODIC_DISMISS ||
                    resultCode == Activity.RESULT_OK ||
                    resultCode == SigningBasketFlowActivity.SEND_LATER_RESULT_CODE) {
                reloadData();
            } else if (resultCode == SavingTargetFlowActivity.RESULT_CODE_TARGET_UPDATED) {
                reloadData();
                toastView.show(getString(R.string.profile_dialog_changesSaved),
                        com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
            } else if (resultCode == SavingTargetFlowActivity.RESULT_CODE_TARGET_DELETED) {
                onSavingTargetDeleted();
            } else if (resultCode == CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_CREATE_SUCCESS || resultCode == CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_EDIT_SUCCESS) {
                handleSavingTargetResult(resultCode);
            } else if (resultCode == CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_DELETE_SUCCESS) {
                showRemovedToastAndReload();
            }
        }
    }

    /**
     * Reloads the page, then shows the set-up message for a create result and the changes-saved
     * message for an edit result.
     */
    private void handleSavingTargetResult(int resultCode) {
        reloadData();
        if(resultCode == CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_CREATE_SUCCESS){
            showSavingTargetToast(true);
        }
        else if(resultCode == CreateSavingsGoalActivity.RESULT_CODE_SAVINGS_GOAL_EDIT_SUCCESS){
            showSavingTargetToast(false);
        }
    }

    private void showRemovedToastAndReload() {
        reloadData();
        showSavingTargetDeletedToast();
    }

    /**
     * Emerald toasts are anchored to the pager header bar stored in onViewCreated, with a zero
     * offset.
     */
    private void showSavingTargetToast(Boolean setUpSuccess) {
        EmeraldToast.make(EmeraldThemeContext.usingEmeraldDayNightTheme(requireContext()), new UiText.StringResourceText(getSavingTargetMessage(setUpSuccess)),
                new EmeraldToast.Position.Anchored(pagerHeaderBar, new Dimension.Dp(0f)),
                EmeraldToast.Type.SUCCESS).show();
    }

    private void showSavingTargetDeletedToast() {
        EmeraldToast.make(EmeraldThemeContext.usingEmeraldDayNightTheme(requireContext()), new UiText.StringResourceText(R.string.savingTargets_dialog_savingTargetDeleted),
                new EmeraldToast.Position.Anchored(pagerHeaderBar, new Dimension.Dp(0f)),
                EmeraldToast.Type.INFO).show();
    }

    private int getSavingTargetMessage(boolean setUpSuccess) {
        if (setUpSuccess) {
            return R.string.savingTargets_dialog_savingTargetSetUp;
        }
        return R.string.profile_dialog_accountOverviewChangesSaved;
    }

    /**
     * Reloads the page and shows the deleted message on the page's own ToastTextView.
     * showSavingTargetDeletedToast uses an Emerald toast instead.
     */
    private void onSavingTargetDeleted() {
        reloadData();
        toastView.show(getString(R.string.savingTargets_dialog_savingTargetDeleted),
                com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
    }

    @Override
    public void onToolClick(ToolItem tool) {
        trackConstellationAction(tool);
    }

    /**
     * Tracks the open-app action, then starts the tool's launch intent when the launcher builds
     * one. A null intent starts nothing.
     */
    private void trackConstellationAction(ToolItem tool) {
        trackConstellationAction(true);
        Intent intent = gripLinkHelper.getLaunchIntent(getActivity(), tool);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the contract IBAN and returns true, which consumes the long click so no normal
        // click follows it.
        IbanCopier.copyIban(getActivity(), contract.contractIban);
        trackCopyIban();
        return true;
    }

    private void trackSavingTargetCreate() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_BUTTON_CREATE_TARGET);
        trackEvent(new AnalyticsEvents.SavingsEvents.SavingsActionEvents.SavingsTargetsCreateButtonEvent());
    }

    private void trackSavingTargetCompleted() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_COMPLETED_NEW_TARGET);
    }

    private void trackSavingTargetDeleted() {
        trackAction(AnalyticsActionCase.SAVING_TARGET_COMPLETED_DELETE_TARGET);
    }

    /**
     * True selects the open-app action and false selects the more-info action.
     */
    private void trackConstellationAction(boolean openApp) {
        if (openApp) {
            trackAction(AnalyticsActionCase.CONSTELLATION_OPEN_APP);
        } else {
            trackAction(AnalyticsActionCase.CONSTELLATION_MORE_INFO);
        }
    }

    /**
     * Animates the banner's height from one value to another after a 300 ms delay, over 300 ms,
     * while keeping the options button's top margin at the height plus 100 dp. When expanding from
     * 0, the banner is hidden until the animation starts and shown at that moment. When
     * collapsing, it is hidden after the animation ends.
     */
    private void animateGripBanner(final int from, final int to) {
        final int NAV_BAR_HEIGHT = ContextExtensionsKt.dPtoPx(getActivity(), 100);
        if (from == 0) {
            gripLinkContainer.setVisibility(View.GONE);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        MutationsAccountFragment fragment = this;
        valueAnimator.addUpdateListener((ValueAnimator valueAnimator1) -> fragment.applyGripBannerHeight(NAV_BAR_HEIGHT, valueAnimator1));

        // Set and reset visibility at the end and beginning of the animation.
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The banner has been slided away, so make View.GONE after the animation.
                if (from != 0) {
                    gripLinkContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                // The banner will be slided into view, so make the View visible at the beginning of the animation

                if (from == 0) {
                    gripLinkContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.setStartDelay(300);
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * For example, with 100 dp equal to 300 px, a banner height of 150 px sets the options
     * button's top margin to 450 px.
     */
    private void applyGripBannerHeight(int NAV_BAR_HEIGHT, ValueAnimator valueAnimator) {
        final int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = gripLinkContainer.getLayoutParams();
        layoutParams.height = value;
        gripLinkContainer.setLayoutParams(layoutParams);

        // Also adjust the top margin of the transactions screen settings button
        ((ViewGroup.MarginLayoutParams) optionsButton.getLayoutParams()).topMargin = value + NAV_BAR_HEIGHT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mutations_account_fragment;
    }

    private void showBanner(DigitalRelevanceContent.Banner content) {
        // Inline banners are shown only for an active payment account. Content for any other
        // contract is ignored.
        if (contract != null && contract.isPaymentAccount() && contract.isActive()) {
            BannerFragment.show(getChildFragmentManager(), R.id.container_banner_transactions, content);
        }
    }

    private void showDigitalBanner(DigitalRelevanceContent.Popup content) {
        // Both popup kinds go to the parent fragment manager. The dismissible flag from the
        // content decides which fragment type is used.
        if (content.isDismissible()) {
            DismissiblePopupFragment.show(requireFragmentManager(), content);
        } else {
            PopupFragment.show(requireFragmentManager(), content);
        }
    }

    /**
     * The listener is attached once per view. Because onScroll removes it after hiding the banner,
     * a banner shown later in the same view is not hidden by scrolling.
     */
    private void setupScrollListener() {
        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The banner hides once the first visible item, counting the header view, reaches
                // index 5 or beyond. The listener is removed first so the hide runs once.
                if (BannerFragment.isShown(getChildFragmentManager()) && firstVisibleItem >= 5) {
                    mutationsList.setOnScrollListener(null);
                    BannerFragment.hide(getChildFragmentManager(), BannerFragment.EXIT_SWIPE, false);
                }
            }
        };

        mutationsList.setOnScrollListener(onScrollListener);
    }

    /**
     * Binds date section titles and mutation rows for the sections set in onAccountsLoaded. As an
     * inner class, it reads the fragment's contract and service to decide the read state of each
     * row.
     */
    private class MutationsListAdapter extends SectionAdapter {

        private DateFormatter textFormatter;

        public MutationsListAdapter() {
            // The formatter is built from the fragment's resources when the adapter is created,
            // which requires the fragment to be attached at that point.
            textFormatter = new DateFormatter(getResources());
        }

        /**
         * Bind a view for viewing a single mutation
         */
        @Override
        protected View getItemView(int location, View itemView, ViewGroup parent, Object itemObject) {
            return bindMutationRow(location, itemView, parent, (MutationItem) itemObject);
        }

        /**
         * Bind a view for viewing a single mutation
         */
        protected View bindMutationRow(int location, View itemView, ViewGroup parent, MutationItem item) {
            // itemView is reused when given and inflated only when null. Every field is therefore
            // set on each call, so nothing left over from a previous item stays on a reused row.
            Context context = parent.getContext();

            // Mutation list row
            if (itemView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.mutations_list_row, parent, false);
            }

            //Views
            LogoView logoView = (LogoView) itemView.findViewById(R.id.mutation_logo);
            TextView textView = (TextView) itemView.findViewById(R.id.mutation_text);
            TextView amountView = (TextView) itemView.findViewById(R.id.mutation_amount);
            View unreadSign = itemView.findViewById(R.id.mutation_unread_sign);
            ConstellationLinkBanner banner = (ConstellationLinkBanner) itemView.findViewById(R.id.contextual_banner_layout);

            // Unread sign for mutations
            if (!isRead(item)) {
                // Unread rows show the sign and bold text. Read rows reset the typeface to the
                // default normal style, because a reused row may still be bold.
                unreadSign.setVisibility(View.VISIBLE);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            } else {
                unreadSign.setVisibility(View.INVISIBLE);
                textView.setTypeface(null, Typeface.NORMAL);
            }

            // Set logo
            Drawable logoDrawable = item.isBeaMutation() ?
                    ContextCompat.getDrawable(getActivity(), com.calrinor.nl.mobile.payments.R.drawable.core_icon_placeholderpin) :
                    ContractViewBinder.logoForAccount(getResources(), item);
            logoView.loadLogoPlaceholder(logoDrawable, item.getMutationKey());

            // The logo is clickable only when the mutation has an account number or IBAN
            if (item.accountNumberCollector > 0 || item.ibanNumberCollector != null) {
                logoView.setTag(item);
                com.appdynamics.eumagent.runtime.c_2.a(logoView, MutationsAccountFragment.this);

            } else {
                logoView.setTag(null);
                // Clear the tag and listener so a reused row does not keep the previous item
                com.appdynamics.eumagent.runtime.c_2.a((View) logoView, (View.OnClickListener) null);
            }

            // Set text and amount
            textView.setText(item.getDisplayName());

            // A zero amount leaves the amount text empty instead of showing a formatted zero.
            if (item.amount.isZero()) {
                amountView.setText("");
            } else {
                amountView.setText(AmountSpanFormatter.format(getActivity(), item.amount));
            }
            // The banner inside the row is always hidden here. Its listener and tag are cleared so
            // that a reused row carries nothing over.
            banner.setVisibility(View.GONE);
            banner.setListener(null);
            banner.setTag(null);
            return itemView;
        }

        private boolean isRead(MutationItem item) {
            // A row counts as read when this value is null, or when the transaction date string
            // sorts at or before it. The comparison is on strings, so it follows date order only
            // when both strings share the same fixed-width format.
            String accountReadDate = contractAccountService.getAccountNumber(contract);

            return accountReadDate == null || item.transactionDate.compareTo(accountReadDate) <= 0;
        }

        @Override
        protected View getTitleView(int location, View titleView, ViewGroup parent, Object variant) {
            return bindSectionHeader(location, titleView, parent, (MutationDate) variant);
        }

        /**
         * Bind the view for the header of a section
         */
        protected View bindSectionHeader(int location, View titleView, ViewGroup parent, MutationDate item) {
            // The section title view is reused like the item rows, and its date is formatted
            // through the adapter's DateFormatter.
            Context context = parent.getContext();

            // Mutation date section header
            if (titleView == null) {
                titleView = LayoutInflater.from(context).inflate(R.layout.mutations_header_list_row, parent, false);
            }
            TextView sectionDateText = (TextView) titleView.findViewById(R.id.mutation_section_title);
            sectionDateText.setText(textFormatter.formatDate(item.getDate()));
            return titleView;
        }
    }
}
