/*
 * Shows a signing step screen before the challenge. It reads a SigningFlowHeader and an optional
 * SigningFlowStep from its arguments, fills its texts and header bar from a DefaultSigningItemInfo
 * built on that header, and plays a timed set of intro animations. Clicks go through onClick to
 * the send-later path, to SigningBasketEdentifierChallengeActivity, or to the header's primary
 * action. Dialogs use request codes 10 and 101, and onButtonClicked resumes the matching path.
 * Each exit path tells the step to proceed or cancel, if there is one, and starts an intent taken
 * from the header data.
 */
package util.signing3;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketEdentifierChallengeActivity;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import util.signing2.SigningFlowHeader;
import util.signing2.SigningFlowStep;
import util.signing.header.DefaultSigningItemInfo;
import util.signing.header.SigningItemInfo;
import util.inject.ViewId;
import util.device5.CheckedCodes;
import util.device5.DigitFormatter;
import util.paging.DampedCosineInterpolator;

public class PrepareEdentifierFragment extends ContentStateFragment implements View.OnClickListener,
        ButtonDialogFragment.DialogCallback {

    /**
     * Bundle keys written by createArguments and read back in onCreate; both sides must use these
     * same constants.
     */
    private static final String ARG_ACTION_KEY = "ARG_ACTION_KEY";
    private static final String ARG_DATA_KEY = "ARG_DATA_KEY";

    @ViewId(R.id.prepare_edentifier_titleview) private TextView titleView;
    @ViewId(R.id.prepare_edentifier_textview) private TextView descriptionView;
    @ViewId(R.id.sign_send_later) private TextView sendLaterButton;
    @ViewId(R.id.sign_next) private TextView nextButton;

    @ViewId(R.id.register_user_edentifier_imageview) private ImageView edentifierImage;
    @ViewId(R.id.register_user_edentifier_back_imageview) private ImageView backImage;
    @ViewId(R.id.register_user_edentifier_front_imageview) private ImageView frontImage;
    @ViewId(R.id.register_user_edentifier_card) private ImageView cardImage;

    @ViewId(R.id.first_line) private ProgressBar firstLine;
    @ViewId(R.id.second_line) private ProgressBar secondLine;
    @ViewId(R.id.third_line) private ProgressBar thirdLine;

    @ViewId(R.id.card_account_number) private TextView cardAccountNumberView;
    @ViewId(R.id.card_pas_number) private TextView cardPanNumberView;
    @ViewId(R.id.prepare_edentifier_header_bar) private FlowHeaderBarView headerBar;

    /**
     * Set in onCreate from the arguments and dereferenced without null checks by the lifecycle and
     * click handlers, so the arguments must always carry it.
     */
    private SigningFlowHeader data;
    /**
     * Optional step; every call made on it is guarded by a null check, so a null target only skips
     * proceed or cancel.
     */
    private SigningFlowStep action;
    /**
     * Built lazily in onViewCreated and kept, so a recreated view of the same fragment instance
     * reuses it.
     */
    private SigningItemInfo viewModel;
    /**
     * Fixed to EDENTIFIER2 in onCreate and only passed on to the challenge activity in
     * openChallenge.
     */
    private DeviceType deviceType;

    /**
     * Expects a bundle made by createArguments; onCreate reads it unchecked, so a fragment created
     * without arguments fails there.
     */
    public static PrepareEdentifierFragment newInstance(Bundle bundle) {
        PrepareEdentifierFragment edentifierFragment = new PrepareEdentifierFragment();
        edentifierFragment.setArguments(bundle);
        return edentifierFragment;
    }

    /**
     * Stores both objects as parcelables; target may be null, which the send-later and exit paths
     * tolerate because they check it.
     */
    public static Bundle createArguments(SigningFlowHeader data, SigningFlowStep target) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_KEY, data);
        args.putParcelable(ARG_ACTION_KEY, target);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no bundle was set, and the next line would then throw.
        Bundle args = getArguments();
        data = args.getParcelable(ARG_DATA_KEY);
        action = args.getParcelable(ARG_ACTION_KEY);
        deviceType = DeviceType.EDENTIFIER2;
    }

    @Override
    protected void onResumed() {
        // With no primary action a fixed overview state is tracked; otherwise the action supplies
        // both the state and its extras.
        if (data.getPrimaryAction() == null) {
            trackState(AnalyticsStateCase.PAYMENT_CHOOSE_EDENTIFIER_OVERVIEW);
        } else {
            trackState(data.getPrimaryAction().getState(), data.getPrimaryAction().getExtras());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signing_prepare_edentifier_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null check keeps an existing view model when onViewCreated runs again for the same
        // instance.
        if (viewModel == null) {
            viewModel = new DefaultSigningItemInfo(getActivity(), data);
        }

        // The description is hidden when the view model's title is null or empty instead of being
        // left as a blank line.
        descriptionView.setVisibility(TextUtils.isEmpty(viewModel.getTitle()) ? View.GONE : View.VISIBLE);
        descriptionView.setText(viewModel.getTitle());
        // The title view shows the view model's error message text, not its title.
        titleView.setText(viewModel.getErrorMessage());

        // The send-later button is shown only when the view model reports itself visible.
        sendLaterButton.setVisibility(viewModel.isVisible() ? View.VISIBLE : View.GONE);
        com.appdynamics.eumagent.runtime.c_2.a(sendLaterButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);

        headerBar.setTitle(getString(R.string.core_label_getEdentifierTitle));
        headerBar.setSuperTitle(viewModel.getSubtitle());
        // The header's primary button reports to onClick, where the
        // header_bar_detailed_primary_button case leads to onPrimaryAction.
        headerBar.setPrimaryActionButtonListener(this);

        if (!viewModel.isSelectable()) {
            headerBar.setPrimaryActionButton(null);
        }

        // The retry delay number is converted to a string, passed through
        // CheckedCodes.buildCheckedCode, and the result is then grouped in fours for the account
        // number field.
        final String aboutCheckedCode = CheckedCodes.buildCheckedCode(String.valueOf(viewModel
                .getRetryDelay()));

        cardAccountNumberView.setText(CardNumberFormatter.groupInFours(aboutCheckedCode));
        // The icon resource id is padded to three digits and shown in the pan number field.
        cardPanNumberView.setText(DigitFormatter.padToThreeDigits(viewModel.getIconResId()));
        // Animations start on each onViewCreated, so a recreated view replays the whole sequence.
        startAnimations();
    }

    /**
     * Runs one timeline counted from this call: the card slides and fades in from 600 ms, the
     * three lines fade to 0.2 alpha at 900 ms and fill from 1000 ms to 1300 ms, and the device
     * image bounces at once.
     */
    private void startAnimations() {
        // A one-element array lets the anonymous listener store the animator it creates, since a
        // captured local must be effectively final.
        final ObjectAnimator[] animators = new ObjectAnimator[1];
        cardImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the listener run once; by this point layout has
                // given the card its measured height, which the slide distance depends on.
                cardImage.getViewTreeObserver().removeOnPreDrawListener(this);
                // Slides from one full card height above its rest position to two thirds of a
                // height below it; for a 90 px card that is -90 px to 60 px.
                animators[0] = ObjectAnimator.ofFloat(cardImage, "translationY", -cardImage.getMeasuredHeight(),
                        cardImage.getMeasuredHeight() * 2 / 3);
                animators[0].setDuration(200);
                animators[0].setStartDelay(600);
                animators[0].setInterpolator(new LinearInterpolator());
                animators[0].start();
                // Returning false skips the current drawing pass.
                return false;
            }
        });

        // The lines start fully transparent and are later faded only to 0.2 alpha, not to full
        // opacity.
        firstLine.setAlpha(0f);
        secondLine.setAlpha(0f);
        thirdLine.setAlpha(0f);

        Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.edentifier_bounce);
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.15, 10.0);
        bounce.setInterpolator(interpolator);

        backImage.setVisibility(View.VISIBLE);
        frontImage.setVisibility(View.VISIBLE);
        cardImage.setVisibility(View.VISIBLE);
        backImage.animate().setStartDelay(200).alpha(1f);
        // translationY values here are pixels, so the 7 px rise does not scale with screen
        // density.
        backImage.animate().setStartDelay(400).translationY(-7f);
        frontImage.animate().setStartDelay(200).alpha(1f);
        frontImage.animate().setStartDelay(400).translationY(-7f);
        cardImage.animate().setStartDelay(600).alpha(1f);

        // Each line fades to 0.2 alpha after 900 ms and then fills progress from 0 to 100 over 300
        // ms starting at 1000 ms, so all three lines run together and finish at 1300 ms.
        ObjectAnimator firstLineAnimator = ObjectAnimator.ofInt(firstLine, "progress", 0, 100);
        firstLine.animate().setStartDelay(900).alpha(0.2f);
        firstLineAnimator.setDuration(300);
        firstLineAnimator.setStartDelay(1000);
        firstLineAnimator.setInterpolator(new LinearInterpolator());
        firstLineAnimator.start();

        ObjectAnimator secondLineAnimator = ObjectAnimator.ofInt(secondLine, "progress", 0, 100);
        secondLine.animate().setStartDelay(900).alpha(0.2f);
        secondLineAnimator.setDuration(300);
        secondLineAnimator.setStartDelay(1000);
        secondLineAnimator.setInterpolator(new LinearInterpolator());
        secondLineAnimator.start();

        ObjectAnimator thirdLineAnimator = ObjectAnimator.ofInt(thirdLine, "progress", 0, 100);
        thirdLine.animate().setStartDelay(900).alpha(0.2f);
        thirdLineAnimator.setDuration(300);
        thirdLineAnimator.setStartDelay(1000);
        thirdLineAnimator.setInterpolator(new LinearInterpolator());
        thirdLineAnimator.start();

        // The bounce has no start delay, so it plays while the other animators are still waiting.
        edentifierImage.startAnimation(bounce);
    }

    /**
     * Dispatches by the clicked view's id; clicks from any view not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_send_later:
                onSendLaterClicked();
                break;
            case R.id.sign_next:
                openChallenge();
                break;
            case R.id.header_bar_detailed_primary_button:
                onPrimaryAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestId) {

    }

    /**
     * Runs handleBack as a side effect and reports true in every case.
     */
    @Override
    public boolean isActive() {
        handleBack();
        return true;
    }

    /**
     * When confirmation is required the YES/NO dialog with request code 101 decides and YES ends
     * in completeSigning; otherwise finishFlow runs directly.
     */
    private void handleBack() {
        if (data.isConfirmationRequired()) {
            showConfirmDialog();
        } else {
            finishFlow();
        }
    }

    /**
     * A null or empty header text skips the warning; otherwise a warning dialog with request code
     * 10 is shown and only its SEND_LATER answer continues.
     */
    private void onSendLaterClicked() {
        String text = data.getHeaderText();
        if (TextUtils.isEmpty(text)) {
            sendLaterConfirmed();
        } else {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.CANCEL_SENDLATER)
                    .setMessage(text)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, 10, this);
        }
    }

    /**
     * Tracks the action, shows the toast, lets the step proceed, then starts the primary intent;
     * getPrimaryIntent must not return null because it is used unchecked.
     */
    private void sendLaterConfirmed() {
        trackSendLaterAction();
        showSuccessToast();
        if (action != null) {
            action.proceed();
        }
        Intent intent = data.getPrimaryIntent();
        // The send-later result code travels in the extra_result extra, the same key the other
        // exit paths use for their results.
        intent.putExtra("extra_result", SigningBasketFlowActivity.SEND_LATER_RESULT_CODE);
        startActivity(intent);
    }

    /**
     * Passes the same header, the optional step and the EDENTIFIER2 device type on to the
     * challenge activity.
     */
    private void openChallenge() {
        startActivity(SigningBasketEdentifierChallengeActivity.getStartIntent(getActivity(), data, action,
                deviceType));
    }

    /**
     * When a PIN is required the user must confirm through the dialog with request code 101 first;
     * otherwise completeSigning runs at once.
     */
    private void onPrimaryAction() {
        if (data.isPinRequired()) {
            showConfirmDialog();
        } else {
            completeSigning();
        }
    }

    /**
     * Shared by handleBack and onPrimaryAction; the answer arrives in onButtonClicked under
     * request code 101, where only YES goes beyond analytics.
     */
    private void showConfirmDialog() {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setMessage(data.getErrorText())
                .setTitle(data.getHelpText())
                .setCancelable(true)
                .show(this, 101, this);
    }

    /**
     * Cancels the step, then starts the header's fallback intent if there is one, else closes the
     * hosting activity.
     */
    private void finishFlow() {
        if (action != null) {
            action.cancel();
        }
        Intent intent = data.getFallbackIntent();
        if (intent != null) {
            startActivity(intent);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Cancels the step and starts the secondary intent with RESULT_CANCELED in extra_result; the
     * error callback's action case is tracked only when that callback exists.
     */
    private void completeSigning() {
        if (action != null) {
            action.cancel();
        }
        if (data.getErrorCallback() != null) {
            trackAction(data.getErrorCallback().getActionCase());
        }
        Intent intent = data.getSecondaryIntent();
        intent.putExtra("extra_result", Activity.RESULT_CANCELED);
        startActivity(intent);
    }

    /**
     * Shown only when the header has a non-null subtitle; the custom layout is inflated without a
     * parent and centred on screen.
     */
    private void showSuccessToast() {
        String toastSuccess = data.getSubtitle();
        if (toastSuccess != null) {

            View layout = getLayoutInflater().inflate(
                    R.layout.toast_success, null);
            TextView text = (TextView) layout.findViewById(R.id.txt_toast);
            text.setText(toastSuccess);

            Toast toast = new Toast(getActivity());// Context required
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.show();
        }
    }

    private void trackSendLaterAction() {
        trackAction(AnalyticsActionCase.PAYMENT_SEND_LATER_ACTION);
    }

    /**
     * Request code 10 comes from onSendLaterClicked and 101 from showConfirmDialog; other buttons
     * in those dialogs and any other code do nothing here.
     */
    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle bundle) {
        switch (requestCode) {
            case 10:
                if (DialogButton.SEND_LATER.equals(button)) {
                    sendLaterConfirmed();
                }
                break;
            case 101:
                if (DialogButton.YES.equals(button)) {
                    trackYesState();
                    completeSigning();
                } else if (DialogButton.NO.equals(button)) {
                    trackDeclineState();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tracks only when both the secondary callback and its action case are present; if either is
     * missing, no event is sent.
     */
    private void trackDeclineState() {
        if (data.getSecondaryCallback() != null && data.getSecondaryCallback().getActionCase() != null) {
            trackAction(data.getSecondaryCallback().getActionCase(), data.getSecondaryCallback().getExtras());
        }
    }

    /**
     * Same guard as trackDeclineState, but for the primary callback after a YES answer.
     */
    private void trackYesState() {
        if (data.getPrimaryCallback() != null && data.getPrimaryCallback().getActionCase() != null) {
            trackAction(data.getPrimaryCallback().getActionCase(), data.getPrimaryCallback().getExtras());
        }
    }
}
