/*
 * Shows the user's credit card contracts for an approve or revoke step and passes their contract
 * numbers on to the matching approval or revocation screen. createArguments stores the
 * CreditCardAuthorizeType as an ordinal, and onCreate turns it back into authorizeType. The title,
 * button, explanation, analytics and next screen all switch on that field. onViewCreated builds
 * the list header, then either loads contracts through the injected CreditCardsView or, when
 * contracts are still held by the fragment, rebinds them straight away. A language switch
 * re-renders the button, explanation and list title in the chosen language.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAuthorizeType;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardContractList;
import com.calrinor.nl.mobile.payments.modules.payment.adapter.AccountListAdapter;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsApprovalActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsAuthorizeFlowActivity;
import com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity.CreditCardsRevokalActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CreditCardEvents.CreditCardViewEvents;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarLanguageView;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.icelibs.ui.component.ToastTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.callback7.TaskCallback;
import util.creditcards.view.CreditCardsView;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;

/**
 *  This will be the fragment for letting
 * user proceed to get authorization.
 */
public class CreditCardAuthorizeFragment extends ContentStateFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener {
    /**
     * Fields marked with ViewId are used from onViewCreated onward. headerBar carries the title,
     * the primary button that ends the flow, and the language switch.
     */
    @ViewId(id = R.id.creditcards_header_bar)
    private FlowHeaderBarLanguageView headerBar;

    @ViewId(id = R.id.creditcards_authorize_list)
    private ListView authorizeList;

    @ViewId(id = R.id.creditcards_authorize_next)
    private TextView authorizeNextButton;

    @ViewId(id = R.id.toast_view)
    private ToastTextView toastView;

    /**
     * Both views live in the list header inflated in onViewCreated, not in the fragment layout, so
     * they can only be set once that header exists.
     */
    private TextView explanationView;
    private TextView listTitleView;

    /**
     * Stays null until the loadContent callback delivers a result. If it is already set when the
     * view is recreated, the network load is skipped.
     */
    private List<Contract> contracts;
    /**
     * Restored in onCreate from the ordinal in the arguments. Only APPROVE and REVOKE change
     * anything; any other value falls through the no-op defaults.
     */
    private CreditCardAuthorizeType authorizeType;

