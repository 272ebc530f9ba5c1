/*
 * Runs the post-login dashboard: a header bar with a bell, a QR-scan icon and a logout text, a tab
 * strip, and a bottom docked container for views that child tabs register. Selecting a tab swaps
 * the child fragments in the activity's fragment manager, found again by tag. The presenter built
 * in onCreate supplies alert badges, config texts, toasts and the startup alert chain. On first
 * creation, onViewCreated picks the initial tab from the after-login actions, then runs the
 * startup flow and the forced-update dialogs. Dialog answers come back through onButtonClicked,
 * keyed by dialog id. tabViews and tabStates hold the docked views by tab tag, and
 * updateTabVisibility shows only the selected tab's view.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker;
import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountsOverviewFragment;
import com.calrinor.nl.mobile.payments.modules.biometrics.ui.FingerprintAwarenessDialogFragment;
import com.calrinor.nl.mobile.payments.modules.dashboard.ui.DashboardTabsBadgesViewModel;
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.HelpOverviewFragment;
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity.InAppAlertActivity;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterActivity;
import com.calrinor.nl.mobile.payments.modules.outofband.signing.OobSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushDeepLinkData;
import com.calrinor.nl.mobile.payments.modules.pushnotifications.ui.PushMessageDeepLinkRouterActivity;
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity;
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsOverviewFragment;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import com.calrinor.nl.mobile.payments.shared.ui.component.DashboardTabView;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayout;
import com.calrinor.nl.mobile.payments.shared.ui.component.TabsLayoutChangeListener;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ViewLookup;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastCallback;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.calrinor.nl.mobile.payments.shared.ui.widget.BadgeAnchor;
import com.eldevex.framework.error.exception.ServerDataException;

import util.accessibility3.AccessibilityUtils;
import util.alertfragment.AlertFragmentFactory;
import util.analytics.AnalyticsTracker;
import util.alerts.AlertViewModel;
import util.dashboard3.DashboardTabsBadgesState;
import util.alerts2.InAppAlertEligibility;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import util.bankmail.repository.BankMailRepository;
import util.bankmailalert.BankMailAlertSource;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.java.KoinJavaComponent;
import util.network.DeviceSessionService;
import util.badge.ChatBadge;
import util.callback5.Confirmable;
import util.dashboard2.StringProvider;
import util.manager.AccountStore;
import util.store.ExternalIntentHelper;
import util.jr.AccountsOverviewFragment2;
import util.oob2.OobFlow;
import util.parcel.BundleHelper;
import util.parcel.ContextUtils;
import util.products.ProductsOverviewFragment;
import util.push3.ToolActions;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.text2.Translations;
import util.dashboard4.MessageCenterBadgeModel;
import util.toastdata.ToastMessageData;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DashboardMainFragment extends BaseFragment
    implements View.OnClickListener,
        ActionViewProvider,
        TabsLayoutChangeListener,
        ButtonDialogFragment.DialogCallback,
        ViewLookup,
        ToastCallback,
        Confirmable {

  /**
   * withAfterLoginActions stores the after-login enum set in the arguments under this key, and
   * onCreate reads it back from there.
   */
  private static final String EXTRA_BUNDLE_AFTER_LOGIN_ACTIONS = "EXTRA_BUNDLE_AFTER_LOGIN_ACTIONS";
  private static final String BUNDLE_SHOW_BANNER = "show_banner";
  /**
   * Request code for the in-app alert screen. A RESULT_OK for it opens the message center through
   * confirm().
   */
  private static final int PUSH_NOTIFICATIONS_OPT_IN = 10;
  /**
   * Ids passed to MessageBoxBuilder.show. onButtonClicked switches on them to tell the quit,
   * forced-update and OS-deprecation dialogs apart.
   */
  private static final int DIALOG_QUIT_ID = 1;
  private static final int DIALOG_FORCED_UPDATE = 302;
  private static final int DIALOG_OS_DEPRECATED_UPDATE = 303;
  /**
   * Tags under which tab fragments are added to the activity's fragment manager. tabTagFor maps
   * tab indexes 0 to 3 onto them, which is how a visited tab's fragment is found again instead of
   * being recreated.
   */
  private static final String TAG_ACCOUNTS_OVERVIEW = "accounts_overview_fragment";
  private static final String TAG_MY_PRODUCTS = "products_fragment";
  private static final String TAG_HELP_IN_APP = "help_in_app_fragment";
  private static final String TAG_BEHEER = "beheer_fragment";

  @ViewId(R.id.root_header_bar_master)
  private RelativeLayout rootHeaderBar;

  @ViewId(R.id.header_bar_master_image_left)
  private ImageView headerLeftImage;

  @ViewId(R.id.header_bar_master_right)
  private TextView headerRightText;

  @ViewId(R.id.dashboard_tabs)
  private TabsLayout dashboardTabs;

  @ViewId(R.id.bottom_docked_container)
  private ViewGroup bottomDockedContainer;

  @ViewId(R.id.header_bar_master_image_far_left)
  private ImageView headerFarLeftImage;

  @ViewId(R.id.toast_view)
  private ToastMessage toastView;
  @ViewId(R.id.dashboard_item_help_in_app)
  private DashboardTabView helpInAppTab;
  @ViewId(R.id.dashboard_item_accounts)
  private DashboardTabView accountsTab;
  /**
   * Created once in onCreate and kept while it is non-null. It feeds badges, toasts, config
   * strings and analytics-style actions to the rest of the class.
   */
  private ToolActions presenter;
  private DashboardTabsBadgesViewModel dashboardViewModel;

  /**
   * These two flags decide which forced-update dialogs showForcedUpdateDialogs opens and whether
   * an app-update dialog follows the OS dialog.
   */
  private boolean appUpdateRequired;
  private boolean osDeprecated;
  private final FeatureToggleChecker featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);

  /**
   * Docked view per tab tag, filled by findView. tabStates keeps the visibility recorded for the
   * same tag, always VISIBLE when stored, and the two maps are added to and removed from together.
   */
  private final HashMap<String, View> tabViews = new HashMap<>();
  private final HashMap<String, Integer> tabStates = new HashMap<>();

  /**
   * May be null. The checks in onViewCreated treat a null set as no actions, and
   * consumeAfterLoginAction mutates this same set.
   */
  private EnumSet<AfterLoginAction> afterLoginActions;

  public static DashboardMainFragment newInstance(Bundle args) {
    DashboardMainFragment fragment = new DashboardMainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Reuses the given bundle, or creates one if args is null, and stores a copy of the actions.
   * EnumSet.copyOf throws for an empty set that is not itself an EnumSet, and for null.
   */
  public static Bundle withAfterLoginActions(Bundle args, Set<AfterLoginAction> actions) {
    Bundle result = args != null ? args : new Bundle();
    BundleHelper.putEnumSet(result, EnumSet.copyOf(actions), EXTRA_BUNDLE_AFTER_LOGIN_ACTIONS);
    return result;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is built only when none exists yet. StringProvider needs the fragment's
    // resources, which are available here because onCreate runs after attach.
    if (this.presenter == null) {
      this.presenter =
          new AlertViewModel(
              new InAppAlertEligibility(
                  KoinJavaComponent.get(AccountStore.class),
                  KoinJavaComponent.get(FingerprintManager.class)),
              KoinJavaComponent.get(BankMailAlertSource.class),
              KoinJavaComponent.get(OobFlow.class),
              KoinJavaComponent.get(Translations.class),
              KoinJavaComponent.get(BankMailRepository.class),
              new StringProvider(requireContext().getResources()),
              KoinJavaComponent.get(AnalyticsTracker.class));
    }
    // Re-read on every onCreate. consumeAfterLoginAction writes the reduced set back into the
    // arguments, so a recreated fragment no longer sees consumed actions.
    this.afterLoginActions =
        BundleHelper.getEnumSet(
            getArguments(), AfterLoginAction.class, EXTRA_BUNDLE_AFTER_LOGIN_ACTIONS);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs on every view creation. handlePushDeepLink removes the extra after launching, so a
    // given push deep link starts the router only once.
    handlePushDeepLink();

    headerRightText.setText(R.string.core_button_logout);
    headerRightText.setOnClickListener(this);

    headerFarLeftImage.setVisibility(View.VISIBLE);
    headerFarLeftImage.setOnClickListener(this);

    this.setupHeaderBar();

    // With the toggle on, the accounts tab is shown as a home tab, matching createTabFragment's
    // use of AccountsOverviewFragment2 for index 0.
    if (featureToggles.isNewAccountOverview()) {
      accountsTab.setTitle(R.string.core_label_tabHome);
      accountsTab.setIcon(R.drawable.sy_tools_house);
    }

    // Observed with the view lifecycle so the observer drops with the view. registerToast is
    // paired with unregisterToast in onDestroyView.
    presenter.getAlertLiveData().observe(getViewLifecycleOwner(), this::updateBadgeCount);
    dashboardTabs.setTabsLayoutChangeListener(this);
    presenter.registerToast(this);

    // First creation only. The initial tab is chosen by priority: bank mail, then help (2), then
    // settings (3), else accounts (0) plus the startup flow. The bank-mail branch selects accounts (0).
    // Help and settings actions are not consumed.
    if (!isRecreated()) {
      if (afterLoginActions != null
          && afterLoginActions.contains(AfterLoginAction.SHOW_DASHBOARD_BANK_MAIL)) {
        // The action is consumed before the tab is selected. The accounts fragment created by
        // selectTabAndNotify(0) receives this same set, so it no longer contains
        // SHOW_DASHBOARD_BANK_MAIL.
        consumeAfterLoginAction(AfterLoginAction.SHOW_DASHBOARD_BANK_MAIL);
        dashboardTabs.selectTabAndNotify(0);
        openMessageCenter();
      } else if (afterLoginActions != null
          && afterLoginActions.contains(AfterLoginAction.SELECT_HELP_TAB)) {
        dashboardTabs.selectTabAndNotify(2);
      } else if (afterLoginActions != null
          && afterLoginActions.contains(AfterLoginAction.SELECT_SETTINGS_TAB)) {
        dashboardTabs.selectTabAndNotify(3);
      } else {
        dashboardTabs.selectTabAndNotify(0);
        showStartupFlow();
      }

      animateHeaderIn();
      // Forced-update dialogs also require no saved state, on top of the fragment not being
      // recreated.
      if (savedInstanceState == null) {
        showForcedUpdateDialogs();
      }
    }

    // Runs on every view creation so the badge observer is bound to the new view lifecycle each
    // time.
    observeDashboard();
  }

  private void observeDashboard() {
    // Koin scopes the view model to this fragment's ViewModelStore, so the same instance outlives
    // a recreated view.
    dashboardViewModel =
        ViewModelStoreOwnerExtKt.getViewModel(
            this, JvmClassMappingKt.getKotlinClass(DashboardTabsBadgesViewModel.class), null, null);
    dashboardViewModel.getBadge().observe(getViewLifecycleOwner(), this::updateHelpInAppBadge);
  }

  private void updateHelpInAppBadge(DashboardTabsBadgesState state) {
    helpInAppTab.setBadgeState(state.getHelpInAppBadgeState());
    updateTabDescription(helpInAppTab, state);
    helpInAppTab.invalidate();
  }

  /**
   * Any badge state other than ChatBadge.None sets the description to the tab title, then ". ",
   * then the badge string. None clears the description, so the view falls back to its default
   * reading.
   */
  private void updateTabDescription(DashboardTabView badge, DashboardTabsBadgesState state) {
    if (!(state.getHelpInAppBadgeState() instanceof ChatBadge.None)) {
      badge.setContentDescription(badge.getTitle() + ". " + getString(R.string.core_tabBar_badge_acc));
    } else {
      badge.setContentDescription(null);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Alerts are cleared on every resume, then the selected tab's title is announced. tabTitleRes
    // returns 0 for any index outside 0 to 3.
    presenter.clearAlerts();
    AccessibilityUtils.announceResourceFeedback(
        tabTitleRes(dashboardTabs.getSelectedTabIndex()), requireContext());
  }

  private void handlePushDeepLink() {
    // getArguments() must not be null here; newInstance sets them. The extra is read under a
    // literal key rather than a constant.
    PushDeepLinkData pushDeepLinkData =
        getArguments().getParcelable("EXTRA_PUSH_MESSAGE_DATA");
    if (pushDeepLinkData != null && pushDeepLinkData.isDeepLinkDataValid()) {
      // The extra is removed before the router starts, so a later view creation with the same
      // arguments does not open the link again.
      getArguments().remove("EXTRA_PUSH_MESSAGE_DATA");
      startActivity(PushMessageDeepLinkRouterActivity.Companion.getStartIntent(getActivity(), null, pushDeepLinkData));
    }
  }

  /**
   * Only valid when afterLoginActions is non-null; the only caller checks this first. Persisting
   * the set to the arguments keeps the removal across recreation.
   */
  private void consumeAfterLoginAction(AfterLoginAction action) {
    afterLoginActions.remove(action);
    BundleHelper.putEnumSet(getArguments(), afterLoginActions, EXTRA_BUNDLE_AFTER_LOGIN_ACTIONS);
  }

  /**
   * Shows at most one startup step, tried in order: the fingerprint awareness dialog, else the OOB
   * summary screen, else the in-app alert lookup.
   */
  private void showStartupFlow() {
    if (presenter.canShowBanner()) {
      FingerprintAwarenessDialogFragment.show(
          getParentFragmentManager());
    } else if (presenter.shouldShowAlert()) {
      startActivity(OobSummaryActivity.getStartIntent(getActivity()));
    } else {
      showInAppAlert();
    }
  }

  /**
   * OS deprecation takes precedence. If an app update is also required, that dialog opens only
   * after the OS dialog is answered, in onButtonClicked.
   */
  private void showForcedUpdateDialogs() {
    if (osDeprecated) {
      showOsDeprecatedDialog();
    }
    if (appUpdateRequired && !osDeprecated) {
      showAppUpdateDialog();
    }
  }

  private void showInAppAlert() {
    if (isRecreated()) {
      return;
    }
    // The result comes through a FragmentTaskHandler tied to this fragment. A null factory means
    // no alert to show, and server errors are ignored.
    TaskCallback<AlertFragmentFactory> taskCallback =
        new TaskCallback<AlertFragmentFactory>() {
          @Override
          public void onResult(AlertFragmentFactory alertFragmentFactory) {
            if (alertFragmentFactory != null) {
              Intent intent =
                  InAppAlertActivity.getStartIntent(
                      getActivity(), alertFragmentFactory, null);
              startActivityForResult(intent, PUSH_NOTIFICATIONS_OPT_IN);
            }
          }

          @Override
          public void onError(ServerDataException e) {}
        };
    FragmentTaskHandler<AlertFragmentFactory> fragmentTaskHandler =
        new FragmentTaskHandler<>(this, taskCallback);
    presenter.subscribeAlerts(fragmentTaskHandler);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from the in-app alert screen leads on to the message center; any other
    // request or result is ignored.
    if (requestCode == PUSH_NOTIFICATIONS_OPT_IN && resultCode == Activity.RESULT_OK) {
      confirm();
    }
  }

  /**
   * The message text comes from presenter config. The OK or read-more answer arrives in
   * onButtonClicked under DIALOG_OS_DEPRECATED_UPDATE.
   */
  private void showOsDeprecatedDialog() {
    String message =
        presenter.getConfigValue(
            "FORCED_UPDATE_OS_ANDROID_DEPRECATED_MESSAGE");
    new MessageBoxBuilder()
        .setMessage(message)
        .setTitle(R.string.core_dialog_forcedUpdateTitle)
        .setButtons(DialogButtonType.OK_READMORE)
        .show(this, DIALOG_OS_DEPRECATED_UPDATE, this);
  }

  /**
   * The update-or-ignore answer arrives in onButtonClicked under DIALOG_FORCED_UPDATE.
   */
  private void showAppUpdateDialog() {
    String message =
        presenter.getConfigValue("FORCED_UPDATE_ANDROID_DEPRECATED_MESSAGE");
    new MessageBoxBuilder()
        .setMessage(message)
        .setTitle(R.string.core_dialog_forcedUpdateTitle)
        .setButtons(DialogButtonType.UPDATEAPP_IGNORE)
        .show(this, DIALOG_FORCED_UPDATE, this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dashboard_main_fragment;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(BUNDLE_SHOW_BANNER, true);
  }

  @Override
  public void onDestroyView() {
    // Pairs with registerToast in onViewCreated, so toasts stop reaching this fragment once its
    // view is gone.
    presenter.unregisterToast(this);
    super.onDestroyView();
  }

  /**
   * The bell gets its own click listener rather than onClick, and updateBadgeCount draws its
   * unread badge and description.
   */
  private void setupHeaderBar() {
    headerLeftImage.setImageResource(R.drawable.sy_tools_bell);
    headerLeftImage.setImageTintList(
        ContextCompat.getColorStateList(requireContext(), R.color.white));
    headerLeftImage.setVisibility(View.VISIBLE);
    headerLeftImage.setOnClickListener(this::onNotificationBellClick);
  }

  private void onNotificationBellClick(View view) {
    // The presenter is notified first, then the message center opens, the same screen the
    // bank-mail startup branch opens.
    presenter.runFourthAction();
    openMessageCenter();
  }

  private void animateHeaderIn() {
    // Runs once, just before the first draw after layout. The listener removes itself first so the
    // fade cannot repeat. The bell and logout text then fade together from alpha 0 to 1 over 300
    // ms, and returning true lets that frame draw.
    rootHeaderBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          rootHeaderBar.getViewTreeObserver().removeOnPreDrawListener(this);
          List<Animator> headerAnimators = new ArrayList<>();
          Animator leftImageAnimator =
              ObjectAnimator.ofFloat(headerLeftImage, View.ALPHA, 0, 1);
          Animator rightTextAnimator =
              ObjectAnimator.ofFloat(headerRightText, View.ALPHA, 0, 1);
          headerAnimators.add(leftImageAnimator);
          headerAnimators.add(rightTextAnimator);

          AnimatorSet animSetXY = new AnimatorSet();
          animSetXY.playTogether(headerAnimators);
          animSetXY.setDuration(300);
          animSetXY.start();

          return true;
        }
      });
  }

  @Override
  public void onClick(View view) {
    // Only the logout text and the QR icon are routed here; the bell uses its own listener.
    switch (view.getId()) {
      case R.id.header_bar_master_right:
        onLogoutClick();
        break;
      case R.id.header_bar_master_image_far_left:
        startQrScan();
        break;
      default:
        break;
    }
  }

  private void startQrScan() {
    ((PermissionGateway) requireActivity())
        .requestPermission(requireActivity(), PermissionCode.CAMERA, (code, granted) -> {
          if (granted) {
            presenter.runFirstAction();
            startActivity(
                QrCodeFlowActivity.getStartIntent(
                    getContext(),
                    QrCodeReaderActivity.getStartIntent(
                        getActivity(),
                        QrScanProcess.OVERVIEW_QR_CODE_SCAN)));
          } else {
            SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsCamera);
          }
        });
  }

  private void openMessageCenter() {
    startActivity(MessageCenterActivity.createIntent(requireContext()));
  }

  @Override
  public boolean isActive() {
    showLogoutConfirmation();
    return true;
  }

  private void showLogoutConfirmation() {
    new MessageBoxBuilder()
        .setButtons(DialogButtonType.YES_NO)
        .setMessage(R.string.core_dialog_textLogout)
        .setTitle(R.string.core_dialog_titleWarning)
        .setCancelable(true)
        .show(this, DIALOG_QUIT_ID, this);
  }

  private void onLogoutClick() {
    performLogout();
  }

  /**
   * Also reached directly from the header logout text, with no confirmation. It ends the device
   * session, then restarts the launcher with a cleared task and an explicit-logout reason for the
   * login screen.
   */
  private void performLogout() {
    presenter.runSecondAction();
    KoinJavaComponent.get(DeviceSessionService.class).logout();
    final Bundle extras =
        LoginFragment.Companion.createArguments(LogoutReason.LOGOUT_EXPLICIT);
    startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), extras));
  }

  @Override
  public void onButtonClicked(int id, DialogButton buttonId, Bundle companion) {
    // Each case reacts only to the buttons it checks; any other button or dialog id does nothing.
    switch (id) {
      case DIALOG_QUIT_ID:
        handleLogoutButton(buttonId);
        break;
      case DIALOG_FORCED_UPDATE:
        // UPDATEAPP opens the app store and LATER notifies the presenter.
        if (buttonId.equals(DialogButton.UPDATEAPP)) {
          ExternalIntentHelper.openAppStore(requireContext());
        } else if (buttonId.equals(DialogButton.LATER)) {
          presenter.runThirdAction();
        }
        break;
      case DIALOG_OS_DEPRECATED_UPDATE:
        if (buttonId.equals(DialogButton.READ_MORE)) {
          String url =
              presenter.getConfigValue(
                  "FORCED_UPDATE_OS_ANDROID_UPDATE_URL");
          ContextUtils.openUrl(getActivity(), url);
        }
        // After any answer to the OS dialog, the pending app-update dialog follows. This completes
        // the sequence that showForcedUpdateDialogs started.
        if (appUpdateRequired) {
          showAppUpdateDialog();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onCancelled(int dialogId) {}

  private void handleLogoutButton(DialogButton buttonId) {
    if (DialogButton.YES.equals(buttonId)) {
      performLogout();
    }
  }

  @Override
  public void onTabSelected(int index) {
    final String tag = tabTagFor(index);
    final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    hideOtherTabs(fragmentManager, fragmentTransaction, index);

    // Check if the fragment already exists, which means it's been visited at least once
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    if (fragment != null) {
      fragmentTransaction
          .setCustomAnimations(R.animator.accounts_fade_in, R.animator.accounts_fade_out)
          .show(fragment);
    } else {
      // createTabFragment and tabTagFor only cover indexes 0 to 3; any other index yields a null
      // fragment and a null tag.
      fragment = createTabFragment(index);
      fragmentTransaction
          .setCustomAnimations(R.animator.accounts_fade_in, R.animator.accounts_fade_out)
          .add(R.id.dashboard_main_container, fragment, tag);
    }

    // commit() schedules the transaction, so the fragment changes apply asynchronously, while
    // updateTabVisibility below takes effect at once.
    fragmentTransaction.commit();

    // Update visibility of the visited view
    updateTabVisibility(tag);
  }

  private void updateTabVisibility(String tag) {
    // For example, with docked views for accounts and products, selecting products makes the
    // accounts view GONE and the products view VISIBLE. Selecting help, which has none, hides the
    // whole container.
    View mCurrentView = tabViews.get(tag);
    Integer currentViewState = tabStates.get(tag);

    // The null check short-circuits before the Integer is unboxed. findView always puts both maps
    // together, so a non-null view has a non-null state.
    if (mCurrentView != null && currentViewState == View.VISIBLE) {
      // Hide all the visited views
      for (Map.Entry<String, View> entry : tabViews.entrySet()) {
        if (!entry.getKey().equalsIgnoreCase(tag)) {
          entry.getValue().setVisibility(View.GONE);
        }
      }
      // Show only the required view (restoring its state)
      bottomDockedContainer.setVisibility(View.VISIBLE);
      mCurrentView.setVisibility(View.VISIBLE);
    } else {
      // No docked view registered for this tab
      bottomDockedContainer.setVisibility(View.GONE);
    }
  }

  private void hideOtherTabs(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, int index) {
    // Hide the fragments of all tabs except the selected one
    for (int i = 0; i <= 4; i++) {
      if (i != index) {
        Fragment fragmentToHide = fragmentManager.findFragmentByTag(tabTagFor(i));
        if (fragmentToHide != null) {
          fragmentTransaction.hide(fragmentToHide);
        }
      }
    }
  }

  private Fragment createTabFragment(int index) {
    // Maps a tab index to its fragment. Index 0 depends on the new-account-overview toggle, and
    // only the older accounts fragment receives afterLoginActions. The other tabs get this
    // fragment's tag.
    Fragment fragment;
    switch (index) {
      case 0:
        if (featureToggles.isNewAccountOverview()) {
          fragment = AccountsOverviewFragment2.Companion.newInstance();
        } else {
          fragment = AccountsOverviewFragment.newInstance(null, getTag(), getTag(), afterLoginActions);
        }
        break;
      case 1:
        fragment = ProductsOverviewFragment.newInstance(getTag());
        break;
      case 2:
        fragment = HelpOverviewFragment.newInstance(getTag());
        break;
      case 3:
        fragment = SettingsOverviewFragment.newInstance(getTag());
        break;
      default:
        fragment = null;
        break;
    }
    return fragment;
  }

  @Override
  public View findView(String tag, int layoutResId) {
    String currentTag = tabTagFor(dashboardTabs.getSelectedTabIndex());

    final View viewCacheHierarchy = tabViews.get(tag);
    if (viewCacheHierarchy != null) {
      bottomDockedContainer.removeView(viewCacheHierarchy);

      // Remove view from cache to be garbage collected
      tabViews.remove(tag);
      tabStates.remove(tag);
    }

    final View viewHierarchy = inflateView(layoutResId, bottomDockedContainer, false);
    bottomDockedContainer.addView(viewHierarchy);

    // Now add newView into our hashmap
    tabViews.put(tag, viewHierarchy);
    tabStates.put(tag, View.VISIBLE);

    if (currentTag != null && currentTag.equalsIgnoreCase(tag)) {
      updateTabVisibility(tag);
    } else {
      viewHierarchy.setVisibility(View.GONE);
    }

    return viewHierarchy;
  }

  @Override
  public View getHeaderView() {
    return rootHeaderBar;
  }

  @Override
  public View getContentView() {
    return dashboardTabs;
  }

  @Override
  public View getFooterView() {
    return dashboardTabs;
  }

  @Override
  public View getButtonView() {
    return bottomDockedContainer;
  }

  @Override
  public void confirm() {
    openMessageCenter();
  }

  @Override
  public void handle(ToastMessageData messageData) {
    // The toast is positioned from the header's current Y before any text is set. Null message
    // data only updates that position.
    toastView.setInitialYPosition(rootHeaderBar.getY());

    if (messageData != null) {
      toastView.setToastType(messageData.getType());
      toastView.showMessageText(messageData.getMessage());
    }
  }

  private void updateBadgeCount(MessageCenterBadgeModel model) {
    // The old badge is cleared first so the count never stacks. For example, 3 unread messages
    // attach a badge showing 3, while 0 leaves the bell without a badge. The content description
    // is set in both cases.
    BadgeAnchor.clearBadge(headerLeftImage);
    int unreadMessageCount = model.getUnreadMessagesCount();
    if (unreadMessageCount > 0) {
      BadgeAnchor.builderFor(headerLeftImage)
          .setNumber(unreadMessageCount)
          .build()
          .attachBadge();
    }
    headerLeftImage.setContentDescription(model.getContentDescription());
  }

  private String tabTagFor(int index) {
    switch (index) {
      case 0:
        return TAG_ACCOUNTS_OVERVIEW;
      case 1:
        return TAG_MY_PRODUCTS;
      case 2:
        return TAG_HELP_IN_APP;
      case 3:
        return TAG_BEHEER;
      default: return null;
    }
  }

  /**
   * Index 0 always maps to the accounts title, whatever the new-account-overview toggle is set to.
   */
  private int tabTitleRes(int index) {
    switch (index) {
      case 0: return R.string.core_label_tabAccounts;
      case 1: return R.string.core_label_tabSelfService;
      case 2: return R.string.core_label_helpInApp;
      case 3: return R.string.core_label_tabSettings_v2;
      default: return 0;
    }
  }
}
