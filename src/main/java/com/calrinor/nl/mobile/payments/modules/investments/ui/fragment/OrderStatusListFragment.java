/*
 * Shows the order history of one contract as a sectioned, pull-to-refreshable list. Orders are
 * fetched through InvestmentController, grouped into sections by StatusOrderSection and bound by
 * the nested OrderStatusAdapter. The fragment keeps the loaded groups and the announcement banner
 * height across recreation. The refreshing flag chooses between the swipe spinner and the full
 * loading state and is cleared once a load ends. Tapping a row opens OrderStatusDetailsActivity,
 * and a RESULT_OK from it reloads the list. The header call button opens a bottom sheet or a call
 * dialog, depending on the IVR menu item the controller returns.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrMenuItem;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrOptionType;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2.OrderStatus;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StatusOrder;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.OrderStatusGroups;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.StatusOrderSection;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusDetailsActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OrderStatusView;
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetExtras;
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel;
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel;
import com.calrinor.nl.mobile.payments.shared.ui.component.ContentStateView;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.adapter.section.Section;
import com.eldevex.icelibs.ui.component.FixedSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import util.section.SectionAdapter;
import util.snackbar.SnackbarHelper;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import util.investment3.InvestmentController;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;
import util.device5.PhoneUtils;
import org.koin.core.qualifier.QualifierKt;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.java.KoinJavaComponent;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import androidx.core.view.ViewKt;

/**
 * Fragment for displaying orders and their status.
 */
public class OrderStatusListFragment extends ContentStateFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ButtonDialogFragment.DialogCallback {

    /**
     * Request codes keep the call dialog callback apart from the details activity result.
     */
    private static final int REQUEST_CODE_CALL = 101;
    private static final int REQUEST_CODE_DETAILS = 102;

    /**
     * Key of the Contract parcelable that loadContent, refreshOrderStatus and onItemClick all read
     * back through requireArguments().
     */
    private static final String ARG_CONTRACT = "param_contract_number";
    private static final String STATE_KEY_ORDER_DATA = "uot_state_order_list";
    private static final String STATE_KEY_SDM_POPUP_HEIGHT = "sdm_view_height";
    /**
     * Carries the dialable number inside the call dialog's argument bundle so onButtonClicked can
     * read it back.
     */
    private static final String EXTRA_PHONE = "extra_investments_phonenumer";
    @ViewId(R.id.investments_orders_list) private ListView orderList;
    @ViewId(R.id.investments_order_status_refresh) private FixedSwipeRefreshLayout refreshLayout;
    @ViewId(R.id.investment_order_status_header) private HeaderBarDetailed header;
    @ViewId(R.id.investments_orders_sdm) private EmeraldExpandableNotification sdmNotification;
    @ViewId(R.id.investments_orders_content_state_view) private ContentStateView contentStateView;
    private OrderStatusAdapter adapter;
    /**
     * Last loaded order groups; null means nothing is loaded yet, which makes onViewCreated start
     * a load.
     */
    private OrderStatusGroups orderStatusList;
    /**
     * True while a user or result-triggered refresh runs, so loading uses the swipe spinner
     * instead of the full loading state.
     */
    private boolean refreshing;
    private SdmScreenViewModel sdmViewModel;
    /**
     * -1 marks that the announcement banner has not been measured yet.
     */
    private int sdmViewHeight = -1;

    /**
     * The bundle should come from createArguments, because later code reads the contract with
     * requireArguments(), which throws when no arguments were set.
     */
    public static OrderStatusListFragment newInstance(Bundle args) {
        OrderStatusListFragment fragment = new OrderStatusListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param contract the contract
     * @return a bundle suited to be passed to the fragment via {@link #newInstance(Bundle)}
     */
    public static Bundle createArguments(Contract contract) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONTRACT, contract);
        return args;
    }

    @Override protected int getLayoutId() {
        return R.layout.investments_order_status_list_fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the loaded groups lets onViewCreated show them again without a new load.
            orderStatusList = savedInstanceState.getParcelable(STATE_KEY_ORDER_DATA);
            sdmViewHeight = savedInstanceState.getInt(STATE_KEY_SDM_POPUP_HEIGHT, -1);
        }

