package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarLanguageView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.enrollment.AnalyticsActionData;
import util.creditcards.view.CreditCardsView;
import util.handler.StandardResultHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;

/**
 * Fragment that displays the revokal terms of agreement of a credit card.
 */
public class CreditCardRevokeFragment extends CreditCardAuthorizeBaseFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener, ButtonDialogFragment.DialogCallback {
    @ViewId(R.id.creditcards_header_bar)
    private FlowHeaderBarLanguageView headerBar;
    @ViewId(R.id.creditcards_authorize_button)
    private TextView authorizeButton;
    @ViewId(R.id.creditcards_authorize_revokal_title)
    private TextView revokalTitle;
    @ViewId(R.id.creditcards_authorize_revokal_content)
    private TextView revokalContent;

    /**
     * New instance of a CreditCardRevokeFragment.
     *
     * @param params The fragment parameter bundle to be joined with this fragment
     * @return An instance of the CreditCardRevokeFragment
     */
    public static CreditCardRevokeFragment newInstance(Bundle params) {
        CreditCardRevokeFragment fragment = new CreditCardRevokeFragment();
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Stores the contract ids under "extra_params_contract" and replaces any list already there. A
     * null bundle is swapped for a new one, so callers must use the returned bundle rather than
     * the one they passed in.
     */
    public static Bundle addContractParams(Bundle bundle, ArrayList<String> contracts) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putStringArrayList("extra_params_contract", contracts);
        return bundle;
    }

    /**
     * Override of the ViewCreated method of the fragment lifecycle.
     * Prepares the view by configuring and updating views.
     *
     * @param view               the view
     * @param savedInstanceState the state of the fragment
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header bar's primary button reports to onClick, which opens the quit confirmation.
        headerBar.setPrimaryActionButtonListener(this);
        // Language switch changes arrive in onLanguageChanged, which relabels the texts of this
        // screen.
        headerBar.configureLanguageSwitch(true, this);
        // Registers the click listener through the AppDynamics instrumentation
        com.appdynamics.eumagent.runtime.c_2.a(authorizeButton, this);
    }

    /**
     * Callback method triggered by the click listeners.
     * Triggers the dialog when the back-button is clicked, or
     * the agree method when the authorize button is clicked.
     *
     * @param view The clicked view
     */
    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.creditcards_authorize_button:
                signContracts();
                break;
            case R.id.header_bar_detailed_primary_button:
                showQuitDialog();
                break;
        }
    }

    /**
     * Shows an overlay where the user can confirm he really wants to quit the flow.
     */
    private void showQuitDialog() {
        // Request code 101 must match the check in onButtonClicked, or a YES here will not leave
        // the flow.
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setMessage(R.string.creditcard_dialog_wantToQuitRevokeTitle).show(this, 101, this);
    }

    @Override
    public boolean isActive() {
        // Finishes the hosting activity whenever it is queried, and always reports true. The null
        // check covers a fragment that is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle params) {
        // Only a YES on the quit dialog (request code 101) leaves the flow. NO, or a button from
        // any other dialog, does nothing.
        if (requestCode == 101 && DialogButton.YES.equals(button)) {
            launchFinishActivity();
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        //ignore
    }

    private void launchFinishActivity() {
        Intent i = CreditCardsAuthorizeFlowActivity.getFinishIntent(getActivity());
        // The finish intent carries RESULT_CANCELED under "extra_result", which marks this exit as
        // a cancellation.
        i.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(i);
    }

    @Override
    protected void requestContracts(List<String> contracts, StandardResultHandler<SigningItems> callback) {
        // Revoking sends the selected contracts to cancelEnrollment, and the callback receives the
        // resulting signing items.
        KoinJavaComponent.get(CreditCardsView.class).cancelEnrollment(contracts, callback);
    }

    /**
     * Update the texts according to the current language.
     *
     * @param language The language according to which the labels should be localized.
     */
    @Override
    public void onLanguageChanged(Language language) {
        updateTexts(language);
    }

    /**
     * Updates the text of the buttons and labels according to the selected language.
     *
     * @param language      the Language object
     */
    private void updateTexts(Language language) {
        // Every key read below must be in this set, because a key missing from the returned array
        // gives null text.
        Set<Integer> stringKeys = new HashSet<>();
        stringKeys.add(R.string.core_button_accept);
        stringKeys.add(R.string.creditcard_label_removeCreditcardsInfoHeader);
        stringKeys.add(R.string.creditcard_label_removeCreditcardsInfoMessage);

        // Strings are resolved for the language picked on the switch, which may differ from the
        // app's current locale.
        SparseArray<String> strings = LocaleUtils.getLocalizedStrings(getActivity(), language, stringKeys, null);

        authorizeButton.setText(strings.get(R.string.core_button_accept));
        revokalTitle.setText(strings.get(R.string.creditcard_label_removeCreditcardsInfoHeader));
        revokalContent.setText(strings.get(R.string.creditcard_label_removeCreditcardsInfoMessage));
    }

    @Override
    protected CreditCardAuthorizeType getAuthorizeType() {
        return CreditCardAuthorizeType.REVOKE;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.creditcard_title_removeCreditcards);
    }

    @Override
    protected String onFiltersSet() {
        return getString(R.string.creditcard_dialog_creditcardsRemoved);
    }

    @Override
    protected String getSigningFailedMessage() {
        return getString(R.string.creditcard_dialog_revokeApprovalSigningFailed);
    }

    @Override
    protected String getQuitTitle() {
        return getString(R.string.creditcard_dialog_wantToQuitRevokeTitle);
    }

    @Override
    protected int getQuitMessageId() {
        return R.string.creditcard_content_revokeEdentifierReason;
    }

    @Override
    protected AnalyticsActionData onMessageHidden() {
        // Analytics data for a successful revoke approval. The third value is left null.
        return new AnalyticsActionData(AnalyticsActionCase.CREDITCARD_REVOKE_APPROVAL_SUCCESS, new AnalyticsEvents.CreditCardEvents.CreditCardActionEvents.RevokeApprovalSuccessAction(), null);
    }

    @Override
    protected void onResumed() {
        // Runs on every resume, so returning to this screen records the state and the view event
        // again.
        trackState(AnalyticsStateCase.CREDITCARDS_REVOKE_APPROVAL_ACCEPT);
        trackEvent(new AnalyticsEvents.CreditCardEvents.CreditCardViewEvents.RevokeApprovalAcceptView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.creditcards_revokal_terms_fragment;
    }

}
