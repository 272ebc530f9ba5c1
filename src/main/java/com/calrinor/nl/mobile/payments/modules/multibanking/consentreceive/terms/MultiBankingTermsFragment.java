/*
 * Shows the multibanking terms as html, with a tappable pdf copy, then leads the user through a
 * privacy statement dialog into signing. The terms html and pdf uri come from a TermsRepository
 * and are kept in fields that are written to and read back from the saved instance state, so a
 * recreated view shows them without a new fetch. Tapping next fetches the privacy statement and
 * opens it in a confirmation dialog. Only an OK result from that dialog fetches the signing
 * basket, whose first item is handed to SigningBasketFlowActivity. The header bar's primary button
 * and a successful signing both lead to MultiBankingAcceptTermsFlowActivity's finish intent.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.terms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ConfirmationDialogActivity;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogConfiguration;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import util.handler.FragmentTaskHandler;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import util.device6.DeviceRegistration;
import util.enrollment.AnalyticsActionData;
import util.enrollment.AnalyticsStateData;
import util.logout.LogoutErrorHandler;
import util.parcel.ContextUtils;
import util.signing2.SigningFlowHeader;

import java.util.Map;

/**
 * Shows the multibanking terms and conditions
 */
public class MultiBankingTermsFragment extends ContentStateFragment implements View.OnClickListener {

    /**
     * Request code of the privacy statement dialog
     */
    private static final int REQUEST_CODE_FOR_IDIN = 101;

    /**
     * Saved state key of the terms html
     */
    private static final String OUTSTATE_MB_TERMS = "outstate_multibanking_terms";

    /**
     * Saved state key of the terms pdf uri
     */
    private static final String OUTSTATE_MB_TERMS_PDF = "outstate_multibanking_terms_pdf";

    /**
     * Header bar whose primary button is sent to this fragment's onClick, where it matches the
     * header_bar_detailed_primary_button case.
     */
    @ViewId(R.id.multibanking_accept_terms_header_bar)
    private FlowHeaderBarView headerBar;

    @ViewId(R.id.multibanking_terms_text)
    private TextView termsText;

    /**
     * Tapping this container opens the pdf at pdfUri through onFiltersSet.
     */
    @ViewId(R.id.multibanking_terms_pdf_container)
    private LinearLayout pdfContainer;

    /**
     * Tapping this view starts the privacy statement step through showPrivacyStatement.
     */
    @ViewId(R.id.multibanking_terms_next)
    private View nextButton;

    /**
     * Set by a repository load. It is saved in the instance state and restored with the html.
     */
    private Uri pdfUri;

    /**
     * Every fetch in this fragment goes through this repository. It is created in onCreate only
     * while still null, so a value set before onCreate is kept.
     */
    private TermsRepository repository;

    /**
     * Holds terms message html
     */
    private String termsHtml;

    /**
     * Result code of the privacy statement dialog
     */
    private int resultCode;

