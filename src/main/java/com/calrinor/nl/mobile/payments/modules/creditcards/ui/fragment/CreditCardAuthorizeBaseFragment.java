/*
 * Provides the signing step shared by the credit card authorize screens. signContracts reads the
 * contract list from the fragment arguments and asks the subclass to request signing items for it.
 * On success it opens the signing basket flow with a header whose texts, result code and analytics
 * callbacks come from the abstract hooks. Every exit intent of that flow points back to
 * CreditCardsAuthorizeFlowActivity. Errors are passed to showError, and onRetry repeats the whole
 * request.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.content.Intent;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.CreditCardAuthorizeWrapper;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.enrollment.AnalyticsActionData;
import util.enrollment.AnalyticsStateData;
import util.callback7.TaskCallback;
import util.device6.DeviceRegistration;
import util.logout.LogoutErrorHandler;
import util.signing2.SigningFlowHeader;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;

import java.util.List;

public abstract class CreditCardAuthorizeBaseFragment extends ContentStateFragment {

    protected void signContracts() {
        // resetState runs before showLoading on every attempt, including retries started from
        // onRetry.
        resetState();
        showLoading();
        // Success hides the loading indicator and opens the signing flow; a ServerDataException is
        // wrapped in ErrorData with the current activity and shown instead.
        final FragmentTaskHandler handler = new FragmentTaskHandler<>(this, new TaskCallback<SigningItems>() {
            @Override
            public void onResult(SigningItems result) {
                CreditCardAuthorizeBaseFragment.this.hideLoading();
                DeviceRegistration callback = result.getCallback();
                SigningKeyValue[] items = result.getItems();
                // Only the first signing item is passed on, so the result must hold at least one;
                // an empty array throws ArrayIndexOutOfBoundsException here.
                CreditCardAuthorizeBaseFragment.this.showSigningFlow(callback, items[0]);
            }

            @Override
            public void onError(ServerDataException error) {
                CreditCardAuthorizeBaseFragment.this.showError(new ErrorData(getActivity(), error));
            }
        });
        // The list comes from the "extra_params_contract" argument that
        // CreditCardsApprovalFragment.putContractParams writes, so the fragment must have been
        // given arguments.
        requestContracts(getArguments().getStringArrayList("extra_params_contract"), handler);
    }

    private void showSigningFlow(DeviceRegistration callback, SigningKeyValue signingKeyValue) {
        // One finish intent is reused as the primary, secondary and fallback intent, so each
        // outcome of the signing flow returns to the existing CreditCardsAuthorizeFlowActivity.
        Intent intent = CreditCardsAuthorizeFlowActivity.getFinishIntent(getActivity());
        // The header strings come from the subclass hooks, while the body text is the device id
        // from the callback. For the approval screen, for example, the title is the
        // successfully-added text, both the button and the message are the approval-signing-failed
        // text, and the footer is the add-card title.
        SigningFlowHeader flowHeader = new SigningFlowHeader.Builder()
                .setPrimaryIntent(intent)
                .setSecondaryIntent(intent)
                .setFallbackIntent(intent)
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setTitle(onFiltersSet())
                .setButtonText(getSigningFailedMessage())
                .setMessage(getSigningFailedMessage())
                .setFooterText(getTitleText())
                .setBodyText(callback.getDeviceId())
                .setAuthenticationRequired(true)
                .setPinRequired(true)
                .setConfirmationRequired(true)
                .setErrorText(getQuitTitle())
                .setHelpText(getString(R.string.payment_dialog_titleQuitWarning))
                .setResultCode(getQuitMessageId())
                // Analytics data
                .setPrimaryAction(new AnalyticsStateData(AnalyticsStateCase.CREDITCARDS_ADD_CC_CHOOSE_EDENTIFIER, null, null))
                .setSecondaryAction(new AnalyticsStateData(AnalyticsStateCase.CREDITCARDS_ADD_CC_SIGN_WITH_EDENTIFIER, null, null))
                .setTertiaryAction(new AnalyticsStateData(AnalyticsStateCase.CREDITCARDS_ADD_CC_SIGN_WITH_EDENTIFIER, null, null))
                .setSuccessCallback(onMessageHidden())
                .setCancelCallback(onMessageHidden())
                .setDismissible(true)
                .setSigningHandler(new LogoutErrorHandler())
                .setEdentifierMessage(getString(R.string.core_label_getEdentifierCreditCardMessage))
                .build();

        // The type from getAuthorizeType reaches the signing basket inside this wrapper, alongside
        // the device registration and the header.
        CreditCardAuthorizeWrapper authorizeWrapper = new CreditCardAuthorizeWrapper(getAuthorizeType());
        startActivity(SigningBasketFlowActivity.getStartIntent(getActivity(), callback, flowHeader, authorizeWrapper));
    }

    @Override
    public void onRetry() {
        signContracts();
    }

    /**
     * Implementations send the signing request for the given contracts and must report through
     * taskHandler, whose result drives showSigningFlow.
     */
    protected abstract void requestContracts(List<String> cards, StandardResultHandler<SigningItems> taskHandler);

    /**
     * Used only to build the CreditCardAuthorizeWrapper that is passed to the signing basket.
     */
    protected abstract CreditCardAuthorizeType getAuthorizeType();

    /**
     * Becomes the footer text of the signing header.
     */
    protected abstract String getTitleText();

    /**
     * Becomes the title of the signing header.
     */
    protected abstract String onFiltersSet();

    /**
     * Used for both the button text and the message of the signing header.
     */
    protected abstract String getSigningFailedMessage();

    /**
     * Becomes the error text of the signing header.
     */
    protected abstract String getQuitTitle();

    /**
     * Passed to the header as its result code.
     */
    protected abstract int getQuitMessageId();

    /**
     * Called twice per header: once for the success callback and once for the cancel callback.
     */
    protected abstract AnalyticsActionData onMessageHidden();
}
