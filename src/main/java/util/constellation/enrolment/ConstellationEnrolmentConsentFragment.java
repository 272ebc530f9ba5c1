/*
 * Shows a consent screen for an enrolment and moves the user on to signing once they accept. The
 * consent HTML is fetched through SigningApi.requestSigningToken, using the title of the
 * SigningMetadata held in the fragment arguments, and is rendered when it arrives. Tapping the
 * next button records analytics and calls SigningApi.loadSigningItem. On success, the returned
 * DeviceRegistration and the metadata are packed into a SigningFlowHeader and a SignItemTask and
 * handed to SigningBasketFlowActivity. The header bar's primary button opens a yes/no quit dialog,
 * and a yes answer logs the device session out and starts the finish intent. Every path reads the
 * same argument metadata, which callers attach with withEnrolmentData before passing the bundle to
 * newInstance.
 */
package util.constellation.enrolment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl.ConstellationSigningAction;
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentConsentActivity;
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentEntryActivity;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GripEnrolmentConsentAcceptEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProdActionEvents.GripEnrolmentSignSuccessEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents.GripEnrolmentConsentEvent;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ProductEvents.ProductViewEvents.GripEnrolmentSignEvent;
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment.DialogCallback;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.IceException;

import util.callback7.TaskCallback;
import util.device6.DeviceRegistration;
import util.enrollment.AnalyticsActionData;
import util.enrollment.AnalyticsStateData;
import util.enrollment.ConstellationSigningError;
import util.enrollment.GripEnrolmentConfirmation;
import util.enrollment.SignItemTask;
import util.enrollment.SigningApi;
import util.enrollment.SigningMetadata;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.network.DeviceSessionService;
import util.signing2.SigningFlowHeader;
import util.handler.FragmentTaskHandler;

public class ConstellationEnrolmentConsentFragment extends ContentStateFragment implements OnClickListener, DialogCallback {
    /**
     * withEnrolmentData stores the metadata under this key. loadContent, sendConsent and
     * finishEnrolment all read it back from the arguments.
     */
    private static final String EXTRA_BUNDLE_OVERVIEW_INAPPSIGNING_DATA = "EXTRA_BUNDLE_OVERVIEW_INAPPSIGNING_DATA";

    /**
     * Its primary action button is routed into onClick, where it opens the quit dialog.
     */
    @ViewId(R.id.constellation_enrolment_header_bar)
    private HeaderBarDetailed headerBar;

    /**
     * Receives the consent text from requestSigningToken after Html.fromHtml has converted it.
     */
    @ViewId(R.id.constellation_enrolment_content)
    private TextView         consentText;

    /**
     * Made visible both when the consent text arrives and when that request fails, so it can still
     * be tapped after a load error.
     */
    @ViewId(R.id.constellation_enrolment_button_next)
    private View nextButton;

    /**
     * Stays hidden on a load error and is shown only together with the consent content.
     */
    @ViewId(R.id.constellation_enrolment_image)
    private ImageView        image;

    /**
     * The bundle becomes the fragment arguments as it is. It must not be null, and it should carry
     * the metadata from withEnrolmentData, or loadContent shows a generic error.
     */
    public static ConstellationEnrolmentConsentFragment newInstance(Bundle extras) {
        ConstellationEnrolmentConsentFragment fragment = new ConstellationEnrolmentConsentFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * A null bundle is replaced by a new one. A non-null bundle is changed in place and returned,
     * so the caller's own extras gain the metadata entry. Null data is stored too, and loadContent
     * later reports it as an error.
     */
    public static Bundle withEnrolmentData(Bundle extras, SigningMetadata data) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putParcelable(EXTRA_BUNDLE_OVERVIEW_INAPPSIGNING_DATA, data);
        return extras;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before loading starts, so the quit dialog can be reached while the consent
        // text is still loading.
        headerBar.setPrimaryActionButtonListener(this);

        // Chosen before loadContent so that the loading, content and error state calls made during
        // the request apply to this root view.
        useStateView(R.id.constellation_enrolment_root);

        loadContent();

        // registers the click listener through the AppDynamics agent
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
    }

