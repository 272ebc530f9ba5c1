/*
 * Pages through a list of positions, each shown by an InvestmentPositionDetailsFragment, and
 * manages an SDM notification and a depot status alert above the pager. Callers build the
 * arguments with createArguments and pass them to newInstance. onCreate restores the measured
 * notification height and obtains three view models; the AlertViewModel is built with the contract
 * argument. onViewCreated reads the positions, and initPager wires up the pager, the status and
 * message observers and the action button. Selecting a page refreshes the SDM notification and
 * sends analytics for the position's type; resuming re-checks the status and sends the same
 * analytics.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Investments.InvestmentsViews;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiViewModel;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.eldevex.icelibs.ui.animation.PageTransitionTransformer;

import kotlin.Unit;

import util.adapter2.FragmentListPagerAdapter;
import util.selfdirectedinvestment2.AlertViewModel;
import util.inject.ViewId;
import util.depot2.DepotEvent;
import util.depot2.DepotEventViewModel;
import util.depot2.DepotStatus;
import util.extensions.ActivityExtensionsKt;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import kotlin.jvm.JvmClassMappingKt;
import androidx.core.view.ViewKt;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Show position details navigation
 */
public class PositionDetailsNavigationFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

  /**
   * These keys are written by createArguments and read back in onCreate, onViewCreated, initPager
   * and the pager adapter.
   */
  private static final String EXTRA_PARAM_CONTRACT = "extra_param_contract";
  private static final String EXTRA_PARAM_SELECTED_INDEX = "extra_param_selected_index";
  private static final String EXTRA_PARAM_POSITION_LIST = "extra_param_position_list";
  private static final String EXTRA_PARAM_OFFSET_Y = "extra_param_offset_y";

  /**
   * This key is used by onSaveInstanceState; onCreate reads the same string literal to restore the
   * height.
   */
  private static final String OUTSTATE_SDM_VIEW_HEIGHT = "sdm_view_height";

  /**
   * Marks the notification height as not yet measured, and in createFragment marks the selected
   * index as already used up.
   */
  private static final int INVALID = -1;

  @ViewId(id = R.id.investment_positions_pager)
  private ViewPager viewPager;

  @ViewId(id = R.id.investments_alert_notification_item)
  private CardView alertNotificationCard;

  @ViewId(id = R.id.btn_investments_notification_action)
  private Button actionButton;

  @ViewId(id = R.id.investment_positions_sdm)
  private EmeraldExpandableNotification sdmNotification;

  /**
   * Replaced by the list from the arguments in onViewCreated and indexed by pager position in the
   * listeners and in onResume.
   */
  private List<Position> positions = new ArrayList<>();
  private SdmUiViewModel sdmViewModel;
  private AlertViewModel positionViewModel;
  private DepotEventViewModel trackingHelper;

  /**
   * The first measured notification height is kept here and reused on later pages and after a
   * state restore, so the pager's top margin does not change from page to page.
   */
  private int sdmViewHeight = INVALID;

  /**
   * Create a new fragment with parameters
   *
   * @param arguments bundle of arguments
   * @return a newly created instance
   */
  public static PositionDetailsNavigationFragment newInstance(final Bundle arguments) {
    final PositionDetailsNavigationFragment fragment = new PositionDetailsNavigationFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Create a new arguments bundle for the fragment
   *
   * @param arguments    bundle of arguments
   * @param positionList list of positions to show
   * @param contract     the contract to use
   * @param position     the position to show right away
   * @param initialOffsetY the Y offset of the position's view
   * @return arguments for fragment creation
   */
  public static Bundle createArguments(
          final Bundle arguments,
          final ArrayList<Position> positionList,
          final Contract contract,
          final int position,
          final int initialOffsetY) {

    // A bundle from the caller is reused, so its other extras are kept and these four values are
    // added to it or overwrite earlier ones.
    final Bundle bundle = arguments != null ? arguments : new Bundle();

    bundle.putParcelable(EXTRA_PARAM_CONTRACT, contract);
    bundle.putInt(EXTRA_PARAM_SELECTED_INDEX, position);
    bundle.putParcelableArrayList(EXTRA_PARAM_POSITION_LIST, positionList);
    bundle.putInt(EXTRA_PARAM_OFFSET_Y, initialOffsetY);
    return bundle;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      sdmViewHeight = savedInstanceState.getInt("sdm_view_height", INVALID);
    }
    sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SdmUiViewModel.class), null, null);

    // The AlertViewModel receives the contract from the arguments as its definition parameter,
    // built lazily through buildContractParams.
    positionViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(AlertViewModel.class), null, () -> buildContractParams());

    trackingHelper = ViewModelCompat.getViewModel(this, DepotEventViewModel.class);
  }

  private DefinitionParameters buildContractParams() {
    return DefinitionParametersKt.parametersOf(requireArguments().getParcelable(EXTRA_PARAM_CONTRACT));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    positions = requireArguments().getParcelableArrayList(EXTRA_PARAM_POSITION_LIST);
    initPager();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(OUTSTATE_SDM_VIEW_HEIGHT, sdmViewHeight);
  }

  /**
   * Initialize the pager
   */
  private void initPager() {
    // The index is read before the adapter's createFragment removes the key; if initPager ran
    // again after that, getInt would return 0 and the pager would open on the first page.
    final int position = requireArguments().getInt(EXTRA_PARAM_SELECTED_INDEX);
    final PositionDetailsPagerAdapter pagerAdapter = new PositionDetailsPagerAdapter(getChildFragmentManager(), positions);

    viewPager.setAdapter(pagerAdapter);
    viewPager.setCurrentItem(position);
    viewPager.addOnPageChangeListener(this);
    viewPager.setPageTransformer(true, new PageTransitionTransformer());

    // The first notification is shown only when the list is not empty, because get(position) needs
    // an element.
    if (!positions.isEmpty()) {
      showSdmNotification(positions.get(position));
    }

    // Both observers are bound to the view's lifecycle, so they stop when the view is destroyed.
    positionViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), this::onStateChanged);

    positionViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), this::showMessage);

    com.appdynamics.eumagent.runtime.c_2.a(actionButton, (View.OnClickListener) this::onNotificationActionClick);
  }

  private void onStateChanged(final DepotStatus state) {
    // A complete status hides the alert card and sends a RetryEvent. An incomplete status shows
    // the card, records a dismissal for the current page's position type and sends a
    // ContinueEvent. Any other status changes nothing.
    if (state instanceof DepotStatus.CompleteStatus) {
      alertNotificationCard.setVisibility(View.GONE);
      trackingHelper.handleEvent(DepotEvent.RetryEvent.INSTANCE);
    } else if (state instanceof DepotStatus.IncompleteStatus) {
      alertNotificationCard.setVisibility(View.VISIBLE);
      positionViewModel.trackNotificationDismissed(positions.get(viewPager.getCurrentItem()).getType());
      trackingHelper.handleEvent(DepotEvent.ContinueEvent.INSTANCE);
    }
  }

  /**
   * Each message from the view model is opened as a URL from the activity.
   */
  private void showMessage(final String message) {
    ActivityExtensionsKt.openUrl(requireActivity(), message);
  }

  private void onNotificationActionClick(final View v) {
    // The action button records a shown event for the type of the position on the current page.
    positionViewModel.trackNotificationShown(positions.get(viewPager.getCurrentItem()).getType());
  }

  private void showSdmNotification(final Position position) {
    // A missing position or type leaves the notification exactly as the previous page left it.
    if (position == null || position.getType() == null) {
      return;
    }

    final SdmScreenCode sdmCode = getSdmScreenCode(position);

    final SdmUiModel uiModel = sdmViewModel.getUiModel(sdmCode);

    // When there is no model for the screen code, the pager's margins are reset to zero and the
    // notification is hidden. Otherwise the notification is filled in and marked as shown, and the
    // pager's top margin is set once the notification has been laid out and its height is known.
    if (uiModel == null) {
      final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
      marginLayoutParams.setMargins(0, 0, 0, 0);
      viewPager.setLayoutParams(marginLayoutParams);

      sdmNotification.setVisibility(View.GONE);
    } else {
      sdmNotification.setTitle(uiModel.getHeader());
      sdmNotification.setBody(uiModel.getDetails());
      sdmNotification.setContentDescription(getString(R.string.sdm_announcement_acc) + ". " + uiModel.getHeader());
      // The expand listener records the opening for this screen code and returns Unit as the
      // Kotlin callback requires.
      sdmNotification.setOnExpandListener(() -> onSdmNotificationClick(sdmCode));
      sdmNotification.setVisibility(View.VISIBLE);

      sdmViewModel.onMessageShown(sdmCode);
      ViewKt.doOnLayout(sdmNotification, this::adjustPagerMargin);
    }
  }

  private Unit onSdmNotificationClick(final SdmScreenCode sdmScreenCode) {
    sdmViewModel.onMessageOpened(sdmScreenCode);
    return Unit.INSTANCE;
  }

  private Unit adjustPagerMargin(final View view) {
    // Only the first measured height is used. With space_2 at 16 px and a 120 px notification the
    // top margin becomes 136 px, and it stays 136 px on later pages even if their notification is
    // taller or shorter.
    sdmViewHeight = sdmViewHeight == INVALID ? view.getHeight() : sdmViewHeight;
    final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
    marginLayoutParams.setMargins(
            0, view.getResources().getDimensionPixelSize(R.dimen.space_2) + sdmViewHeight, 0, 0);
    viewPager.setLayoutParams(marginLayoutParams);
    return Unit.INSTANCE;
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }

  @Override
  public void onPageScrolled(
          final int position,
          final float positionOffset,
          final int positionOffsetPixels) {
    // Do nothing
  }

  @Override
  public void onPageSelected(final int position) {
    // A page selection shows the notification for the new position first and then sends its
    // analytics.
    final Position shownPosition = positions.get(position);
    showSdmNotification(shownPosition);
    trackPositionDetails(shownPosition);
  }

  private SdmScreenCode getSdmScreenCode(final Position position) {
    // FUND, OPTION and BOND have their own screen codes; every other type, FUTURE, STOCK and OTHER
    // included, uses the stock screen code.
    switch (position.getType()) {
      case FUND:
        return SdmScreenCode.BROKERAGE_SECURITYDETAILS_FUND;
      case OPTION:
        return SdmScreenCode.BROKERAGE_SECURITYDETAILS_OPTION;
      case BOND:
        return SdmScreenCode.BROKERAGE_SECURITYDETAILS_BOND;
      case FUTURE:
      case STOCK:
      case OTHER:
      default:
        return SdmScreenCode.BROKERAGE_SECURITYDETAILS_STOCK;
    }
  }

  private void trackPositionDetails(final Position position) {

    // Both the state and the event carry the position's code under the key "fundcode".
    final HashMap<String, Object> eventData = new HashMap<>();
    eventData.put("fundcode", position.getCode());

    switch (position.getType()) {
      case FUND:
        trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_FUND, eventData);
        trackEvent(new InvestmentsViews.DetailsForFundView(), eventData);
        break;
      case OPTION:
        trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_OPTION, eventData);
        trackEvent(new InvestmentsViews.DetailsForOptionView(), eventData);
        break;
      case BOND:
        trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_BOND, eventData);
        trackEvent(new InvestmentsViews.DetailsForBondView(), eventData);
        break;
      // FUTURE, STOCK and OTHER share the stock state and event; a type matching none of the cases
      // sends nothing.
      case FUTURE:
      case STOCK:
      case OTHER:
        trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_STOCK, eventData);
        trackEvent(new InvestmentsViews.DetailsForStockView(), eventData);
        break;
      default:
        // Nothing to do
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The depot status is checked again on every resume, and the page on screen is tracked again.
    positionViewModel.checkStatus();
    trackPositionDetails(positions.get(viewPager.getCurrentItem()));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.investments_position_details_navigation_fragment;
  }

  /**
   * Position details fragment pager adapter
   */
  private class PositionDetailsPagerAdapter extends FragmentListPagerAdapter<Position> {

    PositionDetailsPagerAdapter(final FragmentManager fm, final List<Position> items) {
      super(fm, items);
    }

    @Override
    protected Fragment createFragment(final int position, final Position item) {

      // The first createFragment call, for whichever page, reads the selected index and removes
      // it. Only that call can animate, and only if it builds the selected page; every later call
      // reads INVALID, so no other page animates, not even on a return to the selected page.
      final int selectedIndex = requireArguments().getInt(EXTRA_PARAM_SELECTED_INDEX, INVALID);
      requireArguments().remove(EXTRA_PARAM_SELECTED_INDEX);

      final boolean shouldAnimate = position == selectedIndex;
      // Every page gets the same initial Y offset from the arguments, 0 when none was given.
      return InvestmentPositionDetailsFragment.newInstance(
              requireArguments().getInt(EXTRA_PARAM_OFFSET_Y, 0),
              shouldAnimate,
              item,
              (Contract) getArguments().getParcelable(EXTRA_PARAM_CONTRACT));
    }
  }

}