    public static androidx.fragment.app.Fragment newInstance(Bundle arguments) {
        CreditCardAuthorizeFragment fragment = new CreditCardAuthorizeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Adds to the given bundle, or to a new one when it is null, so callers can merge in other
     * extras. The type is stored by ordinal, so the order of the CreditCardAuthorizeType constants
     * must stay fixed for stored values to keep their meaning.
     */
    public static Bundle createArguments(Bundle arguments, CreditCardAuthorizeType authorizeType, boolean showToast) {
        if(arguments == null){
            arguments = new Bundle();
        }

        arguments.putInt("extra_params_type", authorizeType.ordinal());
        arguments.putBoolean("extra_params_show_toast", showToast);
        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to come from createArguments. A missing key reads as 0, which
        // selects the first enum constant.
        int ordinal = getArguments().getInt("extra_params_type");
        authorizeType = CreditCardAuthorizeType.values()[ordinal];
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        useStateView(R.id.creditcards_content_state_view);
        headerBar.setPrimaryActionButtonListener(this);
        headerBar.configureLanguageSwitch(true, this);
        // Inflated against authorizeList for its layout params but not attached. addHeaderView
        // with isSelectable false keeps the header from acting like a tappable row.
        View header = getLayoutInflater().inflate(R.layout.credit_cards_authorize_header, authorizeList, false);
        explanationView = (TextView) header.findViewById(R.id.creditcards_authorize_explanation);
        listTitleView = (TextView) header.findViewById(R.id.creditcards_authorize_list_title);
        authorizeList.addHeaderView(header, null, false);
        // onMessageHidden maps authorizeType to the explanation string resource.
        explanationView.setText(onMessageHidden());
        com.appdynamics.eumagent.runtime.c_2.a(authorizeNextButton, this);

        updateTitleAndButton();
        // shows the toast only on the initial set up
        if (!isRecreated() && getArguments().getBoolean("extra_params_show_toast", false)) {
            toastView.show(getString(R.string.profile_dialog_accountOverviewChangesSaved),
                    com.calrinor.nl.mobile.payments.R.drawable.core_icon_toastcheckmark);
        }

        // When the fragment instance outlives its view, contracts is still set, so the list is
        // rebound without another load.
        if (contracts == null) {
            loadContent();
        } else {
            onFiltersSet();
        }
    }

    private void updateTitleAndButton() {
        switch (authorizeType) {
            case APPROVE:
                headerBar.setTitle(getString(R.string.creditcard_title_addCreditcard));
                authorizeNextButton.setText(getString(R.string.creditcard_button_giveApproval));
                break;
            case REVOKE:
                headerBar.setTitle(getString(R.string.creditcard_title_removeCreditcards));
                authorizeNextButton.setText(getString(R.string.creditcard_button_revokeApproval));
                break;
            default:
                //no-op
        }
    }

    /**
     * On success the content state is shown before the list is bound. On failure the state view
     * shows an ErrorData built from the server exception. FragmentTaskHandler ties the callback to
     * this fragment.
     */
    @Override
    protected void loadContent() {
        super.loadContent();
        FragmentTaskHandler<CreditCardContractList> taskHandler = new FragmentTaskHandler<>(this,
                new TaskCallback<CreditCardContractList>() {

                    @Override
                    public void onResult(CreditCardContractList result) {
                        showContent();
                        // result.contracts may be null; onFiltersSet counts that as 0 contracts.
                        contracts = result.contracts;
                        onFiltersSet();
                    }

                    @Override
                    public void onError(ServerDataException error) {
                        showError(new ErrorData(getActivity(), error));
                    }
                });

        KoinJavaComponent.get(CreditCardsView.class).loadCreditCards(taskHandler);
    }

    /**
     * Builds a new adapter on each call rather than updating one, so the list reflects whatever
     * contracts holds now. The title uses the contract count as its plural quantity, so 1 and 3
     * can pick different plural forms.
     */
    private void onFiltersSet() {
        AccountListAdapter contractListAdapter = new AccountListAdapter();
        authorizeList.setAdapter(contractListAdapter);
        contractListAdapter.setItems2(contracts);
        int numberOfContracts = contracts != null ? contracts.size() : 0;
        listTitleView.setText(getResources().getQuantityString(R.plurals.creditcard_label_yourCreditCards, numberOfContracts));
    }

    @Override
    public void onClick(View view) {
        // Both the next button and the header's primary button route here. The primary button ends
        // the flow as cancelled.
        switch (view.getId()) {
            case R.id.creditcards_authorize_next:
                onAuthorizeClicked();
                break;

            case R.id.header_bar_detailed_primary_button:
                finishFlow();
                break;

            default:
                //no-op
        }
    }

    /**
     * Sends every loaded contract, not a selection. Each contract number becomes a string in list
     * order, so contracts 1234 and 5678 give ["1234", "5678"]. With no contracts loaded the list
     * is empty.
     */
    private void onAuthorizeClicked() {
        ArrayList<String> contractStrings = new ArrayList<>();
        if (contracts != null) {
            for (Contract contract : contracts) {
                contractStrings.add(String.valueOf(contract.contractNumber));
            }
        }

        Intent startIntent = null;

        // either approve or revoke, based on the type
        switch (authorizeType) {
            case APPROVE:
                startIntent = CreditCardsApprovalActivity.getStartIntent(getActivity(), null, contractStrings);
                break;
            case REVOKE:
                startIntent = CreditCardsRevokalActivity.getStartIntent(getActivity(), null, contractStrings);
                break;
            default:
                //no-op
        }

        startActivity(startIntent);
    }

    /**
     * Ends the flow with a cancelled result and returns true, the same outcome as the header's
     * primary button.
     */
    @Override
    public boolean isActive() {
        finishFlow();
        return true;
    }

    /**
     * Uses the finish intent from CreditCardsAuthorizeFlowActivity with RESULT_CANCELED under
     * extra_result, so whatever handles that intent sees the flow as cancelled.
     */
    private void finishFlow() {
        Intent finishIntent = CreditCardsAuthorizeFlowActivity.getFinishIntent(getActivity());
        finishIntent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(finishIntent);
    }

    @Override
    public void onLanguageChanged(Language newLanguage) {
        updateLanguage(newLanguage);
    }

    /**
     * Collects the button and explanation string ids plus the list-title plural with its current
     * count. It resolves them all in newLanguage through LocaleUtils and looks each result up by
     * its resource id. The header title is not in this set, so it keeps its current text.
     */
    private void updateLanguage(Language newLanguage) {
        int messageExplanation = onMessageHidden();

        int buttonText = -1;
        switch (authorizeType) {
            case APPROVE:
                buttonText = R.string.creditcard_button_giveApproval;
                break;
            case REVOKE:
                buttonText = R.string.creditcard_button_revokeApproval;
                break;
            default:
                //no-op
        }

        // The plain strings go in a set, so duplicate ids collapse. The plural goes in its own map
        // with its quantity, so 2 contracts map creditcard_label_yourCreditCards to 2.
        Set<Integer> textSet = new HashSet<>();
        textSet.add(buttonText);
        textSet.add(messageExplanation);

        HashMap<Integer, Integer> plurals = new HashMap<>();
        plurals.put(R.plurals.creditcard_label_yourCreditCards, contracts != null ? contracts.size() : 0);

        SparseArray<String> localizedStrings = LocaleUtils.getLocalizedStrings(getActivity(), newLanguage, textSet, plurals);
        authorizeNextButton.setText(localizedStrings.get(buttonText));
        explanationView.setText(localizedStrings.get(messageExplanation));
        listTitleView.setText(localizedStrings.get(R.plurals.creditcard_label_yourCreditCards));
    }

    /**
     * Maps authorizeType to an explanation string id: APPROVE and REVOKE each have their own text,
     * and any other type yields -1.
     */
    private int onMessageHidden() {
        int messageExplanation = -1;
        // choose explanation based on the type and update
        switch (authorizeType) {
            case APPROVE:
                messageExplanation = R.string.creditcard_content_icsExplanation;
                break;
            case REVOKE:
                messageExplanation = R.string.creditcard_content_icsExplanationRevoke;
                break;
            default:
                //no-op
        }
        return messageExplanation;
    }

    /**
     * Each call reports one screen state and one view event for the current type: the add-card
     * overview for APPROVE, the revoke start for REVOKE.
     */
    @Override
    protected void onResumed() {
        switch (authorizeType) {
            case APPROVE:
                trackState(AnalyticsStateCase.CREDITCARDS_ADD_CC_OVERVIEW);
                trackEvent(new CreditCardViewEvents.AddCcOverviewView());
                break;
            case REVOKE:
                trackState(AnalyticsStateCase.CREDITCARDS_REVOKE_APPROVAL_START);
                trackEvent(new CreditCardViewEvents.RevokeApprovalStartView());
                break;
            default:
                //no-op
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.creditcards_authorize_fragment;
    }
}
