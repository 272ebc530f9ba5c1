/*
 * Shows the account overview as one ListView whose MergeAdapter stacks rows in this order:
 * awareness banners, an in-app alert banner, own accounts, a GRIP_APP tool banner, a contracts
 * footer, an optional total-balance row and, when enabled, external accounts with their own header
 * and footer. The fragment registers itself as the callback of a ContractPresenter. loadContent
 * asks that presenter to clear or refresh, and onContractsLoaded fills the adapters and then
 * starts the external-account load, whose progress is tracked in ExternalAccountsState. View
 * models fetched in onAttach supply relevance banners and popups, a server-driven message above
 * the list, chat start-up and segments. Click, long-click, context-menu and activity-result
 * handlers lead to payments, account details, settings, the alert banner actions and the tool
 * launcher.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ChatStartUpViewModel;
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatScreenCode;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractUpdate;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ToolItemStatus;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.activity.AccountDetailsContainerActivity;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel.AwarenessBannerModel;
import com.calrinor.nl.mobile.payments.modules.biometrics.ui.FingerprintAwarenessDialogFragment;
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts.ExternalAccountsAdapter;
import com.calrinor.nl.mobile.payments.modules.payment.adapter.AccountOverviewAdapter;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.MutationType;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentDisabledActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentInputActivity;
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.AppsInfoActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.provider.ConstellationUIDetailsProvider;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAccountsActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AccountsEvents.AccountsOverviewActions;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AccountsEvents.AccountsOverviewViews;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.VbldEvents.VbldActions;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Comm.CommActions;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.ProgressView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ViewLookup;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;
import com.eldevex.icelibs.ui.component.ToastTextView;

import java.util.EnumSet;
import java.util.List;

import kotlin.Unit;

import util.accountcard.AmountSpanFormatter;
import util.accountoverview.AccountsInteractor;
import util.accounts2.AwarenessBannerContract;
import util.accounts2.AwarenessBannerState;
import util.accounts2.ContractPresenter;
import util.action2.CopyTextAction;
import util.action2.CreditCardAuthorizeAction;
import util.action2.DelegatingAction;
import util.action2.FinishAndDismissAction;
import util.adapter5.MergeAdapter;
import util.alert.AlertPresenter;
import util.callback7.TaskCallback;
import util.callback5.Dismissible;
import util.callback5.Dismissible2;
import util.contract.ContractLoadingListener;
import util.contract.ContractManager;
import util.contracts2.ContractsCallback;
import util.contracts2.Refreshable;
import util.relevancebanner.BannerFragment;
import util.drcbanner.DismissiblePopupFragment;
import util.drcbanner.PopupFragment;
import util.extensions.ContextExtensionsKt;
import util.extensions.ViewAnimationsKt;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;
import util.inject.ViewId;
import util.itemcache.ItemStoreView;
import util.itemcache.Reloadable;
import org.koin.java.KoinJavaComponent;
import util.notification.SdmNotificationBuilder;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import util.parcel.BundleHelper;
import util.parcel.ContextUtils;
import util.push3.ToolLauncher;
import org.koin.core.qualifier.QualifierKt;
import kotlin.jvm.JvmClassMappingKt;
import util.relevance2.BannerAction;
import util.relevance2.BannerViewModel;
import util.segmentui.SegmentViewModel;
import util.snackbar.IbanCopier;
import util.manager.AccountStore;
import util.task.Task2;
import util.text2.Translations;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

/**
 * Implements many callback interfaces so that one instance can serve every role. It is passed four
 * times to contractPresenter.addListeners, and as callback to the alert actions, dialogs and the
 * message box, so each interface method below is reached from one of those collaborators.
 */
