/*
 * Shows the fingerprint terms and conditions, fetched as HTML in the user's language and rendered
 * into a TextView. Next loads the signing methods with confirmed session flags and then launches
 * the signing flow with a BiometricSettingsModel under request code 1. Whatever the signing flow
 * returns is passed unchanged to the host activity's caller, and the host finishes. A terms-view
 * analytics event is tracked on each resume.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.BiometricSettingsModel;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.biometric.FingerprintManager;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.parcel.ContextUtils;
import util.device6.DeviceRegistration;
import util.manager.AccountStore;
import util.locale.LocaleSettings;
import util.signing.SigningService;

public class FingerprintTermsFragment extends ContentStateFragment implements View.OnClickListener
{
    @ViewId(value = R.id.fingerprint_terms_text)
    private TextView termsText;
    @ViewId(value = R.id.fingerprint_terms_next)
    private View nextButton;

    public static FingerprintTermsFragment newInstance(Bundle extras)
    {
        FingerprintTermsFragment fragment = new FingerprintTermsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        useStateView(R.id.terms_conditions_root);
        // The terms are loaded each time the view is created, including after recreation, since
        // nothing is kept in saved state.
        loadContent();
        // click listener registered through the AppDynamics instrumentation
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
    }

    @Override
    protected void loadContent()
    {
        super.loadContent();
        KoinJavaComponent.get(FingerprintManager.class)
                .loadTermsAndConditions(true,
						KoinJavaComponent.get(LocaleSettings.class).getLanguage(),
                        new FragmentTaskHandler(this,
                        new TaskCallback<String>()
                        {
                            @Override
                            public void onResult(String result)
                            {
                                showContent();
                                // The HTML is rendered with Html.fromHtml; a null result gives
                                // empty text instead of a parse.
                                termsText.setText(result == null ? null : Html.fromHtml(result));
                            }

                            @Override
                            public void onError(ServerDataException exception)
                            {
                                showError(new ErrorData(getActivity(), exception));
                            }
                        }));
    }

    /**
     * start signing when the next button is pressed
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.fingerprint_terms_next)
        {
                startSigning();
        }
    }

    private void startSigning()
    {
        final UserProfile profile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();
        // These session flags are built as confirmed, unlike the pending flags used when switching
        // fingerprint off.
        final SessionFlags sessionFlags = new SessionFlags.Builder()
                .withConfirmed().build();

        ContextUtils.hideKeyboard(requireView());
        // The loading state stays until the signing methods arrive; the registration is then
        // passed to startSigningFlow.
        showLoading();
        FragmentTaskHandler callback = new FragmentTaskHandler<>(this, new TaskCallback<DeviceRegistration>()
        {
            @Override
            public void onResult(DeviceRegistration result)
            {
                showContent();
                startSigningFlow(profile, sessionFlags, result);
            }

            @Override
            public void onError(ServerDataException exception)
            {
                showError(new ErrorData(getActivity(), exception));
            }
        });
        KoinJavaComponent.get(SigningService.class).loadSigningMethods(profile, sessionFlags, callback);
    }


    private void startSigningFlow(final UserProfile profile,
                                  final SessionFlags sessionFlags,
                                  final DeviceRegistration deviceRegistration)
    {
        // Only state cases are set here, with FINGERPRINT_SIGN_PIN5 as the secondary state, and no
        // action cases.
        SigningFlowState.Builder signingStateBuilder = new SigningFlowState.Builder()
                .withPrimaryIntent(SigningUserTokenFlowActivity.getFinishSuccessIntent(getActivity()))
                .withTertiaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withSecondaryIntent(SigningUserTokenFlowActivity.getCancelSigningIntent(getActivity()))
                .withHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                .withTitle(getString(R.string.fingerprint_title_enableFingerprint))
                .withStartState(AnalyticsStateCase.FINGERPRINT_SIGN_EDENTIFIER)
                .withSuccessState(AnalyticsStateCase.FINGERPRINT_SIGN_EDENTIFIER1)
                .withCancelState(AnalyticsStateCase.FINGERPRINT_SIGN_EDENTIFIER2)
                .withSecondaryStateCase(AnalyticsStateCase.FINGERPRINT_SIGN_PIN5);

        BiometricSettingsModel terms = new BiometricSettingsModel();

        Intent intent = SigningUserTokenFlowActivity.getStartIntent(getActivity(), deviceRegistration,
                signingStateBuilder.build(), terms, profile, sessionFlags, profile.phone);
        // Answered in onActivityResult under the same code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                // Any result code, cancel included, ends the activity, and resultCode and data are
                // forwarded unchanged.
                getActivity().setResult(resultCode, data);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResumed()
    {
        // Runs on every resume, so coming back from the signing flow counts as another view.
        trackEvent(new AnalyticsEvents.TouchIdEvents.TouchIdViews.TouchIdActivationTermsView());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_fingerprint_terms_fragment;
    }
}
