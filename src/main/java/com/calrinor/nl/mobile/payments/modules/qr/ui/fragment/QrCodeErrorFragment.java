/*
 * Shows the screen that follows a failed QR scan. The fragment arguments carry the error type and
 * the scanned text. onViewCreated hides the header button, creates the analytics reporter, then
 * sets the animation, title, body and close-button text for that error type. onResumed reports the
 * scanned content. Tapping the close button, or any call to isActive, finishes the host activity.
 */
package com.calrinor.nl.mobile.payments.modules.qr.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.airbnb.lottie.LottieAnimationView;

import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.qranalytics.QrAnalyticsReporter;
import util.qrparse.QrScanAnalytics;

public class QrCodeErrorFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.header_bar_detailed_primary_button)
    private ImageView headerPrimaryButton;
    @ViewId(R.id.error_image)
    private LottieAnimationView errorImage;
    @ViewId(R.id.ideal_qr_label_error)
    private TextView errorLabel;
    @ViewId(R.id.ideal_qr_text_error)
    private TextView errorText;
    @ViewId(R.id.core_button_close)
    private TextView closeButton;

    /**
     * Only onViewCreated creates this field, and onResumed reads it, so the view must be created
     * before the fragment resumes.
     */
    private QrAnalyticsReporter errorReporter;

    /**
     * The arguments may hold "qrCodeTypeError" (a QrCodeErrorType) and "qrCodeContent" (the
     * scanned string), and both are optional.
     */
    public static QrCodeErrorFragment newInstance(Bundle arguments) {
        QrCodeErrorFragment fragment = new QrCodeErrorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qr_code_error_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the click listener through the AppDynamics instrumentation
        com.appdynamics.eumagent.runtime.c_2.a(closeButton, this);
        headerPrimaryButton.setVisibility(View.GONE);
        // The reporter is built once per fragment instance, so if the view is created again the
        // existing reporter is kept.
        if (this.errorReporter == null) {
            this.errorReporter = new QrAnalyticsReporter(KoinJavaComponent.get(QrScanAnalytics.class));
        }
        showErrorFromArguments();
    }

    private void showErrorFromArguments() {
        // If there are no arguments or no "qrCodeTypeError" entry, the type falls back to
        // INVALID_QR, which also keeps null out of the switch below, where it would throw.
        if (getArguments() != null && getArguments().get("qrCodeTypeError") != null) {
            showErrorForType((QrCodeErrorType) getArguments().get("qrCodeTypeError"));
        } else {
            showErrorForType(QrCodeErrorType.INVALID_QR);
        }
    }

    private void showErrorForType(QrCodeErrorType errorType) {
        switch (errorType) {
            // OUT_OF_BAND gets the mobile-confirmation title and body, and the close button gets
            // the login-button label. Every other type, INVALID_QR included, takes the default
            // branch with the generic invalid-QR texts and a plain close label.
            case OUT_OF_BAND:
                showErrorAnimation();
                setErrorTitle(getString(R.string.qr_title_error_mobileConfirmation));
                setErrorContent(getString(R.string.qr_content_error_mobileConfirmation));
                setCloseButtonText(getString(R.string.unifiedLogin_error_buttonLogin));
                break;
            default:
                showErrorAnimation();
                setErrorTitle(getString(R.string.ideal_label_errornotidealqr));
                setErrorContent(getString(R.string.ideal_content_errornotidealqr));
                setCloseButtonText(getString(R.string.core_button_close));
                break;
        }
    }

    private void showErrorAnimation() {
        errorImage.setAnimation(R.raw.feedback_error);
        errorImage.playAnimation();
    }

    private void setErrorTitle(String errorTitle) {
        errorLabel.setText(errorTitle);
    }

    private void setErrorContent(String errorContent) {
        errorText.setText(errorContent);
    }

    private void setCloseButtonText(String closeButtonText) {
        closeButton.setText(closeButtonText);
    }

    @Override
    public void onClick(View v) {
        // Only a view with the close button's id finishes the activity, and clicks from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.core_button_close:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isActive() {
        // Each call finishes the host activity and returns true.
        getActivity().finish();
        return true;
    }

    @Override
    protected void onResumed() {
        // qrData starts empty, so the reporter gets a non-null string even when no content was
        // passed.
        String qrData = "";
        if (getArguments() != null && getArguments().get("qrCodeContent") != null) {
            qrData = getArguments().getString("qrCodeContent", "");
        }
        // errorReporter must already have been created in onViewCreated before this line runs.
        errorReporter.reportQrContent(qrData);
    }
}
