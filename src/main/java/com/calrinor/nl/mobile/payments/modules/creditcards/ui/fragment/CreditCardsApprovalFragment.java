/*
 * Drives the credit card approval screen. It loads the terms and conditions in the header bar's
 * language, and the sign button starts approval of the contract list through the shared signing
 * step. loadingState decides what loadContent does, so a reload repeats the last chosen step. The
 * language switch reloads the terms. The header's primary button opens a yes/no quit dialog, and a
 * yes sends a cancelled result to CreditCardsAuthorizeFlowActivity. The remaining overrides give
 * the base class its approval texts, type and analytics.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarLanguageView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.eldevex.framework.error.exception.ServerDataException;
import util.enrollment.AnalyticsActionData;
import util.callback7.TaskCallback;
import util.creditcards.view.CreditCardsView;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;

import java.util.ArrayList;
import java.util.List;

public class CreditCardsApprovalFragment extends CreditCardAuthorizeBaseFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener,
        ButtonDialogFragment.DialogCallback {

    /**
     * FETCH loads the terms and CREATE requests the signing items; loadContent handles only these
     * two steps.
     */
    private static enum LoadingState {FETCH, CREATE}

    /**
     * Null until onViewCreated first sets it; loadContent switches on this value, so calling it
     * while null throws NullPointerException.
     */
    private LoadingState loadingState;

    @ViewId(id = R.id.creditcards_header_bar)
    private FlowHeaderBarLanguageView headerBar;
    @ViewId(id = R.id.creditcards_authorize_terms_conditions)
    private TextView termsText;
    @ViewId(id = R.id.creditcards_authorize_sign)
    private View signView;

    public static CreditCardsApprovalFragment newInstance(Bundle arguments) {
        CreditCardsApprovalFragment fragment = new CreditCardsApprovalFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A null Bundle is replaced by a new one; the list is stored under "extra_params_contract",
     * the key that CreditCardAuthorizeBaseFragment.signContracts reads.
     */
    public static Bundle putContractParams(Bundle intentExtras, ArrayList<String> contracts) {
        if (intentExtras == null) intentExtras = new Bundle();
        intentExtras.putStringArrayList("extra_params_contract", contracts);
        return intentExtras;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment listens to both the header's primary button and the language switch, so
        // their events arrive in onClick and onLanguageChanged.
        headerBar.setPrimaryActionButtonListener(this);
        headerBar.configureLanguageSwitch(true, this);
        com.appdynamics.eumagent.runtime.c_2.a(signView, this);

        // A new view, or a recreated one without a loading state, starts the terms fetch. Otherwise
        // loadingState is left as it is and nothing loads here.
        if (!isRecreated() || loadingState == null) {
            loadingState = LoadingState.FETCH;
            loadContent();
        }
    }

    private void loadTerms() {
        // The state view is chosen before showLoading on every terms load, including reloads after
        // a language change.
        useStateView(R.id.creditcards_content_state_view);
        showLoading();
        final FragmentTaskHandler taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<String>() {

            @Override
            public void onResult(String result) {
                CreditCardsApprovalFragment.this.hideLoading();
                // A null result clears the terms text; otherwise Html.fromHtml parses the HTML
                // into styled text.
                CreditCardsApprovalFragment.this.termsText.setText(result == null ? null : Html.fromHtml(result));
            }

            @Override
            public void onError(ServerDataException error) {
                CreditCardsApprovalFragment.this.showError(new ErrorData(getActivity(), error));
            }
        });

        // The language is read from the header bar, so the terms match the language the switch
        // currently shows.
        KoinJavaComponent.get(CreditCardsView.class).loadTermsAndConditions(headerBar.getCurrentLanguage(), taskHandler);
    }

    private void startCreate() {
        // Once this is set to CREATE, every later loadContent call repeats signing instead of the
        // terms fetch.
        loadingState = LoadingState.CREATE;
        loadContent();
    }

    @Override
    protected void loadContent() {
        // For example, after startCreate the state is CREATE and this runs signContracts, while a
        // fresh view is at FETCH and loads the terms.
        switch (loadingState) {
            case FETCH:
                loadTerms();
                break;
            case CREATE:
                signContracts();
                break;
        }
    }

    @Override
    protected void requestContracts(List<String> creditcards, StandardResultHandler<SigningItems> taskHandler) {
        // Sends the contract strings to the enrollment approval request; the base class handles
        // the result or error through taskHandler.
        KoinJavaComponent.get(CreditCardsView.class).approveEnrollment(creditcards, taskHandler);
    }

    @Override
    public void onLanguageChanged(Language language) {
        // Reloads the terms directly and leaves loadingState untouched, so a state already set to
        // CREATE stays CREATE.
        loadTerms();
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with other ids are ignored.
        switch (v.getId()) {
            case R.id.creditcards_authorize_sign:
                startCreate();
                break;
            case R.id.header_bar_detailed_primary_button:
                showQuitDialog();
                break;
        }
    }

    private void showQuitDialog() {
        // The 101 passed here is the id that onButtonClicked matches, and this fragment receives
        // the button callbacks.
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setMessage(R.string.creditcard_dialog_wantToQuitApprovalTitle)
                .show(this, 101, this);
    }

    @Override
    public boolean isActive() {
        // Finishes the hosting activity when one is attached and returns true in either case.
        if (getActivity() != null) getActivity().finish();
        return true;
    }

    @Override
    public void onCancelled(int dialogId) {
        // nop
    }

    @Override
    public void onButtonClicked(int dialogId, DialogButton button, Bundle extras) {
        // Only YES on dialog 101 ends the flow; a NO, any other dialog, or a cancel leaves the
        // screen open.
        if (dialogId == 101 && DialogButton.YES.equals(button)) {
            finishFlow();
        }
    }

    private void finishFlow() {
        // Brings the existing CreditCardsAuthorizeFlowActivity to the top with RESULT_CANCELED
        // under "extra_result", closing the screens above it.
        Intent startIntent = CreditCardsAuthorizeFlowActivity.getFinishIntent(getActivity());
        startIntent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(startIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.creditcards_authorize_terms_fragment;
    }

    @Override
    protected CreditCardAuthorizeType getAuthorizeType() {
        // APPROVE reaches the signing basket inside the CreditCardAuthorizeWrapper.
        return CreditCardAuthorizeType.APPROVE;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.creditcard_title_addCreditcard);
    }

    @Override
    protected String onFiltersSet() {
        // The base class uses this as the signing header's title.
        return getString(R.string.creditcard_dialog_successfullyAdded);
    }

    @Override
    protected String getSigningFailedMessage() {
        // Used as both the button text and the message of the signing header.
        return getString(R.string.creditcard_dialog_approvalSigningFailed);
    }

    @Override
    protected String getQuitTitle() {
        // Becomes the header's error text; the same string is also the quit dialog's message.
        return getString(R.string.creditcard_dialog_wantToQuitApprovalTitle);
    }

    @Override
    protected int getQuitMessageId() {
        // This string resource id is passed to the header as its result code.
        return R.string.creditcard_content_approveEdentifierReason;
    }

    @Override
    protected AnalyticsActionData onMessageHidden() {
        // Each call builds a new action data object, and the base class calls this for both the
        // success and the cancel callback.
        return new AnalyticsActionData(AnalyticsActionCase.CREDITCARD_ADD_CC_SUCCESS,
                new AnalyticsEvents.CreditCardEvents.CreditCardActionEvents.AddCcSuccessAction(), null);
    }

    @Override
    protected void onResumed() {
        // Runs on each onResumed call, so the terms state and the view event are tracked again
        // every time the screen returns.
        trackState(AnalyticsStateCase.CREDITCARDS_ADD_CC_TERMS_AND_CONDITIONS);
        trackEvent(new AnalyticsEvents.CreditCardEvents.CreditCardViewEvents.AddCcTermsView());
    }
}
