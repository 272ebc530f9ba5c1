/*
 * Loads details for one instrument, renders them with a section renderer chosen by its FMI type,
 * and turns buy and sell actions into order-activity intents. Subclasses supply the contract, ISIN
 * and type used for the request; they also build the header, place the rendered sections and start
 * orders. On view creation the header is rebuilt. Depending on an argument flag it may first slide
 * in from a given screen offset; after that, cached details are shown or a load starts. Outgoing
 * links pass through a confirmation dialog, and the buy and sell buttons follow the depot state
 * given to updateButtons.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateBondOrderActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateFundOrderActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateOptionOrderActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.CreateStockOrderActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.BondDetailsSection;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.FundDetailsSection;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.LegalDisclaimerView;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OptionDetailsSection;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.SecurityDetailsRenderer;
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Map;

import util.callback7.TaskCallback;
import util.parcel.ContextUtils;
import util.investment3.InvestmentController;
import util.depot2.DepotState;
import util.handler.FragmentTaskHandler;
import util.listeners.AnalyticsTracker;
import util.listeners.BuySellListener;
import util.listeners.FundViewRenderer;
import util.investments.impl.IndicationBuyPermissions;
import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;

/**
 * Investment details fragment
 *
 */
public abstract class InvestmentDetailsFragment extends  ContentStateFragment implements
        LegalDisclaimerView.OnDisclaimerClickedListener, ButtonDialogFragment.DialogCallback, AnalyticsTracker, BuySellListener {

    /**
     * Request code that links the leave-app dialog shown by track to its handling in
     * onButtonClicked.
     */
    private static final int REQUEST_CODE_OPEN_EXTERNAL_LINK = 101;

    /**
     * Loaded instrument details. They are restored in onCreate, filled by loadContent, and passed
     * to both the detail renderers and the order intents, which receive null if no load has
     * finished.
     */
    private InstrumentDetails details;

    @ViewId(value = R.id.security_details_header_container)
    private ViewGroup headerContainer;

    @ViewId(value = R.id.security_details_container)
    private ViewGroup container;

    @ViewId(value = R.id.security_details_footer_container)
    private ViewGroup footerContainer;

    public InvestmentDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        useStateView(R.id.security_detail_content_state_view);
        if (savedState != null) {
            details = savedState.getParcelable("details_saved_state");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        headerContainer.removeAllViews();
        createHeaderView(headerContainer);

        // The animate flag is removed after reading, so it triggers the slide-in at most once.
        // Because fragment arguments survive recreation, a later onViewCreated takes the else
        // branch and shows cached details or loads them. This line requires non-null arguments.
        if (getArguments().getBoolean("param_should_animate", false)) {
            getArguments().remove("param_should_animate");
            // When the flag is set but the fragment is recreated, neither the slide nor a load
            // starts in this call.
            if (!isRecreated()) {
                slideInView(headerContainer);
            }
        } else {
            if (details != null) {
                onMessageHidden();
            } else {
                loadContent();
            }
        }
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        TaskCallback<InstrumentDetails> callback = new TaskCallback<InstrumentDetails>() {
            @Override
            public void onResult(InstrumentDetails result) {
                showContent();
                details = result;
                onMessageHidden();
            }

            @Override
            public void onError(ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        };

        // The request is built from the subclass-supplied contract, ISIN and FMI type.
        KoinJavaComponent.get(InvestmentController.class).loadPositionDetails(
                getContract(),
                getIsin(),
                getFmiType(),
                new FragmentTaskHandler<>(this, callback));

    }

    private void slideInView(final View view) {
        // The screen location is read in a pre-draw callback because it is only known once layout
        // has run. The listener removes itself so the animation starts only once.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] loc = new int[2];
                view.getLocationOnScreen(loc);
                // Example: an offset argument of 800 with the header drawn at screen y 200 gives
                // 600. The header then starts 600 pixels lower and slides up to its laid-out
                // position over 500 ms.
                final int offset = getArguments().getInt("extra_param_offset_y", 0) - loc[1];
                ObjectAnimator transY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0);
                AnimatorSet translation = new AnimatorSet();
                translation.playTogether(transY);
                translation.setDuration(500l);
                translation.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Content is shown or loaded only after the slide ends, mirroring the
                        // non-animated branch of onViewCreated.
                        if (details != null) {
                            onMessageHidden();
                        } else {
                            loadContent();
                        }
                    }
                });
                translation.start();
                return true;
            }
        });
    }

    private void onMessageHidden() {
        FundViewRenderer renderer = null;
        // Picks the renderer by FMI type. Types not listed leave it null, and it is passed to
        // showDetailContent as is.
        switch (getFmiType()) {
        case OTHER:
        case STOCK:
        case ETF:
        case FUTURE:
            renderer = new SecurityDetailsRenderer(new IndicationBuyPermissions());
            break;
        case FUND:
            renderer = new FundDetailsSection(new IndicationBuyPermissions());
            break;
        case BOND:
            renderer = new BondDetailsSection(new IndicationBuyPermissions());
            break;
        case OPTION:
            renderer = new OptionDetailsSection();
            break;
        }

        // Clearing both containers first keeps repeated calls, such as after a reload, from
        // stacking duplicate sections.
        container.removeAllViews();
        footerContainer.removeAllViews();

        showDetailContent(container, footerContainer, renderer, details);
    }

    private Intent createOrderIntent(IndicationBuySell buySell) {
        Intent createOrderActivity = null;
        // Only STOCK, ETF, FUND and BOND produce an intent. For every other type the method
        // returns null and the callers start nothing; options go through onIndication instead.
        switch (getFmiType()) {
        case STOCK:
        case ETF:
            createOrderActivity = CreateStockOrderActivity.getStartIntent(
                    getActivity(),
                    getContract(),
                    buySell,
                    details);
            break;
        case FUND:
            createOrderActivity = CreateFundOrderActivity.getStartIntent(
                    getActivity(),
                    getContract(),
                    buySell,
                    details);

            break;
        case BOND:
            createOrderActivity = CreateBondOrderActivity.getStartIntent(getActivity(),
                    getContract(),
                    buySell,
                    details);
            break;
        }
        return createOrderActivity;
    }

    /**
     * Confirm maps to a buy order, while dismiss maps to a sell order.
     */
    @Override
    public void onConfirm() {
        Intent buy = createOrderIntent(IndicationBuySell.BUY);
        if (buy != null) {
            startOrder(buy);
        }
    }

    @Override
    public void onDismiss() {
        Intent sell = createOrderIntent(IndicationBuySell.SELL);
        if (sell != null) {
            startOrder(sell);
        }
    }

    @Override
    public void onCancelled(int reqCode) {}

    @Override
    public void onIndication(IndicationBuySell buySell) {
        // Only options use this path; other types are ignored here.
        if (getFmiType() == FMIType.OPTION) {
            Intent intent =
                    CreateOptionOrderActivity.getStartIntent(getActivity(), getContract(), details, buySell);
            startOrder(intent);
        }
    }

    private void showDisclaimer(LegalDisclaimerView view) {
        String content = view.getDisclaimerContent();
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        // The horizontal centre of the view on screen is sent as the anchor: a left edge of 40 and
        // a width of 200 give offsetX 140. offsetY is the top edge.
        int offsetX = loc[0] + view.getWidth() / 2;
        int offsetY = loc[1];
        Intent intent = FullScreenDimmedExplanationActivity.getStartIntent(getActivity(), null, content, offsetX, offsetY);
        startActivity(intent);
    }

    @Override
    public void onDisclaimerClicked(LegalDisclaimerView view) {
        showDisclaimer(view);
    }

    @Override
    public void track(String url, AnalyticsActionCase action, AnalyticsEvent event,
            Map<String, Object> eventData) {
        // The action is tracked only when given, while the event is always tracked before the
        // dialog appears.
        if (action != null) {
            trackAction(action, eventData);
        }
        trackEvent(event, eventData);
        Bundle extra = new Bundle();
        // The URL travels in the dialog arguments, so onButtonClicked gets it back without a
        // field.
        extra.putString("extra_url", url);
        new MessageBoxBuilder()
        .setMessage(getResources().getString(R.string.core_dialog_leavingAppText))
        .setTitle(R.string.core_dialog_titleWarning)
        .setButtons(DialogButtonType.OK_CANCEL)
        .setCancelable(true)
        .setArguments(extra)
        .show(this, REQUEST_CODE_OPEN_EXTERNAL_LINK, this);
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton buttonType, Bundle arguments) {
        switch (requestCode) {
        case REQUEST_CODE_OPEN_EXTERNAL_LINK:
            // Only OK opens the stored URL; any other button does nothing.
            if (buttonType == DialogButton.OK) {
                Intent browser = ContextUtils.createIntent(arguments.getString("extra_url"));
                startActivity(browser);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("details_saved_state", details);
    }

    protected void updateButtons(DepotState depotState) {
        View parent = getView();
        // Does nothing without a view or a state. RetryState enables both buttons, ContinueState
        // disables them, and any other state leaves them as they are. Missing buttons are skipped
        // by setButtonEnabled.
        if (parent != null && depotState != null) {
            View buyButton = parent.findViewById(R.id.investment_detail_buy_button);
            View sellButton = parent.findViewById(R.id.investment_detail_sell_button);
            if (depotState instanceof DepotState.RetryState) {
                setButtonEnabled(buyButton, true);
                setButtonEnabled(sellButton, true);
            } else if (depotState instanceof DepotState.ContinueState) {
                setButtonEnabled(buyButton, false);
                setButtonEnabled(sellButton, false);
            }
        }
    }

    private void setButtonEnabled(View view, boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    /**
     * Subclasses decide how a built order intent is launched. It is called from onConfirm,
     * onDismiss and onIndication with a non-null intent.
     */
    protected abstract void startOrder(Intent orderActivity);

    /**
     * Shows the retrieved details
     *
     * @param container the container view to which the details should be added
     * @param footerContainer the footer to which the details should be added
     * @param fundRenderer the renderer to display fund specific data
     * @param details the details
     */
    protected abstract void showDetailContent(ViewGroup container, ViewGroup footerContainer, FundViewRenderer fundRenderer,
            InstrumentDetails details);

    /**
     * Creates the headerview
     *
     * @param headerContainer the container to which the header view should be added
     */
    protected abstract void createHeaderView(ViewGroup headerContainer);

    /**
     * Gets the ISIN of the security
     *
     * @return the ISIN
     */
    protected abstract String getIsin();

    /**
     * Gets the FMI type of the selected security
     *
     * @return the FMI type
     */
    protected abstract FMIType getFmiType();

    /**
     * Gets the set contract which is used by all the calls
     *
     * @return the set contract
     */
    protected abstract Contract getContract();

    @Override
    protected int getLayoutId() {
        return R.layout.investment_details_fragment;
    }
}
