/*
 * Shows a swipeable pager with one page per financial position, opening at a chosen index. Above
 * the pager it shows an optional SDM notification and a status alert card. Arguments are built
 * with withArguments and passed to newInstance. onCreate obtains the three view models,
 * onViewCreated reads the positions and calls setupPager, and onResume rechecks the alert and
 * tracks the visible page. Each page change updates the header title, refreshes the SDM
 * notification (moving the pager down by the notification's height) and sends analytics. Alert
 * status changes show or hide the card and forward Retry or Continue events to
 * DepotEventViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FinancialInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiViewModel;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.eldevex.icelibs.ui.animation.PageTransitionTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.selfdirectedinvestment2.AlertViewModel;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import util.depot2.DepotEvent;
import util.depot2.DepotEventViewModel;
import util.depot2.DepotStatus;
import util.extensions.ActivityExtensionsKt;
import util.extensions.ViewAnimationsKt;
import util.inject.ViewId;
import androidx.core.view.ViewKt;
import util.adapter2.FragmentListPagerAdapter;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class InvestmentDetailsFragment2
		extends BaseFragment
		implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * withArguments writes these keys; the fragment and its pager adapter read them back through
	 * requireArguments().
	 */
	private static final String EXTRA_PARAM_OFFSET_Y = "extra_param_offset_y";
	private static final String EXTRA_PARAM_SELECTED_INDEX = "extra_param_selected_index";
	private static final String EXTRA_PARAM_POSITION_LIST = "extra_param_position_list";
	private static final String EXTRA_CONTRACT = "extra_contract";

	/**
	 * Saved-state key for the measured notification height, so a recreated fragment can set the
	 * pager margin before measuring again.
	 */
	private static final String SDM_VIEW_HEIGHT = "sdm_view_height";

	/**
	 * Gives the SDM content for a screen code and receives the shown and opened reports for it.
	 */
	private SdmUiViewModel sdmViewModel;

	@ViewId(value = R.id.investment_positions_pager)
	private ViewPager positionsPager;
	/**
	 * updateAlert shows or hides this card.
	 */
	@ViewId(value = R.id.investments_alert_notification_item)
	private CardView alertCard;
	@ViewId(value = R.id.btn_investments_notification_action)
	private Button actionButton;
	@ViewId(value = R.id.investment_details_pager_header)
	private HeaderBarDetailed header;

	@ViewId(value = R.id.investment_security_details_sdm)
	private EmeraldExpandableNotification sdmNotification;

	/**
	 * Read from the arguments in onViewCreated. Pager positions index straight into this list
	 * because the adapter is built from the same list.
	 */
	private List<FinancialInstrument> positions;
	/**
	 * Built with the contract from the arguments as its parameter, through createContractParams.
	 */
	private AlertViewModel alertViewModel;
	private DepotEventViewModel depotEventViewModel;
	// Height of the SDM notification, -1 until it has been measured
	private int sdmViewHeight = -1;

	public static InvestmentDetailsFragment2 newInstance(Bundle args) {
		InvestmentDetailsFragment2 fragment = new InvestmentDetailsFragment2();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * With null args a new Bundle is created; otherwise the given bundle is filled in place and
	 * returned.
	 */
	public static Bundle withArguments(Bundle args, ArrayList<FinancialInstrument> positions, Contract contract,
									   int activePositionIndex, int viewYOffset) {
		Bundle b = args;
		if (b == null) {
			b = new Bundle();
		}

		b.putInt(EXTRA_PARAM_SELECTED_INDEX, activePositionIndex);
		b.putParcelableArrayList(EXTRA_PARAM_POSITION_LIST, positions);
		b.putInt(EXTRA_PARAM_OFFSET_Y, viewYOffset);
		b.putParcelable(EXTRA_CONTRACT, contract);
		return b;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.investments_security_details_navigation_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a restore brings back a measured height; a first creation keeps -1.
		if (savedInstanceState != null) {
			sdmViewHeight = savedInstanceState.getInt(SDM_VIEW_HEIGHT, -1);
		}
		sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(SdmUiViewModel.class), null, null);
		// Koin calls createContractParams to supply the contract as the definition parameter when
		// building this view model.
		alertViewModel = ViewModelStoreOwnerExtKt.getViewModel(this, JvmClassMappingKt.getKotlinClass(AlertViewModel.class), null,
				this::createContractParams);
		depotEventViewModel = ViewModelCompat.getViewModel(this, DepotEventViewModel.class);
	}

	private DefinitionParameters createContractParams() {
		return DefinitionParametersKt.parametersOf(requireArguments().getParcelable(EXTRA_CONTRACT));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before setupPager, which indexes this list.
		positions = requireArguments().getParcelableArrayList(EXTRA_PARAM_POSITION_LIST);

		// Header primary button clicks go to onClick.
		header.setPrimaryActionButtonListener(this);

		setupPager();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Status results reach updateAlert through the LiveData observed in setupPager.
		alertViewModel.checkStatus();
		// Needs an item in positions at the pager's current index. On the first resume that index
		// is the one set in setupPager.
		trackPositionDetails(positions.get(positionsPager.getCurrentItem()));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores -1 if the notification was never measured.
		outState.putInt(SDM_VIEW_HEIGHT, sdmViewHeight);
	}

	@Override
	public void onClick(View view) {
		// Only the header's primary button is handled. It logs the cancel action and event, then
		// starts the finish intent of SecurityOrderFlowActivity.
		if (view.getId() == R.id.header_bar_detailed_primary_button) {
			trackAction(AnalyticsActionCase.INVESTMENTS_CANCEL_ORDERFLOW);
			trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.CancelOrderFlowActionEvent());
			startActivity(SecurityOrderFlowActivity.getFinishIntent(getActivity()));
		}
	}

	/**
	 * Required by OnPageChangeListener but not used.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		FinancialInstrument instrument = positions.get(position);

		applyTitle(instrument);

		updateSdmNotification(instrument);

		trackPositionDetails(instrument);
	}

	private void setupPager() {
		// getInt returns 0 when the key is missing. This read comes before setAdapter, so it runs
		// before the adapter's createFragment removes the key.
		int activePositionIndex = requireArguments().getInt(EXTRA_PARAM_SELECTED_INDEX);
		// With an empty list, the title and notification are skipped. Otherwise the index must be
		// within the list.
		if (!positions.isEmpty()) {
			applyTitle(positions.get(activePositionIndex));
			updateSdmNotification(positions.get(activePositionIndex));
		}
		// The child fragment manager ties the page fragments to this fragment.
		PositionsPagerAdapter pagerAdapter = new PositionsPagerAdapter(getChildFragmentManager(), positions);
		positionsPager.setAdapter(pagerAdapter);
		// The item is set before the listener is added, so the initial selection does not run
		// onPageSelected. The title and notification were already set directly above.
		positionsPager.setCurrentItem(activePositionIndex);
		positionsPager.addOnPageChangeListener(this);
		positionsPager.setPageTransformer(true, new PageTransitionTransformer());

		// Observing with the view lifecycle owner removes these observers when the view is
		// destroyed, and each new view observes again.
		alertViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), this::updateAlert);
		alertViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), this::showMessage);
		actionButton.setOnClickListener(this::onActionClick);
	}

	private void updateAlert(DepotStatus changeStatus) {
		// CompleteStatus hides the card and sends Retry. IncompleteStatus shows it and sends
		// Continue. Any other status leaves the card as it is.
		if (changeStatus instanceof DepotStatus.CompleteStatus) {
			alertCard.setVisibility(View.GONE);
			depotEventViewModel.handleEvent(DepotEvent.RetryEvent.INSTANCE);
		} else if (changeStatus instanceof DepotStatus.IncompleteStatus) {
			alertCard.setVisibility(View.VISIBLE);
			alertViewModel.trackNotificationDismissed(positions.get(positionsPager.getCurrentItem()).financialMarketInstrumentType);
			depotEventViewModel.handleEvent(DepotEvent.ContinueEvent.INSTANCE);
		}
	}

	private void showMessage(String message) {
		// The emitted string is opened as a URL from the host activity.
		ActivityExtensionsKt.openUrl(requireActivity(), message);
	}

	private void onActionClick(View v) {
		alertViewModel.trackNotificationShown(positions.get(positionsPager.getCurrentItem()).financialMarketInstrumentType);
	}

	private void applyTitle(FinancialInstrument instrument) {
		// STOCK and ETF share a title, as do OTHER and FUTURE. A type with no case leaves the
		// previous title in place.
		switch (instrument.financialMarketInstrumentType) {
			case STOCK:
			case ETF:
				header.setTitle(getString(R.string.investments_title_stockDetails));
				break;
			case OPTION:
				header.setTitle(getString(R.string.investments_title_optionDetails));
				break;
			case FUND:
				header.setTitle(getString(R.string.investments_title_fundDetails));
				break;
			case BOND:
				header.setTitle(getString(R.string.investments_title_bondDetails));
				break;
			case OTHER:
			case FUTURE:
				header.setTitle(getString(R.string.investments_title_positionDetails));
				break;
		}
	}

	private void updateSdmNotification(FinancialInstrument instrument) {
		SdmScreenCode screenCode = screenCodeFor(instrument);
		// A null model means there is no notification for this screen code.
		SdmUiModel model = sdmViewModel.getUiModel(screenCode);

		if (model == null) {
			// The top margin is reset to 0 and the notification hidden, so the pager takes the
			// freed space.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) positionsPager.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			positionsPager.setLayoutParams(layoutParams);

			sdmNotification.setVisibility(View.GONE);
		} else {
			sdmNotification.setTitle(model.getHeader());
			sdmNotification.setBody(model.getDetails());
			sdmNotification.setContentDescription(getString(R.string.sdm_announcement_acc) + ". " + model.getHeader());
			// Expanding the notification reports it as opened through dismissSdm.
			sdmNotification.setOnExpandListener(() -> dismissSdm(screenCode));
			sdmNotification.setVisibility(View.VISIBLE);
			// The notification is made visible here and reported through onMessageShown. Expanding
			// it reports onMessageOpened through dismissSdm.
			sdmViewModel.onMessageShown(screenCode);

			// applyCachedPagerMargin applies the saved height when there is one, so a restored
			// screen gets its margin straight away. applyPagerMargin then sets the margin from the
			// notification's current height through waitForView.
			ViewKt.doOnLayout(sdmNotification, this::applyCachedPagerMargin);
			ViewAnimationsKt.waitForView(sdmNotification, this::applyPagerMargin);
		}
	}

	/**
	 * Returns Unit because the expand listener is a Kotlin function type.
	 */
	private kotlin.Unit dismissSdm(SdmScreenCode screenCode) {
		sdmViewModel.onMessageOpened(screenCode);
		return kotlin.Unit.INSTANCE;
	}

	private kotlin.Unit applyCachedPagerMargin(View view) {
		// The first measurement is cached and kept afterwards. Example: a 120px notification with
		// a 16px space_2 gives a top margin of 136px, and later calls reuse 120 even if the height
		// changes.
		sdmViewHeight = sdmViewHeight == -1 ? view.getHeight(): sdmViewHeight;
		int extraSpacing = view.getResources().getDimensionPixelSize(R.dimen.space_2);
		int spacing = sdmViewHeight + extraSpacing;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) positionsPager.getLayoutParams();
		layoutParams.setMargins(0, spacing, 0, 0);
		positionsPager.setLayoutParams(layoutParams);
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * Unlike applyCachedPagerMargin, this uses the view's current height each time and leaves
	 * sdmViewHeight unchanged.
	 */
	private kotlin.Unit applyPagerMargin(View view) {
		int extraSpacing = view.getResources().getDimensionPixelSize(R.dimen.space_2);
		int spacing = view.getHeight() + extraSpacing;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) positionsPager.getLayoutParams();
		layoutParams.setMargins(0, spacing, 0, 0);
		positionsPager.setLayoutParams(layoutParams);
		return kotlin.Unit.INSTANCE;
	}

	/**
	 * STOCK, ETF, OTHER, FUTURE and any unlisted type fall through to the stock screen code.
	 */
	private SdmScreenCode screenCodeFor(FinancialInstrument instrument) {
		SdmScreenCode screenCode;
		switch (instrument.financialMarketInstrumentType) {
			case BOND:
				screenCode = SdmScreenCode.BROKERAGE_SECURITYDETAILS_BOND;
				break;
			case FUND:
				screenCode = SdmScreenCode.BROKERAGE_SECURITYDETAILS_FUND;
				break;
			case OPTION:
				screenCode = SdmScreenCode.BROKERAGE_SECURITYDETAILS_OPTION;
				break;
			default:
				screenCode = SdmScreenCode.BROKERAGE_SECURITYDETAILS_STOCK;
		}
		return screenCode;
	}

	private void trackPositionDetails(FinancialInstrument instrument) {
		// This context map goes with the state and the view event, keyed by the instrument code.
		HashMap<String, Object> context = new HashMap<>();
		context.put("fundcode", instrument.code);

		// OTHER and FUTURE are reported as stock. ETF has no case, so no analytics are sent for
		// it.
		switch (instrument.financialMarketInstrumentType) {
			case STOCK:
			case OTHER:
			case FUTURE:
				trackEvent(new AnalyticsEvents.SecurityDetails.SecurityDetailsActions.SecurityDetailsForStockAction());
				trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_STOCK, context);
				trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.DetailsForStockView(),
						context);
				break;
			case OPTION:
				trackEvent(new AnalyticsEvents.SecurityDetails.SecurityDetailsActions.SecurityDetailsForOptionAction());
				trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_OPTION, context);
				trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.DetailsForOptionView(),
						context);
				break;
			case FUND:
				trackEvent(new AnalyticsEvents.SecurityDetails.SecurityDetailsActions.SecurityDetailsForFundAction());
				trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_FUND, context);
				trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.DetailsForFundView(), context);
				break;
			case BOND:
				trackEvent(new AnalyticsEvents.SecurityDetails.SecurityDetailsActions.SecurityDetailsForBondAction());
				trackState(AnalyticsStateCase.INVESTMENTS_DETAILS_BOND, context);
				trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.DetailsForBondView(), context);
				break;
		}
	}

	/**
	 * Required by OnPageChangeListener but not used.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Builds one SecurityResultFragment per instrument in the list it is given.
	 */
	private class PositionsPagerAdapter
			extends FragmentListPagerAdapter<FinancialInstrument> {
		PositionsPagerAdapter(FragmentManager fm, List<FinancialInstrument> financialInstruments) {
			super(fm, financialInstruments);
		}


		@Override
		protected androidx.fragment.app.Fragment createFragment(int position, FinancialInstrument financialInstrument) {
			// The selected index is consumed once, so only the first matching page is marked as initially selected
			int activePositionIndex = requireArguments().getInt(EXTRA_PARAM_SELECTED_INDEX, -1);
			requireArguments().remove(EXTRA_PARAM_SELECTED_INDEX);
			// Each page gets the Y offset (0 if missing), the contract and whether it matches the
			// stored index. Example: with index 2 stored, if page 2 is created first it gets true
			// and the key is removed, so every later page compares against -1 and gets false.
			return SecurityResultFragment.newInstance(requireArguments().getInt(EXTRA_PARAM_OFFSET_Y, 0),
					position == activePositionIndex, financialInstrument,
					(Contract) requireArguments().getParcelable(EXTRA_CONTRACT));
		}
	}
}
