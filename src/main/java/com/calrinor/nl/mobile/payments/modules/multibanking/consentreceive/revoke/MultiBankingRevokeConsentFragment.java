/*
 * Shows the multibanking opt-out confirmation. The confirm button asks RevokeConsentGateway for
 * the items to sign and then opens the signing basket flow. Its success intent leads back to the
 * opt-out flow activity, and the header's primary button leads there at once without signing.
 * Loading, content and error states come from ContentStateFragment. onClick separates the two
 * buttons by view id, and the gateway must exist before the confirm button can be used.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;

import util.callback7.TaskCallback;
import util.device6.DeviceRegistration;
import util.enrollment.AnalyticsActionData;
import util.enrollment.AnalyticsStateData;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import util.itemcache.ItemStoreView;
import util.logout.LogoutErrorHandler;
import util.signing2.SigningFlowHeader;

/**
 * Asks to confirm the multibanking opt-out and signs it; a signed opt-out ends the opt-out flow
 * with RESULT_OK.
 */
public class MultiBankingRevokeConsentFragment extends ContentStateFragment implements View.OnClickListener {

    @ViewId(R.id.multibanking_revoke_consent_header_bar)
    private FlowHeaderBarView headerBar;

    @ViewId(R.id.multibanking_revoke_consent_confirm)
    private View confirmButton;

    /**
     * Created in onCreate only when still null, so a gateway set earlier on the instance is kept.
     */
    private RevokeConsentGateway gateway;

    /**
     * Create new MultiBankingRevokeConsentFragment
     *
     * @param bundle params
     * @return fragment
     */
    public static MultiBankingRevokeConsentFragment newInstance(Bundle bundle) {
        MultiBankingRevokeConsentFragment fragment = new MultiBankingRevokeConsentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (gateway == null) {
            gateway = new RevokeConsentGatewayImpl(KoinJavaComponent.get(ItemStoreView.class));
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header's primary button and the confirm button share this fragment as listener;
        // onClick tells them apart by id.
        headerBar.setPrimaryActionButtonListener(this);
        c_2.a(confirmButton, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.multibanking_revoke_consent_confirm:
                fetchSigningBasket();
                break;
            // The id of the primary button inside FlowHeaderBarView, matching the listener set on
            // headerBar.
            case R.id.header_bar_detailed_primary_button:
                // Without a result the flow ends cancelled and the overview stays opted in.
                startActivity(MultiBankingOptOutFlowActivity.getFinishIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the opt-out to sign and starts signing
     */
    private void fetchSigningBasket() {
        // The state is reset and the loading view shown before the request, so the answer replaces
        // loading with either content or an error.
        resetState();
        showLoading();
        // On success the content view returns before signing starts. On failure the
        // ServerDataException becomes an ErrorData for the error view, and no signing starts.
        gateway.subscribeRevoke(new FragmentTaskHandler<>(this, new TaskCallback<SigningItems>() {
            @Override
            public void onResult(final SigningItems response) {
                showContent();
                startSigning(response);
            }

            @Override
            public void onError(final ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        }));
    }

    /**
     * Starts signing the first item
     *
     * @param signingItems
     */
    private void startSigning(final SigningItems signingItems) {
        // The device registration from the signing items is passed to the signing flow, and its
        // device id becomes the body text of the signing header.
        DeviceRegistration deviceRegistration = signingItems.getCallback();
        // The overview revokes the stored data only on RESULT_OK from the opt-out flow.
        Intent successIntent = MultiBankingOptOutFlowActivity.getFinishIntent(getActivity());
        // Signing success leads to the opt-out finish intent. Both the secondary and the fallback
        // action cancel signing. The header cannot be dismissed, needs authentication and uses
        // LogoutErrorHandler for signing errors.
        SigningFlowHeader flowHeader = new SigningFlowHeader.Builder()
                .setPrimaryIntent(successIntent)
                .setSecondaryIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
                .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setCancelAction(new AnalyticsStateData(AnalyticsStateCase.MULTIBANKING_SIGN_OPTOUT, new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbSignOptOutEvent(), null))
                .setSecondaryCallback(new AnalyticsActionData(AnalyticsActionCase.SOFT_TOKEN_SIGNING, null, null))
                .setBodyText(deviceRegistration.getDeviceId())
                .setDismissible(false)
                .setAuthenticationRequired(true)
                .setSigningHandler(new LogoutErrorHandler())
                .build();

        // Only the first item is submitted, as in the opt-in.
        SigningSubmission signingSubmission = new SigningSubmission(signingItems.getItems()[0]);

        // Starts the signing basket with the device registration, the header built above and the
        // single submission.
        startActivity(SigningBasketFlowActivity.getStartIntent(getActivity(),
                deviceRegistration,
                flowHeader,
                signingSubmission));
    }

    @Override
    protected void onResumed() {
        // Each resume records the opt-out info state and event, so coming back from signing counts
        // again.
        trackState(AnalyticsStateCase.MULTIBANKING_OPTOUT_INFO);
        trackEvent(new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbOptOutInfoEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.multibanking_revoke_consent_fragment;
    }
}
