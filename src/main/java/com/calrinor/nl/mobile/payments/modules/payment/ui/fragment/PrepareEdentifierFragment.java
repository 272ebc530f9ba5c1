/*
 * Shows a preparation step inside the extra-verification signing flow, driven by the
 * SigningFlowParams passed in the arguments. onCreate reads the params, and onViewCreated builds
 * an ExtraSignInfo from them to fill the title, description, header and two formatted numbers,
 * then plays an entry animation. The next button opens the challenge screen with the params and
 * the EDENTIFIER2 device type. The header's primary button either asks for confirmation, when
 * signing is required, or starts the failure intent directly. A YES on dialog 101 also starts the
 * failure intent. isActive starts the cancel intent as a side effect each time it is called.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.SigningFlowParams;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentExtraVerificationChallengeActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.ExtraSignInfo;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.ExtraSignInfoImpl;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import util.inject.ViewId;
import util.device5.CheckedCodes;
import util.device5.DigitFormatter;
import util.paging.DampedCosineInterpolator;

public class PrepareEdentifierFragment extends ContentStateFragment implements View.OnClickListener,
        ButtonDialogFragment.DialogCallback {
    /**
     * The bundle key under which createArguments stores the params and onCreate reads them back.
     */
    private static final String ARG_DATA_KEY = "ARG_DATA_KEY";

    @ViewId(R.id.prepare_edentifier_titleview)
    private TextView titleView;

    @ViewId(R.id.prepare_edentifier_textview)
    private TextView descriptionView;

    @ViewId(R.id.card_account_number)
    private TextView accountNumberView;

    @ViewId(R.id.card_pas_number)
    private TextView cardPasNumberView;

    @ViewId(R.id.sign_send_later)
    private TextView sendLaterView;

    @ViewId(R.id.sign_next)
    private TextView nextView;

    @ViewId(R.id.register_user_edentifier_imageview)
    private ImageView edentifierImageView;

    @ViewId(R.id.register_user_edentifier_back_imageview)
    private ImageView backImageView;

    @ViewId(R.id.register_user_edentifier_front_imageview)
    private ImageView frontImageView;

    @ViewId(R.id.register_user_edentifier_card)
    private ImageView cardImageView;

    @ViewId(R.id.first_line)
    private ProgressBar firstLineBar;

    @ViewId(R.id.second_line)
    private ProgressBar secondLineBar;

    @ViewId(R.id.third_line)
    private ProgressBar thirdLineBar;

    @ViewId(R.id.prepare_edentifier_header_bar)
    private FlowHeaderBarView headerBarView;

    /**
     * Read from the arguments in onCreate. Every button path and isActive read it without a null
     * check, so the arguments must hold it.
     */
    private SigningFlowParams paymentData;

    /**
     * Built lazily in onViewCreated and kept if the view is created again.
     */
    private ExtraSignInfo presenter;

    /**
     * Fixed to EDENTIFIER2 in onCreate and passed to the challenge screen.
     */
    private DeviceType deviceType;

    public static PrepareEdentifierFragment newInstance(Bundle args) {
        PrepareEdentifierFragment fragment = new PrepareEdentifierFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(SigningFlowParams paymentData) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_KEY, paymentData);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentData = getArguments().getParcelable(ARG_DATA_KEY);

        deviceType = DeviceType.EDENTIFIER2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signing_prepare_edentifier_layout;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (presenter == null) {
            presenter = new ExtraSignInfoImpl(getActivity(), paymentData);
        }

        titleView.setText(presenter.getControlMessage());
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(presenter.getExtraSignLabel());
        sendLaterView.setVisibility(View.GONE);

        headerBarView.setSuperTitle(presenter.getExtraSignValue());
        headerBarView.setTitle(getString(R.string.core_label_getEdentifierTitle));

        com.appdynamics.eumagent.runtime.c_2.a(nextView, this);
        headerBarView.setPrimaryActionButtonListener(this);

        // The limit value is turned into a string and passed through buildCheckedCode, then split
        // into groups of four for the account line. The length value is reduced with
        // extractMiddleDigits for the card line.
        final String checkedCode = CheckedCodes.buildCheckedCode(String.valueOf(presenter.getExtraSignLimit()));
        accountNumberView.setText(CardNumberFormatter.groupInFours(checkedCode));
        cardPasNumberView.setText(DigitFormatter.extractMiddleDigits(String.valueOf(presenter.getExtraSignLength())));

        startAnimations();
    }

    private void startAnimations() {
        // A one-element array lets the anonymous listener store the animator it creates.
        final ObjectAnimator[] animators = new ObjectAnimator[1];
        cardImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so it runs only on the first pre-draw, when
                        // the measured height is known. Returning false skips that one frame. For
                        // a 300-pixel card, the card slides from -300 to 200, since 300 * 2 / 3 is
                        // 200 in integer arithmetic.
                        cardImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        animators[0] = ObjectAnimator.ofFloat(cardImageView, "translationY",
                                -cardImageView.getMeasuredHeight(),
                                cardImageView.getMeasuredHeight() * 2 / 3);
                        animators[0].setDuration(200);
                        animators[0].setStartDelay(600);
                        animators[0].setInterpolator(new LinearInterpolator());
                        animators[0].start();
                        return false;
                    }

                });

        // The bars start hidden. Each fades to 0.2 after 900 ms and then fills its progress from 0
        // to 100 over 300 ms, starting at 1000 ms.
        firstLineBar.setAlpha(0.0f);
        secondLineBar.setAlpha(0.0f);
        thirdLineBar.setAlpha(0.0f);
        //Load animations
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.edentifier_bounce);
        animation.setInterpolator(new DampedCosineInterpolator(0.15, 10.0));

        // Start animating the image
        backImageView.setVisibility(View.VISIBLE);
        frontImageView.setVisibility(View.VISIBLE);
        cardImageView.setVisibility(View.VISIBLE);

        // The device images fade in and lift by 7 pixels. The card fades in at 600 ms, matching
        // the start delay of the slide animator above.
        backImageView.animate().setStartDelay(200).alpha(1.f);
        backImageView.animate().setStartDelay(400).translationY(-7);

        frontImageView.animate().setStartDelay(200).alpha(1.f);
        frontImageView.animate().setStartDelay(400).translationY(-7);

        cardImageView.animate().setStartDelay(600).alpha(1.f);

        final ObjectAnimator firstLineAnimator = ObjectAnimator.ofInt(firstLineBar, "progress", 0, 100);
        firstLineBar.animate().setStartDelay(900).alpha(0.2f);
        firstLineAnimator.setDuration(300);
        firstLineAnimator.setStartDelay(1000);
        firstLineAnimator.setInterpolator(new LinearInterpolator());
        firstLineAnimator.start();

        final ObjectAnimator secondLineAnimator = ObjectAnimator.ofInt(secondLineBar, "progress", 0, 100);
        secondLineBar.animate().setStartDelay(900).alpha(0.2f);
        secondLineAnimator.setDuration(300);
        secondLineAnimator.setStartDelay(1000);
        secondLineAnimator.setInterpolator(new LinearInterpolator());
        secondLineAnimator.start();

        final ObjectAnimator thirdLineAnimator = ObjectAnimator.ofInt(thirdLineBar, "progress", 0, 100);
        thirdLineBar.animate().setStartDelay(900).alpha(0.2f);
        thirdLineAnimator.setDuration(300);
        thirdLineAnimator.setStartDelay(1000);
        thirdLineAnimator.setInterpolator(new LinearInterpolator());
        thirdLineAnimator.start();

        edentifierImageView.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // Only the next button and the header's primary button are handled. Clicks from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.sign_next:
                openSecondaryScreen();
                break;

            case R.id.header_bar_detailed_primary_button:
                handlePrimaryAction();
                break;
        }
    }

    private void openSecondaryScreen() {
        startActivity(PaymentExtraVerificationChallengeActivity.getStartIntent(getActivity(), paymentData,
                deviceType));
    }

    private void handlePrimaryAction() {
        // Signing flows ask for confirmation before leaving. Otherwise the failure intent starts
        // at once.
        if (paymentData.isSigningRequired()) {
            showConfirmDialog();
        } else {
            onMessageHidden();
        }
    }

    private void showConfirmDialog() {
        // The cancel text serves as the title and the confirm text as the message. Request code
        // 101 is matched in onButtonClicked.
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO).setTitle(paymentData.getCancelText())
                .setMessage(paymentData.getConfirmText())
                .setCancelable(true).show(this, 101, this);
    }

    private void onMessageHidden() {
        // Starts nothing when no failure intent was set. From PaymentInputFragment, this intent is
        // the payment flow's finish intent.
        if (paymentData.getFailureIntent() != null) {
            startActivity(paymentData.getFailureIntent());
        }
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle extras) {
        // Only YES on dialog 101 leaves the screen. NO and other dialogs are ignored.
        if (requestCode == 101 && DialogButton.YES.equals(button)) {
            onMessageHidden();
        }
    }

    /**
     * Dismissing the dialog keeps the user on this screen.
     */
    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public boolean isActive() {
        // Each call starts the cancel intent when one is set, and then reports the fragment as
        // active.
        clearCachedViews();
        return true;
    }

    private void clearCachedViews() {
        if (paymentData.getCancelIntent() != null) {
            startActivity(paymentData.getCancelIntent());
        }
    }
}