        // A recreated fragment always starts as a first load, never as a swipe refresh.
        refreshing = false;
        // The view model is scoped to this fragment; its parameters are supplied lazily through
        // the lambda.
        sdmViewModel = ViewModelStoreOwnerExtKt.getViewModel(
                this,
                JvmClassMappingKt.getKotlinClass(SdmScreenViewModel.class),
                null,
                () -> createSdmScreenParams()
        );
    }

    /**
     * The screen code tells the view model which screen's announcement to provide.
     */
    @NonNull private static DefinitionParameters createSdmScreenParams() {
        return DefinitionParametersKt.parametersOf(SdmScreenCode.BROKERAGE_ORDERSTATUSLIST);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        useStateView(R.id.investments_orders_content_state_view);
        // The adapter outlives a destroyed view, so it is only created once and re-attached to
        // each new ListView.
        if (adapter == null) {
            adapter = new OrderStatusAdapter();
        }
        orderList.setAdapter(adapter);
        com.appdynamics.eumagent.runtime.c_2.a((AdapterView) orderList, (AdapterView.OnItemClickListener) this);

        // do not load order list if already shown
        if (orderStatusList == null) {
            loadContent();
        }

        // Shows groups restored from saved state or kept from an earlier view; a fresh load fills
        // the list later through showOrderStatus.
        if (orderStatusList != null && orderStatusList.getOrders() != null) {
            showOrders(orderStatusList.getOrders());
        }

        refreshLayout.setOnRefreshListener(this);
        // The empty and error roots are swipeable too, so pull-to-refresh also works from those
        // states.
        refreshLayout.setSwipeableChildren(R.id.core_empty_root, R.id.core_error_root, R.id.investments_orders_list);

        // The call button is only added when clearNotifications() returns true; onClick then
        // matches it by the header's primary button id.
        if (KoinJavaComponent.get(InvestmentController.class).clearNotifications()) {
            header.setPrimaryActionButton(ContextCompat.getDrawable(requireActivity(),
                    com.calrinor.nl.mobile.payments.R.drawable.ordering_icon_call));
            header.setPrimaryActionButtonListener(this);
        }

        showSdmAnnouncement(
                sdmViewModel.getUiModel()
        );
    }

    @Override public void onPause() {
        super.onPause();
        // Reports the earliest status time of the shown list to the controller whenever the
        // fragment pauses.
        refreshOrderStatus();
    }

    /**
     * Used to initially load or later refresh order status list.
     */
    @Override protected void loadContent() {
        // Decides the loading indicator: swipe spinner during a refresh, full loading state on a
        // first load.
        if (refreshing) {
            refreshLayout.setRefreshing(true);
        } else {
            showLoading();
        }

        Contract contract = requireArguments().getParcelable(ARG_CONTRACT);
        // The refreshing flag is passed on to the controller along with the contract; the result
        // arrives through FragmentTaskHandler bound to this fragment.
        KoinJavaComponent.get(InvestmentController.class)
                .loadContractHistory(contract, refreshing, new FragmentTaskHandler(this, new TaskCallback<OrderStatusGroups>() {
                    @Override public void onResult(OrderStatusGroups result) {
                        showOrderStatus(result);
                    }

                    @Override public void onError(ServerDataException exception) {
                        showError(new ErrorData(getActivity(), exception));
                        // Ends a running swipe refresh on failure too, otherwise the spinner would
                        // keep spinning over the error state.
                        onFiltersSet();
                    }
                }));
    }

    /**
     * Passes the earliest order status time, based on the server time, to the controller.
     */
    private void refreshOrderStatus() {
        // Nothing is reported until a list has been loaded.
        if (orderStatusList != null) {
            // The reference time comes from the server date of the named connection manager, not
            // from the device clock.
            long timeInMillis = KoinJavaComponent.get(HttpConnectionManager.class,
                    QualifierKt.named("AbnHttpConnectionManager")).getServerDate().getTime();
            long earliestFinalState = orderStatusList.getEarliestStatusTime(timeInMillis);
            Contract contract = requireArguments().getParcelable(ARG_CONTRACT);
            KoinJavaComponent.get(InvestmentController.class)
                    .loadContractState(contract, earliestFinalState);
        }
    }

    private void showOrderStatus(OrderStatusGroups result) {
        orderStatusList = result;
        // An empty result shows the empty state instead of the list.
        if (result.getOrders().isEmpty()) {
            showEmpty(R.drawable.investments_icon_emptystate, R.string.investments_label_orderStatusEmpty);
        } else {
            showContent();
            showOrders(orderStatusList.getOrders());
        }
        // Reached after both an empty and a non-empty result, so a swipe refresh is always ended
        // here.
        onFiltersSet();
    }

    /**
     * Only acts after a refresh; on a first load refreshing is false and this does nothing.
     */
    private void onFiltersSet() {
        if (refreshing) {
            refreshLayout.setRefreshing(false);
            refreshing = false;
        }
    }

    /**
     * Put the given orders in the status list.
     *
     * @param orders List of order to put in the list.
     */
    private void showOrders(ArrayList<OrderStatus> orders) {
        // The section groups the flat order list into one Section per StatusOrder, each holding
        // its OrderStatus items.
        StatusOrderSection section = new StatusOrderSection();
        section.items = orders;
        List<Section<StatusOrder, OrderStatus>> sections = section.group();
        // The adapter's max count is set to the number of sections produced by the grouping.
        adapter.setMaxCount(sections.size());
        adapter.setSections(sections);
        // The ListView only redraws after this notification.
        adapter.notifyDataSetChanged();
    }

    @Override public void onRefresh() {
        // Must be set before loadContent so it shows the swipe spinner instead of the full loading
        // state.
        refreshing = true;
        // Stores the earliest status time from the list still on screen before loadContent replaces
        // it.
        refreshOrderStatus();
        loadContent();

    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.header_bar_detailed_primary_button) {
            onCallPhoneClicked();
        }
    }

    /**
     * Displays the announcement.
     *
     * @param uiModel the sdm message
     */
    private void showSdmAnnouncement(SdmUiModel uiModel) {
        // Without a ui model the banner is left as the layout defines it and no height padding is
        // applied.
        if (uiModel == null) {
            return;
        }
        sdmNotification.setTitle(uiModel.getHeader());
        sdmNotification.setBody(uiModel.getDetails());
        sdmNotification.setContentDescription(getString(R.string.sdm_announcement_acc) + ". " + uiModel.getHeader());
        // Expanding the banner is reported to the view model as the message being opened.
        sdmNotification.setOnExpandListener(this::onMessageHidden);
        sdmNotification.setVisibility(View.VISIBLE);

        // Reported after the banner is made visible.
        sdmViewModel.onMessageShown();

        // Padding waits for layout because the banner's height is only known once it has been
        // measured.
        ViewKt.doOnLayout(sdmNotification, this::updateHeaderPadding);
    }

    private Unit onMessageHidden() {
        sdmViewModel.onMessageOpened();
        return Unit.INSTANCE;
    }

    private Unit updateHeaderPadding(View sdmExpandableNotification) {
        // The first measured height is kept and saved across recreation, so later layouts reuse
        // it; e.g. a 180 px banner with a space_2 of 16 px gives a top padding of 196 px.
        sdmViewHeight = (sdmViewHeight == -1)
                ? sdmExpandableNotification.getHeight()
                : sdmViewHeight;
        // Left, right and bottom padding are copied from the order list; only the top changes,
        // pushing the state view below the banner.
        contentStateView.setPadding(
                orderList.getPaddingLeft(),
                sdmViewHeight + getResources().getDimensionPixelSize(R.dimen.space_2),
                orderList.getPaddingRight(),
                orderList.getPaddingBottom()
        );
        return Unit.INSTANCE;
    }

    private void onCallPhoneClicked() {
        trackAction(AnalyticsActionCase.INVESTMENTS_CALL_PHONE);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.CallPhoneEvent());
        InvestmentController investmentController = KoinJavaComponent.get(InvestmentController.class);
        // A null menu item means the click only sends the analytics events above.
        IvrMenuItem menuItem = investmentController.isAvailable();

        if (menuItem != null) {
            // A type with a non-empty code opens the bottom sheet with its title, code, phone
            // number and subtitle; otherwise the call dialog gets the type's phone number to dial
            // and the item's value as displayed text.
            if (menuItem.getType() != null && !TextUtils.isEmpty(menuItem.getType().getCode())) {
                IvrOptionType ivrOptionType = menuItem.getType();
                MoccaBottomSheetExtras moccaBottomSheetExtras = new MoccaBottomSheetExtras("",
                        ivrOptionType.getTitle(), ivrOptionType.getCode(), ivrOptionType.getPhoneNumber(),
                        ivrOptionType.getSubtitle());
                Bundle moccaBottomSheetArgs = MoccaBottomSheetFragment.Companion.createArguments(moccaBottomSheetExtras);
                MoccaBottomSheetFragment moccaBottomSheetFragment = MoccaBottomSheetFragment.Companion.newInstance(moccaBottomSheetArgs);
                moccaBottomSheetFragment.show(requireActivity().getSupportFragmentManager(), "");
            } else {
                showCallDialog(menuItem.getType().getPhoneNumber(), menuItem.getValue());
            }
        }
    }

    private void showCallDialog(String phoneNumber, String displayPhoneNumber) {
        // On a device with telephony the dialog offers Call and Cancel and carries the number in
        // its arguments; otherwise it only explains that calls are not possible and offers Cancel.
        if (PhoneUtils.hasTelephony(requireContext())) {
            Bundle args = new Bundle();
            args.putString(EXTRA_PHONE, phoneNumber);
            new MessageBoxBuilder().setMessage(displayPhoneNumber).setTitle(R.string.core_dialog_callTitle)
                    .setButtons(DialogButtonType.CALL_CANCEL)
                    .setCancelable(true).setArguments(args).show(this, REQUEST_CODE_CALL, this);
        } else {
            // device cannot make phone calls
            new MessageBoxBuilder().setMessage(getString(R.string.investments_label_noPhoneCallsFormat))
                    .setTitle(R.string.core_dialog_callTitle).setButtons(DialogButtonType.CANCEL)
                    .setCancelable(true).show(this, REQUEST_CODE_CALL, this);
        }
    }

    @Override public void onButtonClicked(int i, DialogButton dialogButton, Bundle bundle) {
        // Only the Call button of the call dialog dials; the no-telephony dialog shares the
        // request code but has no Call button.
        if (i == REQUEST_CODE_CALL && dialogButton.equals(DialogButton.CALL)) {
            String phoneNumber = bundle.getString(EXTRA_PHONE);
            SnackbarHelper.callPhone(getActivity(), phoneNumber);
        }
    }

    @Override public void onCancelled(int i) {
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        trackOrderDetailsEvent();
        // The tapped row's on-screen y position is handed to the details activity along with the
        // order and contract.
        int[] coord = new int[2];
        view.getLocationOnScreen(coord);
        int y = coord[1];
        Context context = requireContext();
        // The cast assumes the position is an order row, not a section header.
        OrderStatus item = (OrderStatus) adapter.getItem2(position);
        Contract contractNumber = requireArguments().getParcelable(ARG_CONTRACT);
        Intent displayDetails = OrderStatusDetailsActivity.getStartIntent(context, item, contractNumber, y);
        startActivityForResult(displayDetails, REQUEST_CODE_DETAILS);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from the details screen reloads with the swipe spinner instead of the full
        // loading state.
        if (requestCode == REQUEST_CODE_DETAILS && resultCode == Activity.RESULT_OK) {
            refreshing = true;
            loadContent();
        }
    }

    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The groups are only saved once loaded; the banner height is always saved, as -1 when
        // never measured.
        if (orderStatusList != null) {
            outState.putParcelable(STATE_KEY_ORDER_DATA, orderStatusList);
        }
        outState.putInt(STATE_KEY_SDM_POPUP_HEIGHT, sdmViewHeight);
    }

    @Override protected void onResumed() {
        // Screen analytics are sent each time the fragment resumes.
        trackState(AnalyticsStateCase.INVESTMENTS_ORDERSTATUS_LIST);
        trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderStatusListView());
    }

    private void trackOrderDetailsEvent() {
        trackAction(AnalyticsActionCase.INVESTMENTS_ORDERSTATUS_DETAILS);
        trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderStatusDetailsEvent());
    }

    /**
     * Adapter to display order status list in sections and rows.
     */
    public static class OrderStatusAdapter extends SectionAdapter {

        /**
         * Both getView hooks cast the untyped objects from SectionAdapter to the types the
         * grouping put in, then delegate to the bind methods.
         */
        @Override protected View getItemView(int section, View convertView, ViewGroup parent, Object item) {
            return bindItemRow(section, convertView, parent, (OrderStatus) item);
        }

        @Override protected View getTitleView(int section, View convertView, ViewGroup parent, Object header) {
            return bindHeaderRow(section, convertView, parent, (StatusOrder) header);
        }

        protected View bindHeaderRow(int section, View convertView, ViewGroup parent, StatusOrder header) {
            Context context = parent.getContext();
            // A recycled row is reused and only its contents are rebound; inflation happens only
            // when ListView has nothing to recycle.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.investments_order_status_list_header_row, parent, false);
            }
            TextView portfolioView = convertView.findViewById(R.id.investments_order_status_list_header_label);
            // The header's label text comes from the StatusOrder's resource.
            portfolioView.setText(header.getResource());
            return convertView;
        }

        protected View bindItemRow(int section, View convertView, ViewGroup parent, OrderStatus item) {
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.investments_order_status_list_item_row, parent, false);
            }
            OrderStatusView dataView = convertView.findViewById(R.id.investments_order_status_view);
            // OrderStatusView fills the whole row from the OrderStatus item.
            dataView.bind(item);
            return convertView;
        }
    }
}