public class AccountsOverviewFragment extends ContentStateFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener,
		ButtonDialogFragment.DialogCallback, Reloadable, ContractsCallback, Refreshable, Dismissible, Dismissible2, Task2 {

	@ViewId(R.id.toast_view) private ToastTextView toastView;
	@ViewId(R.id.accounts_overview_refresh) private FixedSwipeRefreshLayout refreshLayout;
	@ViewId(R.id.accounts_list) private ListView listView;
	/**
	 * Replaced by the server-driven message view in showSdmBanner; the list's top padding is then
	 * grown to make room for it.
	 */
	@ViewId(R.id.account_overview_sdm_placeholder) private View sdmPlaceholder;

	/**
	 * Stays null when no fragment is found under dockingTag, so every later use checks for null
	 * first, and showBanner does nothing in that case.
	 */
	private View paymentButtonView;
	private View beginPaymentButton;

	private ChatStartUpViewModel chatStartUpViewModel;
	private SegmentViewModel segmentViewModel;

	/**
	 * Read from the presenter in onViewCreated. While it is false, the external header, footer,
	 * progress view and adapter are never created, so code that may run in that case checks
	 * externalAccountsAdapter for null.
	 */
	private boolean externalAccountsEnabled;

	private ViewGroup inAppAlertBanner;
	private ViewGroup gripBanner;
	private ViewGroup externalAccountsHeader;
	private ViewGroup externalAccountsFooter;
	private ViewGroup totalAmountView;
	private ProgressView externalAccountsProgress;
	/**
	 * Created only when null, so unlike mergeAdapter these two adapters and their items are kept
	 * when the view is destroyed and rebuilt.
	 */
	private AccountOverviewAdapter accountsAdapter;
	private ExternalAccountsAdapter externalAccountsAdapter;
	/**
	 * Built anew in each onViewCreated. Rows are added in display order, and setViewEnabled or
	 * setAdapterEnabled toggles a section without removing it.
	 */
	private MergeAdapter mergeAdapter;

	/**
	 * A one-shot flag that loadContent uses to choose refresh() over clear().
	 */
	private boolean refreshRequested = false;

	/**
	 * Menu item ids for the context menu built in onCreateContextMenu and handled in
	 * onContextItemSelected.
	 */
	private static final int CONTEXT_MENU_GRIP_BANNER_GO_TO_GRIP = 8002;
	private static final int CONTEXT_MENU_GRIP_BANNER_DISMISS = 8003;

	/**
	 * Argument keys written by newInstance and read in onCreate and handleAfterLoginActions.
	 */
	private static final String DOCKING_TAG_EXTRA = "DOCKING_TAG_EXTRA";
	private static final String LISTENER_TAG_EXTRA = "LISTENER_TAG_EXTRA";
	private static final String EXTRA_PARAM_ACTIONS_AFTER_LOGIN = "extra_param_actions_after_login";

	/**
	 * dockingTag names the fragment that must implement ViewLookup and holds the payment button;
	 * listenerTag names the fragment given to FinishAndDismissAction in showAlertBanner.
	 */
	private String dockingTag;
	private String listenerTag;

	/**
	 * Created once in onCreate and reused across view recreation. Its listeners are added in
	 * onViewCreated and removed in onDestroyView.
	 */
	private ContractPresenter contractPresenter;
	private AlertPresenter alertPresenter;
	private AwarenessBannerContract awarenessBannerContract;
	private ToolLauncher toolLauncher;
	/**
	 * Resolved from Koin when the instance is built. Its intents LiveData is observed per view,
	 * and each intent it emits is started as an activity.
	 */
	private AccountNavigator accountNavigator = KoinJavaComponent.get(AccountNavigator.class);
	/**
	 * Header row that holds one inflated view per AwarenessBannerModel; it stays disabled until
	 * the awareness state asks for banners.
	 */
	private LinearLayout mortgageBannerContainer;

	private SdmScreenViewModel sdmViewModel;
	private BannerViewModel bannerViewModel;

	/**
	 * Drives which load loadExternalAccounts makes. LOADING and ERROR load with false.
	 * ACCOUNT_ONLY, REFRESHING and CACHE_CLEARED load with true. EMPTY makes any later call do
	 * nothing. REFRESHING is set by onRefresh, CACHE_CLEARED by reload, and the others are set by
	 * the load results.
	 */
	private enum ExternalAccountsState {
		LOADING,
		REFRESHING,
		ERROR,
		EMPTY,
		ACCOUNT_ONLY,
		COMPLETE,
		CACHE_CLEARED
	}

	/**
	 * Starts at LOADING, so the first external load passes false.
	 */
	private ExternalAccountsState externalAccountsState = ExternalAccountsState.LOADING;

	/**
	 * Writes both tags and the after-login set into the given extras, which are changed in place,
	 * or into a new Bundle when extras is null, and sets the result as the fragment's arguments.
	 */
	public static AccountsOverviewFragment newInstance(Bundle extras, String dockingTag, String listenerTag,
			EnumSet<AfterLoginAction> actionsAfterLogin) {
		AccountsOverviewFragment fragment = new AccountsOverviewFragment();

		if (extras == null) {
			extras = new Bundle();
		}

		extras.putString(DOCKING_TAG_EXTRA, dockingTag);
		extras.putString(LISTENER_TAG_EXTRA, listenerTag);
		BundleHelper.putEnumSet(extras, actionsAfterLogin, EXTRA_PARAM_ACTIONS_AFTER_LOGIN);

		fragment.setArguments(extras);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Each view model is scoped to this fragment. The static supplier hands it the screen
		// position or screen code it works for: the accounts overview position for banners,
		// OVERVIEW for server messages and DASHBOARD for chat.
		bannerViewModel = ViewModelStoreOwnerExtKt.getViewModel(
				this,
				JvmClassMappingKt.getKotlinClass(BannerViewModel.class),
				null,
				AccountsOverviewFragment::getBannerParams
		);

		sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(
				this,
				JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class),
				null,
				AccountsOverviewFragment::getSdmParams
		);

		chatStartUpViewModel = ViewModelStoreOwnerExtKt.getViewModel(
				this,
				JvmClassMappingKt.getKotlinClass(ChatStartUpViewModel.class),
				null,
				AccountsOverviewFragment::getChatParams
		);

		// The segment view model is requested without parameters.
		segmentViewModel = ViewModelStoreOwnerExtKt.getViewModel(
				this,
				JvmClassMappingKt.getKotlinClass(SegmentViewModel.class),
				null,
				null
		);
	}

	private static DefinitionParameters getBannerParams() {
		return DefinitionParametersKt.parametersOf(DigitalRelevanceContent.Position.ACCOUNTS_OVERVIEW);
	}

	private static DefinitionParameters getSdmParams() {
		return DefinitionParametersKt.parametersOf(SdmScreenCode.OVERVIEW);
	}

	private static DefinitionParameters getChatParams() {
		return DefinitionParametersKt.parametersOf(ProActiveChatScreenCode.DASHBOARD);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Builds the interactor from Koin-provided collaborators only when no presenter exists
		// yet, so an existing one with its registered listeners is reused.
		if (contractPresenter == null) {
			contractPresenter = new AccountsInteractor(
					KoinJavaComponent.get(ContractManager.class),
					KoinJavaComponent.get(ContractLoadingListener.class),
					KoinJavaComponent.get(ItemStoreView.class),
					KoinJavaComponent.get(Analytics.class)
			);
		}

		// Uses the application context and the HTTP connection manager registered under the given
		// name; built only once, like the presenter.
		if (toolLauncher == null) {
			toolLauncher = new ToolLauncher(
					requireActivity().getApplicationContext(),
					KoinJavaComponent.get(AccountStore.class),
					KoinJavaComponent.get(Translations.class),
					KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt.named("AbnHttpConnectionManager"))
			);
		}

		// Assumes arguments are set, as newInstance always does; a missing key gives null, which
		// the later lookups must tolerate.
		dockingTag = getArguments().getString(DOCKING_TAG_EXTRA, null);
		listenerTag = getArguments().getString(LISTENER_TAG_EXTRA, null);

		useStateView(R.id.accounts_overview_root);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Resolved again for each view, with this fragment as its parameter; its state is observed
		// right after through observeAwarenessState.
		awarenessBannerContract = KoinJavaComponent.get(
				AwarenessBannerContract.class,
				null,
				this::getAwarenessParams
		);

		// Bound to the view lifecycle so the observer goes away with the view and is added again
		// on the next onViewCreated.
		accountNavigator.getIntents().observe(getViewLifecycleOwner(), this::startActivity);
		observeAwarenessState();

		mergeAdapter = new MergeAdapter();

		if (accountsAdapter == null) {
			accountsAdapter = new AccountOverviewAdapter();
		}

		externalAccountsEnabled = contractPresenter.isEnabled();

		// The awareness banner container comes first in the list and starts disabled until
		// onAwarenessStateChanged receives ShowAwarenessBanner.
		mortgageBannerContainer = (LinearLayout) LayoutInflater.from(getActivity())
				.inflate(R.layout.mortgage_banner_header_container, listView, false);
		mergeAdapter.addView(mortgageBannerContainer);
		mergeAdapter.setViewEnabled(mortgageBannerContainer, false);

		// The alert banner starts disabled and is enabled only at the end of populateAlertBanner.
		inAppAlertBanner = (ViewGroup) inflateView(R.layout.accounts_overview_top_banner, listView, false);
		mergeAdapter.addView(inAppAlertBanner);
		mergeAdapter.setViewEnabled(inAppAlertBanner, false);

		gripBanner = (ViewGroup) inflateView(R.layout.grip_banner_container_account_overview, listView, false);
		// Long-pressing the installed-tool area opens the context menu defined in
		// onCreateContextMenu.
		registerForContextMenu(gripBanner.findViewById(R.id.grip_banner_installed_wrapper));

		c_2.a(gripBanner.findViewById(R.id.grip_banner_ok_button), (View.OnClickListener) this);
		c_2.a(gripBanner.findViewById(R.id.grip_banner_installed_wrapper), (View.OnClickListener) this);
		c_2.a(gripBanner.findViewById(R.id.grip_banner_no_button), (View.OnClickListener) this);

		((TextView) gripBanner.findViewById(R.id.grip_banner_not_installed_text)).setText(toolLauncher.getButtonText(ToolItem.GRIP_APP));
		((TextView) gripBanner.findViewById(R.id.grip_banner_installed_text)).setText(toolLauncher.getButtonText(ToolItem.GRIP_APP));

		// From here the order of these calls is the order on screen: accounts, tool banner,
		// contracts footer, total row, then the external section.
		mergeAdapter.addAdapter(accountsAdapter);
		mergeAdapter.addView(gripBanner);
		addContractsFooter();
		addTotalAmountView();
		setupExternalAccounts();

		listView.setAdapter(mergeAdapter);
		c_2.a(listView, (AdapterView.OnItemClickListener) this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);

		// The fragment found under dockingTag is cast to ViewLookup, so a fragment of another type
		// under that tag would make this cast throw.
		ViewLookup paymentButtonViewLookup = (ViewLookup) getFragmentManager().findFragmentByTag(dockingTag);
		if (paymentButtonViewLookup != null) {
			paymentButtonView = paymentButtonViewLookup.findView(getTag(), R.layout.payment_button_view);
			beginPaymentButton = paymentButtonView.findViewById(R.id.accounts_begin_payment);
			c_2.a(beginPaymentButton, this);
		}

		refreshLayout.setOnRefreshListener(this);
		//Set only children which can swipe down (have themselves a swipe down functionality)
		refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.accounts_list);

		// The presenter gets this fragment as its callbacks before loadContent asks it for
		// contracts, so the results have somewhere to go.
		contractPresenter.addListeners(this, this, this, this);

		// Runs before loadContent so the one-shot after-login toast is shown once, on the first
		// view only.
		handleAfterLoginActions();

		// refreshRequested is still false here, so this first load asks the presenter to clear
		// rather than refresh.
		loadContent();

		// Keeps the list's other padding but sets the bottom to the dashboard margin so the last
		// rows can scroll clear of the bottom area.
		listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.dashboard_content_bottom_margin));

		// The current model may be null, in which case no message is placed.
		showSdmBanner(sdmViewModel.getUiModel());
	}

	private DefinitionParameters getAwarenessParams() {
		return DefinitionParametersKt.parametersOf(this);
	}

	/**
	 * Returns early on a null model. Otherwise the builder swaps the placeholder for a message
	 * view. When a view comes back, the list's top padding is set once that view has been
	 * measured: with a 120 px tall message and 16 sp equal to 32 px, the top padding becomes 152
	 * px.
	 */
	private void showSdmBanner(SdmUiModel sdmUiModel) {
		if (sdmUiModel == null) return;

		SdmNotificationBuilder builder = new SdmNotificationBuilder(sdmUiModel);
		// Placing the message reports it as shown, and tapping it reports it as opened.
		builder.setOnPlaced(this::hideSdm);
		builder.setOnClick(this::showSdm);
		View view = builder.replacePlaceholder(sdmPlaceholder);
		if (view != null) {
			ViewAnimationsKt.waitForView(view,
					measured -> updateListPadding(view, measured)
			);
		}
	}

	/**
	 * These return Unit because they are passed as Kotlin function values to the builder.
	 */
	private Unit hideSdm() {
		sdmViewModel.onMessageShown();
		return Unit.INSTANCE;
	}

	private Unit showSdm() {
		sdmViewModel.onMessageOpened();
		return Unit.INSTANCE;
	}

	/**
	 * Uses the message view's measured height plus 16 sp converted to pixels as the new top
	 * padding, leaving the other three sides as they were.
	 */
	private Unit updateListPadding(View view, View getChildAt) {
		int height = view.getHeight();
		listView.setPadding(
				listView.getPaddingLeft(),
				height + ContextExtensionsKt.spToPx(requireContext(), 16),
				listView.getPaddingRight(),
				listView.getPaddingBottom()
		);
		return Unit.INSTANCE;
	}

	private void observeAwarenessState() {
		awarenessBannerContract.getState().observe(getViewLifecycleOwner(), this::onAwarenessStateChanged);
	}

	/**
	 * ShowAwarenessBanner fills the awareness banners. Hidden disables their container and only
	 * then requests the alert banner, so the alert is loaded only after the awareness banners are
	 * hidden or when execute is called. Null and any other state are ignored.
	 */
	private void onAwarenessStateChanged(AwarenessBannerState state) {
		if (state != null) {
			if (state instanceof AwarenessBannerState.ShowAwarenessBanner) {
				showMortgageBanners(((AwarenessBannerState.ShowAwarenessBanner) state).getContracts());
			} else if (state instanceof AwarenessBannerState.Hidden) {
				mergeAdapter.setViewEnabled(mortgageBannerContainer, false);
				showAlertBanner();
			}
		}
	}

	/**
	 * Does nothing while external accounts are disabled. Otherwise it appends header, adapter and
	 * footer after the total row. A still-empty adapter, as on first creation, puts the section
	 * into its loading state, while a kept adapter with items shows them at once.
	 */
	private void setupExternalAccounts() {
		if (externalAccountsEnabled) {
			if (externalAccountsAdapter == null) {
				externalAccountsAdapter = new ExternalAccountsAdapter();
			}

			externalAccountsHeader = (ViewGroup) inflateView(R.layout.multibanking_external_accounts_header,
					listView, false);
			externalAccountsFooter = (ViewGroup) inflateView(R.layout.multibanking_external_accounts_footer,
					listView, false);

			// The progress indicator lives inside the header view, so it is only seen while the
			// header is enabled.
			externalAccountsProgress = externalAccountsHeader.findViewById(R.id.multibanking_external_accounts_header_indicator);

			mergeAdapter.addView(externalAccountsHeader);
			mergeAdapter.addAdapter(externalAccountsAdapter);
			mergeAdapter.addView(externalAccountsFooter);
			if (externalAccountsAdapter.isEmpty()) {
				setExternalAccountsLoading(true);
			}
		}
	}

	/**
	 * Loading hides the header and the external rows. Finishing re-enables the rows, shows header
	 * and footer only when the adapter holds items, and hides the progress indicator.
	 */
	private void setExternalAccountsLoading(boolean loading) {
		if (loading) {
			mergeAdapter.setViewEnabled(externalAccountsHeader, false);
			mergeAdapter.setAdapterEnabled(externalAccountsAdapter, false);
		} else {
			if (!externalAccountsAdapter.isEmpty()) {
				mergeAdapter.setViewEnabled(externalAccountsHeader, true);
				mergeAdapter.setViewEnabled(externalAccountsFooter, true);
			} else {
				mergeAdapter.setViewEnabled(externalAccountsHeader, false);
				mergeAdapter.setViewEnabled(externalAccountsFooter, false);
			}

			mergeAdapter.setAdapterEnabled(externalAccountsAdapter, true);
			externalAccountsProgress.setVisibility(View.GONE);
		}
	}

	/**
	 * The tool banner is re-evaluated on every resume, and an external list marked CACHE_CLEARED
	 * by reload is loaded again here with a fresh-load flag of true.
	 */
	@Override
	public void onResume() {
		super.onResume();

		updateGripBanner();

		if (externalAccountsEnabled && externalAccountsState == AccountsOverviewFragment.ExternalAccountsState.CACHE_CLEARED) {
			setExternalAccountsLoading(true);
			loadExternalAccounts();
		}
	}

	/**
	 * Shows the device-bound toast and analytics once. The flag is then removed and the set
	 * written back into the arguments, so a rebuilt view does not show it again.
	 */
	private void handleAfterLoginActions() {
		EnumSet<AfterLoginAction> afterLoginActions = BundleHelper.getEnumSet(getArguments(), AfterLoginAction.class, EXTRA_PARAM_ACTIONS_AFTER_LOGIN);
		if(afterLoginActions != null && afterLoginActions.contains(AfterLoginAction.DEVICE_BOUND_SUCCESSFULLY)) {
			trackEvent(new VbldActions.InformSignSuccessEvent());
			toastView.show(getString(R.string.register_dialog_vblSuccessfull), R.drawable.core_icon_toastcheckmark);
			afterLoginActions.remove(AfterLoginAction.DEVICE_BOUND_SUCCESSFULLY);
			BundleHelper.putEnumSet(getArguments(), afterLoginActions, EXTRA_PARAM_ACTIONS_AFTER_LOGIN);
		}
	}

	/**
	 * Hides the banner, then asks the presenter to pick an alert with its possible actions, each
	 * given this fragment as callback. Request code 903 and dialog code 2 given to the card action
	 * come back to onActivityResult and onButtonClicked, which both call dismiss. On success the
	 * presenter is kept for the click handlers and the banner is filled. On error nothing is done
	 * and the banner stays disabled.
	 */
	private void showAlertBanner () {
		mergeAdapter.setViewEnabled(inAppAlertBanner, false);

		FragmentTaskHandler<AlertPresenter> taskHandler = new FragmentTaskHandler<>(this,
				new TaskCallback<AlertPresenter>() {
					@Override
					public void onResult (AlertPresenter presenter) {
						alertPresenter = presenter;
						populateAlertBanner();
					}

					// errors are ignored
					@Override
					public void onError (ServerDataException e) {

					}
				}
		);

		contractPresenter.showActions(getActivity(),
				new FinishAndDismissAction(getFragmentManager().findFragmentByTag(listenerTag), this),
				new DelegatingAction(this, this),
				new CreditCardAuthorizeAction(getActivity(),
						903, 2, this, this),
				new CopyTextAction(getActivity(), contractPresenter.getPrivacyStatementUrl(), this),
				taskHandler);
	}

	/**
	 * Needs alertPresenter to be set. An empty title hides the subject line and an icon resource
	 * of 0 hides the icon. The banner is enabled and its view tracked only after all parts are
	 * set.
	 */
	private void populateAlertBanner () {
		((TextView) inAppAlertBanner.findViewById(R.id.in_app_alert_message_content)).setText(alertPresenter.getBody());

		if (TextUtils.isEmpty(alertPresenter.getTitle())) {
			inAppAlertBanner.findViewById(R.id.in_app_alert_message_subject).setVisibility(View.GONE);
		} else {
			inAppAlertBanner.findViewById(R.id.in_app_alert_message_subject).setVisibility(View.VISIBLE);
			((TextView) inAppAlertBanner.findViewById(R.id.in_app_alert_message_subject)).setText(alertPresenter.getTitle());
		}

		((TextView) inAppAlertBanner.findViewById(R.id.in_app_alert_action_button_text)).setText(getString(alertPresenter.getPrimaryButtonLabelRes()));
		c_2.a(inAppAlertBanner.findViewById(R.id.in_app_alert_action_button), (View.OnClickListener) this);

		int iconId = alertPresenter.getIconRes();
		if (iconId != 0) {
			((ImageView) inAppAlertBanner.findViewById(R.id.in_app_icon)).setImageDrawable(getResources().getDrawable(iconId));
			inAppAlertBanner.findViewById(R.id.in_app_icon).setVisibility(View.VISIBLE);
		} else {
			inAppAlertBanner.findViewById(R.id.in_app_icon).setVisibility(View.GONE);
		}

		TextView cancelButton = (TextView) inAppAlertBanner.findViewById(R.id.in_app_alert_cancel_button);
		cancelButton.setText(getString(alertPresenter.getSecondaryButtonLabelRes()));
		c_2.a(cancelButton, this);

		mergeAdapter.setViewEnabled(inAppAlertBanner, true);

		trackAlertShown();
	}

	/**
	 * Keeps the container visible and shows the installed or the not-installed part to match the
	 * tool's install status; any other status hides both parts.
	 */
	private void updateGripBanner() {
		gripBanner.setVisibility(View.VISIBLE);

		gripBanner.findViewById(R.id.grip_banner_installed_wrapper)
				.setVisibility(toolLauncher.getInstallStatus(ToolItem.GRIP_APP) == ToolItemStatus.INSTALLED ? View.VISIBLE : View.GONE);
		gripBanner.findViewById(R.id.grip_banner_not_installed_wrapper)
				.setVisibility(toolLauncher.getInstallStatus(ToolItem.GRIP_APP) == ToolItemStatus.NOT_INSTALLED ? View.VISIBLE : View.GONE);
	}

	/**
	 * Coming back from hidden counts as a new view of the screen, so the view event is reported
	 * again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			onResumed();
		}
	}

	/**
	 * Balances the addListeners call in onViewCreated for each view.
	 */
	@Override
	public void onDestroyView() {
		// Runs before super.onDestroyView, while this fragment's views still exist. onViewCreated
		// calls addListeners again for the next view.
		contractPresenter.removeListeners(this, this, this, this);
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		// Marks the next loadContent as a refresh. The external header progress and the
		// REFRESHING state are set only when external rows are already listed, so that
		// loadExternalAccounts then passes true.
		refreshRequested = true;

		// The adapter is null when external accounts are disabled, and an empty list has nothing
		// to refresh, so only then does the state stay as it is.
		if(externalAccountsAdapter != null && !externalAccountsAdapter.isEmpty()) {
			externalAccountsProgress.setVisibility(View.VISIBLE);
			externalAccountsState = ExternalAccountsState.REFRESHING;
		}

		loadContent();
	}

	/**
	 * An empty account list shows the full loading state with the swipe spinner off, while a
	 * filled list stays visible with the spinner on. The flag is reset before the presenter call,
	 * so only one load per request is a refresh. Results arrive in onContractsLoaded or
	 * onContractsError.
	 */
	@Override
	protected void loadContent() {
		if(accountsAdapter.isEmpty()) {
			refreshLayout.setRefreshing(false); //stop refresh animation
			showLoading();
		}
		else {
			refreshLayout.setRefreshing(true); //start refresh animation
		}

		if (refreshRequested) {
			refreshRequested = false;
			contractPresenter.refresh();
		}
		else {
			contractPresenter.clear();
		}
	}

	/**
	 * Calls the base loadContent, not this class's override, so no contract reload starts. The
	 * loaded URL is then opened in a browser, and a failure shows the error state.
	 */
	private void openUpdateAddress() {
		super.loadContent();

		contractPresenter.loadWebItem(AppToWebItemType.UPDATE_ADDRESS, new FragmentTaskHandler<>(this, new TaskCallback<String>() {
			@Override
			public void onResult(String url) {
				showContent();
				ContextUtils.openUrl(getActivity(), url);
			}

			@Override
			public void onError(ServerDataException e) {
				showError(new ErrorData(getActivity(), e));
			}
		}));
	}

	/**
	 * Null or empty accounts show the empty state. Otherwise the adapters are filled and content
	 * is shown, either at once when external accounts are disabled or once the external load
	 * reports. The swipe spinner is stopped in both cases.
	 */
	@Override
	public void onContractsLoaded(List<Contract> contracts, List<Contract> accounts,
			List<ContractUpdate> tokenExchange) {
		if (accounts == null || accounts.isEmpty()) {
			showEmptyState();
		} else {
			// The awareness banner logic gets both lists and answers through the state observed in
			// onAwarenessStateChanged.
			awarenessBannerContract.loadContracts(contracts, accounts);
			// The contract updates are shown on the account rows until the list is next scrolled,
			// which clears them in onScrollStateChanged.
			accountsAdapter.setAccounts(tokenExchange);
			accountsAdapter.setItems2(accounts);
			accountsAdapter.notifyDataSetChanged();
			if (paymentButtonView != null) {
				paymentButtonView.setEnabled(true);
			}

			// Only writes text when isShowTotalAmount() is true. The total row is also enabled only in
			// that case.
			updateTotalAmountText();

			if (externalAccountsEnabled) {
				loadExternalAccounts();
			} else {
				// no external accounts, stop loading
				showContent();
			}

			// Banner, chat and segment work only starts once at least one account has loaded.
			bannerViewModel.getState().observe(getViewLifecycleOwner(), this::onBannerAction);
			chatStartUpViewModel.initialize();
			segmentViewModel.init();
		}
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Clears earlier banner views and inflates one view per model, so a new state replaces the old
	 * banners rather than adding to them. Each view's buttons capture their own model, and the
	 * shared handler shows content whether saving succeeds or fails.
	 */
	private void showMortgageBanners(List<AwarenessBannerModel> list) {
		mortgageBannerContainer.removeAllViews();
		mergeAdapter.setViewEnabled(mortgageBannerContainer, true);

		for (AwarenessBannerModel awarenessBannerModel : list) {
			View v = LayoutInflater.from(getActivity())
					.inflate(R.layout.mortgage_banner_content, mortgageBannerContainer, false);

			View validateButton = v.findViewById(R.id.mortgage_banner_validate_button);
			View dismissButton = v.findViewById(R.id.mortgage_banner_dismiss_button);
			StandardResultHandler fragmentTaskHandler = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
				@Override
				public void onResult(Void nothing) {
					showContent();
				}

				@Override
				public void onError(ServerDataException e) {
					showContent();
				}
			});

			c_2
					.a(validateButton, (View.OnClickListener) v1 -> onMortgageValidate(awarenessBannerModel, fragmentTaskHandler, v1));
			c_2
					.a(dismissButton, (View.OnClickListener) v1 -> onMortgageDismiss(awarenessBannerModel, v1));

			TextView tvHolderName = v.findViewById(R.id.mortgage_banner_holder_name);
			TextView tvType = v.findViewById(R.id.mortgage_banner_type);
			TextView tvIdentificationNumber = v.findViewById(R.id.mortgage_banner_identification_number);
			TextView tvProductText = v.findViewById(R.id.mortgage_banner_product_text);
			ImageView iconImageView = v.findViewById(R.id.mortgage_banner_icon);

			iconImageView.setImageResource(awarenessBannerModel.getIconResId());

			tvHolderName.setText(awarenessBannerModel.getSubtitle());
			tvType.setText(awarenessBannerModel.getLabel());
			tvIdentificationNumber.setText(awarenessBannerModel.getContractNumber());
			tvProductText.setText(awarenessBannerModel.getButtonText(requireActivity()));

			mortgageBannerContainer.addView(v);
		}

		mergeAdapter.setViewEnabled(mortgageBannerContainer, true);
	}

	/**
	 * Tracks the add event only when the model has an analytics case, then saves the model as
	 * preferred contract and reports back through the handler.
	 */
	private void onMortgageValidate(
			AwarenessBannerModel model,
			StandardResultHandler handler,
			View view
	) {
		if (model.getAddAnalyticsCase() != null) {
			trackEvent(model.getAddAnalyticsEvent());
		}

		awarenessBannerContract.savePreferredContract(
				model,
				handler
		);
	}

	/**
	 * Tracks the cancel event only when the model has a cancel case, then dismisses that banner.
	 */
	private void onMortgageDismiss(
			AwarenessBannerModel model,
			View view
	) {
		if (model.getCancelAnalyticsCase() != null) {
			trackEvent(model.getCancelAnalyticsEvent());
		}

		awarenessBannerContract.dismissBanner(model);
	}

	/**
	 * Loads external accounts in up to two rounds. Example: from LOADING the first call passes
	 * false; a result of 3 accounts fills the adapter, shows the progress, sets ACCOUNT_ONLY and
	 * calls again with true. That second result finds the state no longer LOADING and ends at
	 * COMPLETE. An empty result ends at EMPTY. The isAdded check stops the second round once the
	 * fragment is detached.
	 */
	private void loadExternalAccounts() {
		FragmentTaskHandler<List<Transaction>> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<List<Transaction>>() {
			@Override
			public void onResult(List<Transaction> accounts) {
				if (!accounts.isEmpty()) {
					externalAccountsAdapter.setItems2(accounts);
				} else {
					// An empty result hides the external rows, and setExternalAccountsLoading
					// below also hides the header and footer because the adapter is then empty.
					mergeAdapter.setAdapterEnabled(externalAccountsAdapter, false);
				}

				setExternalAccountsLoading(false);
				showContent();
				if(accounts.isEmpty()) {
					externalAccountsState = ExternalAccountsState.EMPTY;
				} else if(!externalAccountsAdapter.isEmpty() && externalAccountsState == ExternalAccountsState.LOADING && isAdded()) {
					externalAccountsProgress.setVisibility(View.VISIBLE);
					externalAccountsState = ExternalAccountsState.ACCOUNT_ONLY;
					loadExternalAccounts();
				} else {
					externalAccountsState = ExternalAccountsState.COMPLETE;
				}
			}

			@Override
			public void onError(ServerDataException e) {
				showContent();
				// ERROR hides the whole external section, and the next call falls into the default
				// branch and loads with false.
				externalAccountsState = ExternalAccountsState.ERROR;
				setExternalAccountsLoading(false);
				mergeAdapter.setViewEnabled(externalAccountsHeader, false);
				mergeAdapter.setAdapterEnabled(externalAccountsAdapter, false);
				mergeAdapter.setViewEnabled(externalAccountsFooter, false);
			}
		});

		// In EMPTY no request is made, so after one empty answer later refreshes skip external
		// accounts until the state changes again through onRefresh or reload.
		switch (externalAccountsState) {
			case ACCOUNT_ONLY:
			case CACHE_CLEARED:
			case REFRESHING:
				contractPresenter.loadAccounts(taskHandler, true);
				break;
			case EMPTY:
				break;
			default:
				contractPresenter.loadAccounts(taskHandler, false);
				break;

		}
	}

	/**
	 * A fixed footer row after the tool banner that is never disabled.
	 */
	private void addContractsFooter() {
		ViewGroup footer = (ViewGroup) inflateView(R.layout.accounts_overview_contracts_footer,
				listView, false);
		mergeAdapter.addView(footer);
	}

	/**
	 * The info icon in this row opens the total-balance explanation through onClick, and the row
	 * starts shown or hidden according to the presenter.
	 */
	private void addTotalAmountView() {
		totalAmountView = (ViewGroup) inflateView(R.layout.accounts_overview_total_amount,
				listView, false
		);
		c_2.a(totalAmountView.findViewById(R.id.total_amount_info_image), (View.OnClickListener) this);
		mergeAdapter.addView(totalAmountView);

		updateTotalAmountVisibility();
	}

	private void updateTotalAmountVisibility() {
		boolean showTotalAmount = contractPresenter.isShowTotalAmount();
		mergeAdapter.setViewEnabled(totalAmountView, showTotalAmount);
	}

	/**
	 * Only writes text when the presenter says the total is shown, so a hidden row keeps its old
	 * text.
	 */
	private void updateTotalAmountText() {
		if (contractPresenter.isShowTotalAmount()) {
			TextView totalAmountText = totalAmountView.findViewById(R.id.total_amount_text);
			totalAmountText.setText(formatTotalAmount());
		}
	}

	/**
	 * The presenter sums the accounts currently in the adapter, and the amount is rendered bold
	 * with its currency symbol.
	 */
	private CharSequence formatTotalAmount() {
		List<Contract> accounts = accountsAdapter.getItems();
		return AmountSpanFormatter.boldAmountWithSymbol(contractPresenter.getTotalAmount(accounts));
	}

	/**
	 * The empty layout's add-accounts button leads to account settings through onClick, and the
	 * payment button is disabled while there are no accounts.
	 */
	private void showEmptyState() {
		View view = setEmptyLayout(R.layout.accounts_empty_view);
		c_2.a(view.findViewById(R.id.accounts_add_accounts), (View.OnClickListener) this);
		if (paymentButtonView != null) {
			paymentButtonView.setEnabled(false);
		}
	}

	/**
	 * Stops the spinner, shows the error state and disables the payment button until a later load
	 * succeeds.
	 */
	@Override
	public void onContractsError(ServerDataException e) {
		refreshLayout.setRefreshing(false);
		showError(new ErrorData(getActivity(), e));
		if (paymentButtonView != null) {
			paymentButtonView.setEnabled(false);
		}
	}

	/**
	 * Positions count every merged row. Contracts open through the navigator and transactions open
	 * account details in transactions mode, each with the tapped row's top for placement. Header
	 * and footer rows hold other item types and do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object item = mergeAdapter.getItem(position);

		if (item instanceof Contract) {
			Contract contract = (Contract) item;
			accountNavigator.navigateToAccount(contract, requireActivity(), view.getTop());
		} else if (item instanceof Transaction) {
			Transaction transaction = (Transaction) item;
			startActivity(AccountDetailsContainerActivity.getStartIntent(getActivity(), null,
					MutationType.TRANSACTIONS, null, transaction, view.getTop()));
		}
	}

	/**
	 * Returns true only when a copy was made, so the list can handle other long presses itself.
	 * Investment, credit card and payment service contracts copy nothing, and for a transaction
	 * the copied text is its description.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		boolean callback = false;
		Object item = mergeAdapter.getItem(position);

		if (item instanceof Contract) {
			Contract contract = (Contract) item;
			//no long click action for investment and credit card or payment service contracts
			if (!contract.isInvestment() && !contract.isCreditCardOrPaymentService()) {
				callback = true;
				onCopyIban(contract.contractIban);
			}
		} else if (item instanceof Transaction) {
			callback = true;
			Transaction transaction = (Transaction) item;
			onCopyIban(transaction.getDescription());
		}

		return callback;
	}

	private void onCopyIban(String iban) {
		IbanCopier.copyIban(requireContext(), iban);
		trackCopyIban();
	}

	/**
	 * Dispatches by view id for every view this fragment listens to. Ids not listed, such as a new
	 * button, fall through to the default branch and do nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.grip_banner_ok_button:
			case R.id.grip_banner_installed_wrapper:
				onGripBannerClicked();
				break;
			case R.id.grip_banner_no_button:
				trackGripDismissBanner();
				// Stores the presenter's current timestamp as the dismiss time before
				// re-evaluating the banner.
				toolLauncher.setLastDismissTime(contractPresenter.getTimestamp());
				updateGripBanner();
				break;
			case R.id.accounts_add_accounts:
				openAccountSettings();
				break;
			case R.id.accounts_begin_payment:
				startPayment();
				break;
			case R.id.in_app_alert_action_button:
				onAlertActionClicked();
				break;
			case R.id.in_app_alert_cancel_button:
				onAlertCancelClicked();
				break;
			case R.id.total_amount_info_image:
				showTotalBalanceInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * The only view this class registers for a context menu is the installed-tool area, so the
	 * menu always offers go-to and dismiss for that tool.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		menu.setHeaderTitle(R.string.accounts_content_gripBanner);
		menu.add(Menu.NONE, CONTEXT_MENU_GRIP_BANNER_GO_TO_GRIP, Menu.FIRST, R.string.accounts_button_goToGrip);
		menu.add(Menu.NONE, CONTEXT_MENU_GRIP_BANNER_DISMISS, Menu.FIRST + 1, R.string.accounts_button_dismissGripBanner);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
			case CONTEXT_MENU_GRIP_BANNER_GO_TO_GRIP:
				onGripBannerClicked();
				ret = true;
				break;
			case CONTEXT_MENU_GRIP_BANNER_DISMISS:
				// Opting out stores the presenter's timestamp as the opt-out time, which differs
				// from the dismiss time stored by the no button.
				trackGripOptOut();
				toolLauncher.setLastOptOutTime(contractPresenter.getTimestamp());
				updateGripBanner();
				ret = true;
				break;
			default:
				ret = false;
				break;
		}
		return ret;
	}

	/**
	 * An installed tool is launched and a missing one leads to its info screen. Any other status
	 * starts nothing and records no event.
	 */
	private void onGripBannerClicked() {
		if (toolLauncher.getStatus(ToolItem.GRIP_APP) == ToolItemStatus.INSTALLED) {
			trackGripOpenApp();
			startActivity(toolLauncher.getLaunchIntent(getActivity(), ToolItem.GRIP_APP));
		} else if (toolLauncher.getStatus(ToolItem.GRIP_APP) == ToolItemStatus.NOT_INSTALLED) {
			trackGripMoreInfo();
			startActivity(AppsInfoActivity.getStartIntent(getActivity(), ConstellationUIDetailsProvider.GRIP));
		}
	}

	/**
	 * Points the explanation screen at the info icon's horizontal centre and its top edge. An icon
	 * at x 300 and 48 px wide gives a centre of 324.
	 */
	private void showTotalBalanceInfo() {
		String totalBalanceInfo = getString(R.string.accounts_content_totalBalanceInfo);

		View totalBalanceIcon = totalAmountView.findViewById(R.id.total_amount_info_image);
		int[] iconCoordinates = new int[2];
		totalBalanceIcon.getLocationOnScreen(iconCoordinates);
		int iconCenterX = iconCoordinates[0] + totalBalanceIcon.getWidth() / 2;
		int iconCenterY = iconCoordinates[1];

		startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(), null, totalBalanceInfo,
				iconCenterX, iconCenterY));
	}

	/**
	 * Request code 902 returns to onActivityResult, which shows a saved toast on RESULT_OK.
	 */
	private void openAccountSettings() {
		startActivityForResult(SettingsAccountsActivity.getStartIntent(getActivity(), R.string.core_label_tabAccounts), 902);
	}

	/**
	 * Uses the selected contract when there is one. When no contracts are known it passes null,
	 * which shows the no-accounts warning. Otherwise it shows a non-cancellable loading dialog,
	 * loads a contract, and removes that dialog by tag before opening the flow or an error dialog.
	 * The transfer click is tracked in all three cases.
	 */
	private void startPayment() {
		ContractManager contractManager = KoinJavaComponent.get(ContractManager.class);
		Contract selectedContract = contractManager.getSelectedContract();
		if (null != selectedContract) {
			openPaymentFlow(selectedContract);
		} else if (contractManager.isEmpty()) {
			openPaymentFlow((Contract) null);
		} else {
			final androidx.fragment.app.DialogFragment dialogFragment = ContentDialogFragment.newInstance();
			dialogFragment.setCancelable(false);
			dialogFragment.show(requireActivity().getSupportFragmentManager(), "LOADING_PAYMENT_FRAGMENT_TAG");
			contractManager.loadIdinData(new FragmentTaskHandler<>(this, new TaskCallback<Contract>() {
				@Override public void onResult(Contract contract) {
					dismissLoading();
					openPaymentFlow(contract);
				}

				@Override public void onError(ServerDataException e) {
					dismissLoading();
					ErrorDialogFragment.newInstance(new ErrorData(getActivity(), e), AccountsOverviewFragment.this)
							.show(requireFragmentManager(), "ERROR_PAYMENT_FRAGMENT_TAG");
				}

				private void dismissLoading() {
					final androidx.fragment.app.DialogFragment contentDialog = (androidx.fragment.app.DialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("LOADING_PAYMENT_FRAGMENT_TAG");
					if (contentDialog != null) {
						contentDialog.dismiss();
					}
				}
			}));
		}
		contractPresenter.trackTransferButtonClick();
	}

	/**
	 * A null contract only shows a warning with request code 1, which onButtonClicked ignores.
	 */
	private void openPaymentFlow(Contract contract) {
		if (contract == null) {
			new MessageBoxBuilder()
					.setButtons(DialogButtonType.OK)
					.setMessage(R.string.payment_dialog_textNoAccounts)
					.setTitle(R.string.core_dialog_titleWarning)
					.show(this, 1, this);
		} else {
			// When isPaymentAvailable() is false the disabled-payment screen opens instead of payment
			// input. Both open inside the payment flow under code 901.
			Intent startActivity = contractPresenter.isPaymentAvailable() ?
					PaymentInputActivity.getStartIntent(getActivity(), null, contract, null, null, 0L, null, null) :
					PaymentDisabledActivity.getStartIntent(getActivity());

			// Request code 901 returns to onActivityResult, which reloads with a refresh on
			// RESULT_OK.
			startActivityForResult(PaymentFlowActivity.getStartIntent(getActivity(), startActivity), 901);
		}
	}

	/**
	 * Both alert handlers need alertPresenter, which is set only after showActions reports a
	 * result.
	 */
	private void onAlertCancelClicked () {
		trackAlertCancel();

		alertPresenter.onSecondaryAction();
	}

	private void onAlertActionClicked () {
		trackAlertAction();

		alertPresenter.onPrimaryAction();
	}

	/**
	 * Only OK from dialog code 2, the code handed to the card authorize action, dismisses the
	 * alert; the no-accounts message with code 1 ends here without effect.
	 */
	@Override
	public void onButtonClicked(int requestCode, DialogButton which, Bundle dialogParams) {
		if (requestCode == 2
				&& which.equals(DialogButton.OK)) {
			dismiss();
		}
	}

	@Override
	public void onCancelled(int requestCode) {
		/* nothing to handle */
	}

	/**
	 * 901 marks the next load as a refresh and starts it, 902 confirms saved settings with a
	 * toast, and 903 dismisses the alert. Other codes and any result other than RESULT_OK are
	 * ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 901:
			if (resultCode == Activity.RESULT_OK) {
				refreshRequested = true;
				loadContent();
			}
			break;
		case 902:
			if (resultCode == Activity.RESULT_OK) {
				toastView.show(getString(R.string.profile_dialog_accountOverviewChangesSaved), R.drawable.core_icon_toastcheckmark);
			}
			break;
		case 903:
			if (resultCode == Activity.RESULT_OK) {
				dismiss();
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	/**
	 * The list calls this on every scroll state change, including when scrolling stops.
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// clear the contract updates once the list is scrolled
		accountsAdapter.setAccounts(null);
	}

	/**
	 * Reports the view event only while the fragment is visible, so a resume of a hidden fragment
	 * is not counted.
	 */
	@Override protected void onResumed() {
		if(!isHidden()) {
			reportEvent(new AccountsOverviewViews.AccountsOverviewViewEvent());
		}
	}

	@Override protected int getLayoutId() {
		return R.layout.accounts_overview_fragment;
	}

	private void trackCopyIban() {
		trackEvent(new AccountsOverviewActions.AccountsOverviewCopyIbanEvent());
	}

	private void trackGripMoreInfo() {
		trackEvent(new CommActions.MoreInformation(), toolLauncher.getAnalyticsParams(ToolItem.GRIP_APP));
	}

	private void trackGripDismissBanner() {
		trackEvent(new CommActions.DismissBanner(), toolLauncher.getAnalyticsParams(ToolItem.GRIP_APP));
	}

	private void trackGripOptOut() {
		trackEvent(new CommActions.OptoutBanner(), toolLauncher.getAnalyticsParams(ToolItem.GRIP_APP));
	}

	private void trackGripOpenApp() {
		trackEvent(new CommActions.OpenApp(), toolLauncher.getAnalyticsParams(ToolItem.GRIP_APP));
	}

	private void trackAlertShown () {
		alertPresenter.trackScreenView();
	}

	private void trackAlertAction () {
		alertPresenter.trackPrimaryAction();
	}

	private void trackAlertCancel () {
		alertPresenter.trackSecondaryAction();
	}

	/**
	 * Re-reads whether the total row is shown and rewrites its amount from the current accounts.
	 */
	@Override
	public void refresh() {
		updateTotalAmountVisibility();
		updateTotalAmountText();
	}

	/**
	 * Only marks the external cache as cleared; the load itself runs in the next onResume.
	 */
	@Override
	public void reload() {
		externalAccountsState = ExternalAccountsState.CACHE_CLEARED;
	}

	/**
	 * Needs alertPresenter to be set. Tells the presenter the third action was taken and hides the
	 * banner content while the banner row stays enabled.
	 */
	@Override
	public void dismiss() {
		alertPresenter.onTertiaryAction();
		inAppAlertBanner.findViewById(R.id.in_app_alert_content).setVisibility(View.GONE);
	}

	/**
	 * Opens the address update page, tracks it as the primary action and then dismisses the alert.
	 */
	@Override
	public void proceed() {
		openUpdateAddress();
		trackAlertAction();
		dismiss();
	}

	/**
	 * Requests a new alert banner from the presenter, replacing the one shown.
	 */
	@Override
	public void execute() {
		showAlertBanner();
	}

	/**
	 * Does nothing while the fingerprint awareness dialog is shown. Otherwise a banner action
	 * shows a banner and a popup action shows a popup; any other action is ignored.
	 */
	private void onBannerAction(BannerAction bannerAction) {
		boolean isFingerPrintUp = FingerprintAwarenessDialogFragment.isShown(getParentFragmentManager());
		if (isFingerPrintUp) return;

		if (bannerAction instanceof BannerAction.ShowBanner) {
			showBanner(((BannerAction.ShowBanner) bannerAction).getBanner());
		} else if (bannerAction instanceof BannerAction.ShowPopup) {
			DigitalRelevanceContent.Popup popup = ((BannerAction.ShowPopup) bannerAction).getPopup();
			showPopup(popup);
		}
	}

	/**
	 * Only places the banner when the payment button view was found in onViewCreated.
	 */
	private void showBanner(DigitalRelevanceContent.Banner banner) {
		if (paymentButtonView == null) return;

		BannerFragment.show(
				getParentFragmentManager(),
				R.id.container_banner_accounts_overview,
				banner
		);
	}

	/**
	 * The popup's dismissible flag picks between the dismissible and the plain popup fragment.
	 */
	private void showPopup(DigitalRelevanceContent.Popup popup) {
		if (popup.isDismissible()) {
			DismissiblePopupFragment.show(getParentFragmentManager(), popup);
		} else {
			PopupFragment.show(getParentFragmentManager(), popup);
		}

	}
}