    @Override
    public void onClick(View view) {
        // The fragment listens to both the next button and the header button, so the view id
        // decides the action; any other id is ignored.
        switch (view.getId()) {
            case R.id.constellation_enrolment_button_next:
                // Analytics for the accept tap are recorded before the request starts, so they are
                // counted even if loadSigningItem fails.
                trackAction(AnalyticsActionCase.GRIP_ENROLMENT_CONSENT_ACCEPT);
                trackEvent(new GripEnrolmentConsentAcceptEvent());
                sendConsent();
                break;
            case R.id.header_bar_detailed_primary_button:
                onFiltersSet();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        // getArguments() is dereferenced without a check, so the fragment must have been created
        // with a non-null bundle.
        final SigningMetadata data = getArguments().getParcelable(EXTRA_BUNDLE_OVERVIEW_INAPPSIGNING_DATA);
        // With no metadata, a generic ServerDataException is shown as the error and no request is
        // made.
        if (data == null) {
            showError(new ErrorData(getActivity(),
                    new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.GENERIC)));
        } else {
            FragmentTaskHandler<String> taskHandler = new FragmentTaskHandler<>(this, new TaskCallback<String>() {
                @Override
                public void onResult(String consentContent) {
                    // The content state is shown before the text is set, so the next button and
                    // image appear together with the consent.
                    showConsentContent();
                    setConsentText(consentContent);
                }

                @Override
                public void onError(com.eldevex.framework.error.exception.ServerDataException exception) {
                    // On failure the next button is still shown next to the error, while the image
                    // stays hidden.
                    nextButton.setVisibility(View.VISIBLE);
                    showError(new ErrorData(getActivity(), exception));
                }
            });
            // Koin supplies SigningApi on each call. The consent text is requested by the metadata
            // title alone, and the result arrives in the callback above.
            KoinJavaComponent.get(SigningApi.class).requestSigningToken(data.getTitle(), taskHandler);
        }
    }

    protected void showConsentContent() {
        showContent();
        nextButton.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    private void setConsentText(String consentText) {
        // The server text is HTML; Html.fromHtml turns its tags into styled spans before they are
        // displayed.
        this.consentText.setText(Html.fromHtml(consentText));
    }

    private void sendConsent() {
        final SigningMetadata metadata
                = getArguments().getParcelable(EXTRA_BUNDLE_OVERVIEW_INAPPSIGNING_DATA);
        // Without metadata the tap does nothing: no loading state is shown and no request is made.
        if (metadata != null) {
            // Both the loading state and the placeholder are shown before the request; the success
            // callback switches back to content.
            showLoading();
            showPlaceholder();
            KoinJavaComponent.get(SigningApi.class).loadSigningItem(metadata.getTitle(),
                    new FragmentTaskHandler<>(this, new TaskCallback<DeviceRegistration>() {
                        @Override
                        public void onResult(DeviceRegistration registration) {
                            // Content is restored before the signing flow activity is launched.
                            showContent();
                            onEnrolmentSuccess(registration, metadata);
                        }

                        @Override
                        public void onError(com.eldevex.framework.error.exception.ServerDataException exception) {
                            // Unlike loadContent's errors, this one carries the metadata along
                            // with the exception.
                            showError(new ConstellationSigningError(getActivity(), exception, metadata));
                        }
                    }));
        }
    }

    private void onEnrolmentSuccess(DeviceRegistration registration, SigningMetadata metadata) {
        startSigningFlow(registration, metadata);
    }

    private void startSigningFlow(DeviceRegistration registration, SigningMetadata metadata) {
        // All five intents come from the same factory and differ only in the argument: the
        // metadata URL, the description or null. finishIntent goes to the header as its secondary
        // intent, and the other four go into SigningIntents.
        Intent finishIntent = ConstellationEnrolmentConsentActivity.getFinishIntent(getActivity(), metadata.getUrl());
        Intent primaryIntent = ConstellationEnrolmentConsentActivity.getFinishIntent(getActivity(), metadata.getDescription());
        Intent secondaryIntent = ConstellationEnrolmentConsentActivity.getFinishIntent(getActivity(), null);
        Intent cancelIntent = ConstellationEnrolmentConsentActivity.getFinishIntent(getActivity(), null);
        Intent fallbackIntent = ConstellationEnrolmentConsentActivity.getFinishIntent(getActivity(), metadata.getDescription());
        // The order is primary, secondary, cancel, fallback, and the fifth slot is left null.
        SigningIntents intents
                = new SigningIntents(primaryIntent, secondaryIntent,
                cancelIntent, fallbackIntent, null);

        // The device id from the registration becomes the body text. Authentication and a PIN are
        // required, while confirmation is not. The quit warning text and title serve as the error
        // and help text, and the cancel action and callback carry the sign-state and sign-success
        // analytics.
        SigningFlowHeader.Builder header = new SigningFlowHeader.Builder()
                .setSecondaryIntent(finishIntent)
                .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
                .setHeaderType(SigningFlowHeaderType.FLOW_HEADER_BAR)
                .setMessage(getResources().getString(R.string.constellation_dialog_genericError))
                .setFooterText(getString(R.string.constellation_title_grip))
                .setSigningRequest(new GripEnrolmentConfirmation(metadata, SignItemCategory.InquiriesAndOrdersType.GRIP_SUBSCRIPTION.jsonName, intents))
                .setFooterText(getString(R.string.constellation_title_grip))
                .setBodyText(registration.getDeviceId())
                .setAuthenticationRequired(true)
                .setPinRequired(true)
                .setConfirmationRequired(false)
                .setErrorText(getString(R.string.constellation_dialog_textQuitWarning))
                .setHelpText(getString(R.string.constellation_dialog_titleQuitWarning))
                .setDismissible(true)
                .setShowDetails(false)
                .setSigningHandler(new ConstellationSigningAction(metadata))
                .setCancelAction(
                        new AnalyticsStateData(
                                AnalyticsStateCase.GRIP_ENROLMENT_SIGN,
                                new GripEnrolmentSignEvent(),
                                null))
                .setCancelCallback(
                        new AnalyticsActionData(
                                AnalyticsActionCase.GRIP_ENROLMENT_SIGN_SUCCESS,
                                new GripEnrolmentSignSuccessEvent(),
                                null));
        // Keyed by the metadata title, the same value used for both SigningApi requests.
        SignItemTask signItemTask = new SignItemTask(metadata.getTitle());
        Intent intent = SigningBasketFlowActivity.getStartIntent(
                getActivity(),
                registration,
                header.build(),
                signItemTask);
        // Added after getStartIntent has built the intent, so this extra sits alongside whatever
        // extras that factory sets.
        intent.putExtra("extra_result", 192);
        startActivity(intent);
    }


    /**
     * Shows a cancellable yes/no quit warning; the answer comes back to onButtonClicked under the
     * DIALOG_ERROR code.
     */
    private void onFiltersSet() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(R.string.constellation_dialog_textQuitWarning)
                .setTitle(R.string.constellation_dialog_titleQuitWarning)
                .setCancelable(true)
                .show(this, DIALOG_ERROR, this);
    }