    /**
     * Create new MultiBankingTermsFragment
     *
     * @param bundle params
     * @return stateFragment
     */
    public static MultiBankingTermsFragment newInstance(Bundle bundle) {
        // The bundle may be null. MultiBankingTermsActivity passes null, and this class reads no
        // arguments.
        MultiBankingTermsFragment stateFragment = new MultiBankingTermsFragment();
        stateFragment.setArguments(bundle);
        return stateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check keeps a repository that was already assigned instead of replacing it with
        // a new TermsRepositoryImpl.
        if (repository == null) {
            repository = new TermsRepositoryImpl();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headerBar.setPrimaryActionButtonListener(this);
        com.appdynamics.eumagent.runtime.c_2.a(pdfContainer, this);
        useStateView(R.id.terms_conditions_root);

        // Restored html is shown without a new fetch. Only a missing value triggers loadContent.
        if (savedInstanceState != null) {
            // The pdf uri is restored separately from the html. onSaveInstanceState skips null
            // values, so a missing key leaves the field null.
            termsHtml = savedInstanceState.getString(OUTSTATE_MB_TERMS);
            pdfUri = savedInstanceState.getParcelable(OUTSTATE_MB_TERMS_PDF);
        }

        if (termsHtml == null) {
            loadContent();
        } else {
            showTermsText();
        }

        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
    }

    @Override
    protected void loadContent() {
        super.loadContent();

        // The result map is keyed by the same two constants passed to fetchTerms below, and both
        // values are read back with them.
        FragmentTaskHandler<Map<String, String>> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<Map<String, String>>() {
            @Override
            public void onResult(final Map<String, String> response) {
                // Leaves the loading state before the text is filled in.
                showContent();
                termsHtml = response.get(TermsRepository.MULTIBANKING_TERMS_KEY);
                // The parsed uri is what onFiltersSet later opens when the pdf container is
                // tapped.
                pdfUri = Uri.parse(response.get(TermsRepository.MULTIBANKING_TERMS_PDF_KEY));
                showTermsText();
            }

            @Override
            public void onError(final ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        });

        // The refetch flag is always true here, and the language is taken from the repository's
        // own getLanguage.
        repository.fetchTerms(TermsRepository.MULTIBANKING_TERMS_KEY,
                TermsRepository.MULTIBANKING_TERMS_PDF_KEY,
                true,
                repository.getLanguage(),
                taskHandler);
    }

    /**
     * A null or empty html leaves the text view as it is, so nothing is rendered until a non-empty
     * value arrives.
     */
    private void showTermsText() {
        if (!TextUtils.isEmpty(termsHtml)) {
            termsText.setText(Html.fromHtml(termsHtml));
        }
    }

    @Override
    public void onClick(View view) {
        // The three views are told apart by view id. Any other id falls through to the empty
        // default.
        switch (view.getId()) {
            case R.id.multibanking_terms_pdf_container:
                onFiltersSet();
                break;
            case R.id.multibanking_terms_next:
                showPrivacyStatement();
                break;
            case R.id.header_bar_detailed_primary_button:
                // CLEAR_TOP with SINGLE_TOP brings an existing MultiBankingAcceptTermsFlowActivity
                // instance forward and closes the activities above it.
                startActivity(MultiBankingAcceptTermsFlowActivity.getFinishIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the terms pdf, shows an error when no app can open it
     */
    private void onFiltersSet() {
        // openWithChooser returns false when the uri cannot be opened. A client-type
        // ServerDataException then builds the ErrorData, and its message is replaced with the no
        // pdf reader text.
        if (!ContextUtils.openWithChooser(getActivity(), pdfUri, getString(R.string.inappsigning_dialog_selectAppToOpen))) {
            ErrorData data = new ErrorData(getActivity(),
                    new ServerDataException(IceException.IceExceptionType.CLIENT));
            data.message = getString(R.string.inappsigning_dialog_errorNopdfReader);
            showError(data);
        }
    }

    /**
     * show privacy statement popUp
     */
    private void showPrivacyStatement() {
        // Clears the previous state before showing loading, so an earlier error does not stay
        // visible while the statement is fetched.
        resetState();
        showLoading();

        FragmentTaskHandler<String> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<String>() {

            @Override
            public void onResult(final String response) {
                showContent();

                // The response html becomes the dialog message. Each button, and the dialog state
                // itself, has its own analytics case and event.
                DialogConfiguration configuration = new DialogConfiguration.Builder()
                        .setMessage(Html.fromHtml(response))
                        .setPositiveButton(DialogButton.YES_PLEASE)
                        .setPositiveAnalytics(AnalyticsActionCase.MULTIBANKING_PRIVACY_ACCEPT,
                                new AnalyticsEvents.SettingsEvents.SettingsActions.MulbPrivacyAcceptEvent())
                        .setNegativeButton(DialogButton.NO_NOT_NOW)
                        .setNegativeAnalytics(AnalyticsActionCase.MULTIBANKING_PRIVACY_DECLINE,
                                new AnalyticsEvents.SettingsEvents.SettingsActions.MulbPrivacyDeclineEvent())
                        .setStateAnalytics(AnalyticsStateCase.MULTIBANKING_PRIVACY_STATEMENT,
                                new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbPrivacyStatementEvent())
                        .setGravity(Gravity.LEFT)
                        .setTitleResId(R.string.multiBanking_title_privacyStatementPopUp)
                        .build();

                Intent intent = ConfirmationDialogActivity.getStartIntent(getActivity(), configuration);
                // The result returns to onActivityResult under REQUEST_CODE_FOR_IDIN. There, only
                // RESULT_OK continues to signing.
                startActivityForResult(intent, REQUEST_CODE_FOR_IDIN);
            }

            @Override
            public void onError(final ServerDataException error) {
                showError(new ErrorData(getActivity(), error));
            }
        });

        // Same refetch and language handling as the terms fetch, but the result is a single label
        // string.
        repository.fetchPrivacyStatement(TermsRepository.MULTIBANKING_PRIVACY_KEY,
                true,
                repository.getLanguage(),
                taskHandler);
    }

    /**
     * Fetches the items to sign and starts signing
     */
    private void fetchSigningBasket() {
        // Uses the same reset and loading sequence as showPrivacyStatement, because this runs
        // after the dialog returns.
        resetState();
        showLoading();
        repository.fetchSigningBasket(new FragmentTaskHandler<>(this, new TaskCallback<SigningItems>() {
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
        // The registration from getCallback supplies the header body text and is also passed to
        // the signing flow.
        DeviceRegistration deviceRegistration = signingItems.getCallback();
        // On success, signing returns to the accept terms flow through its finish intent, like the
        // header bar's primary button.
        Intent successIntent = MultiBankingAcceptTermsFlowActivity.getFinishIntent(getActivity());
        // The secondary and fallback intents both cancel signing. The header cannot be dismissed
        // and requires authentication.
        SigningFlowHeader flowHeader = new SigningFlowHeader.Builder()
                .setPrimaryIntent(successIntent)
                .setSecondaryIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
                .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setButtonText(getString(R.string.tasklist_dialog_signingSomeFailed))
                .setMessage(getResources().getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
                .setCancelAction(new AnalyticsStateData(AnalyticsStateCase.MULTIBANKING_SIGN_OPTIN, new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbSignOptInEvent(), null))
                .setSecondaryCallback(new AnalyticsActionData(AnalyticsActionCase.SOFT_TOKEN_SIGNING, null, null))
                .setBodyText(deviceRegistration.getDeviceId())
                .setDismissible(false)
                .setAuthenticationRequired(true)
                .setSigningHandler(new LogoutErrorHandler())
                .build();

        // Only the first item of the basket is submitted for signing.
        SigningSubmission signingSubmission = new SigningSubmission(signingItems.getItems()[0]);

        Intent startIntent = SigningBasketFlowActivity.getStartIntent(getActivity(),
                deviceRegistration,
                flowHeader,
                signingSubmission);

        startActivity(startIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys are written only for loaded values. A save before the load finishes leaves them
        // out, and onViewCreated then calls loadContent again.
        if (termsHtml != null) {
            outState.putString(OUTSTATE_MB_TERMS, termsHtml);
        }
        if (pdfUri != null) {
            outState.putParcelable(OUTSTATE_MB_TERMS_PDF, pdfUri);
        }
    }

    @Override
    protected void onResumed() {
        // The field starts at 0 and is set only in onActivityResult, and only to RESULT_OK (-1).
        // So resumes track the terms screen until the privacy dialog is accepted, and stop
        // tracking after that.
        if (Activity.RESULT_OK != resultCode) {
            trackState(AnalyticsStateCase.MULTIBANKING_TERMS);
            trackEvent(new AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbTermsAndConditionsEvent());
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. A declined or cancelled dialog leaves
        // the user on the terms screen.
        if (requestCode == REQUEST_CODE_FOR_IDIN && resultCode == Activity.RESULT_OK) {
            // Stored before signing starts, so onResumed stops tracking the terms state from then
            // on.
            this.resultCode = resultCode;
            fetchSigningBasket();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.multibanking_terms_fragment;
    }
}