    @Override
    public void onButtonClicked(int code, DialogButton button, Bundle extras) {
        // Only a YES answer to this dialog ends the enrolment; NO or another code leaves the
        // screen as it is.
        if (code == DIALOG_ERROR) {
            if (DialogButton.YES.equals(button)) {
                finishEnrolment();
            }
        }
    }

    /**
     * Dismissing the dialog has the same effect as answering no: nothing happens.
     */
    @Override
    public void onCancelled(int code) {

    }

    /**
     * Request code that links the quit dialog to its answer in onButtonClicked.
     */
    private static final int DIALOG_ERROR = 101;

    private void finishEnrolment() {
        // The session is ended before the finish intent starts. This needs metadata in the
        // arguments, because getUrl() is called without a check.
        KoinJavaComponent.get(DeviceSessionService.class).logout();
        SigningMetadata metadata = getArguments().getParcelable(EXTRA_BUNDLE_OVERVIEW_INAPPSIGNING_DATA);
        // requireActivity throws if the fragment is no longer attached when the YES answer
        // arrives.
        startActivity(ConstellationEnrolmentConsentActivity.getFinishIntent(requireActivity(), metadata.getUrl()));
    }

    @Override
    protected void onResumed() {
        // Screen analytics are skipped only when the host activity's intent carries a next intent
        // under the entry activity's key; with no activity, the screen is tracked.
        Activity activity = getActivity();
        Intent nextIntent = null;
        if (activity != null) {
            nextIntent = activity.getIntent().getParcelableExtra(ConstellationEnrolmentEntryActivity.getNextIntentKey());
        }
        if (nextIntent == null) {
            trackState(AnalyticsStateCase.GRIP_ENROLMENT_CONSENT);
            KoinJavaComponent.get(Analytics.class).trackScreenView(new GripEnrolmentConsentEvent());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.constellation_enrolment_consent_fragment;
    }
}
