/*
 * Prepares the user for an edentifier signing step. It reads the flow state, flow action, session
 * flags and device id from its arguments, fixes the device type to EDENTIFIER2, and builds a
 * SessionToolItemInfo from the state and profile. That presenter fills the header, the texts, a
 * check-coded account number shown in groups of four and a nine-digit card number, and then a
 * timed intro animation plays on the device and card images. The next button opens
 * SigningUserTokenEdentifierChallengeActivity. The header's primary button opens the secondary
 * intent, after a yes/no dialog when the state is read-only.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SigningUserTokenEdentifierChallengeActivity;
import com.calrinor.nl.mobile.payments.shared.models.Signable;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SigningFlowState;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;

import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import util.device5.CheckedCodes;
import util.device5.DigitFormatter;
import util.inject.ViewId;
import util.paging.DampedCosineInterpolator;
import util.push3.SessionToolItemInfo;
import util.push3.ToolItemInfo;

public class SigningPrepareEdentifierFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback
{

    /**
     * Keys must match createArguments; ARG_PROFILE_KEY is read in onViewCreated, and the other
     * keys are read in onCreate.
     */
    private static final String ARG_DATA_KEY = "ARG_DATA_KEY";
    private static final String ARG_FLOW_ACTION_KEY = "ARG_FLOW_ACTION_KEY";
    private static final String ARG_PROFILE_KEY = "ARG_PROFILE_KEY";
    private static final String ARG_USER_TOKEN_KEY = "ARG_USER_TOKEN_KEY";
    private static final String ARG_DEVICE_ID_KEY = "ARG_DEVICE_ID_KEY";
    /**
     * Extra put on the secondary intent with the value RESULT_CANCELED.
     */
    private static final String EXTRA_RESULT_KEY = "extra_result";

    /**
     * Request code of the confirmation dialog, matched in onButtonClicked.
     */
    private static final int DIALOG_CODE_PAYMENT_CONFIRM = 101;

    @ViewId(R.id.card_account_number)
    private TextView accountNumberView;
    @ViewId(R.id.card_pas_number)
    private TextView cardPasNumberView;
    @ViewId(R.id.prepare_edentifier_titleview)
    private TextView titleView;
    @ViewId(R.id.prepare_edentifier_textview)
    private TextView descriptionView;
    @ViewId(R.id.sign_send_later)
    private TextView sendLaterView;
    @ViewId(R.id.sign_next)
    private TextView nextView;
    @ViewId(R.id.register_user_edentifier_imageview)
    private ImageView cardImageView;
    @ViewId(R.id.register_user_edentifier_back_imageview)
    private ImageView backImageView;
    @ViewId(R.id.register_user_edentifier_front_imageview)
    private ImageView frontImageView;
    @ViewId(R.id.register_user_edentifier_card)
    private ImageView cardView;
    /**
     * The three progress bars start hidden, then fade to 0.2 alpha and fill from 0 to 100 in
     * startAnimations.
     */
    @ViewId(R.id.first_line)
    private ProgressBar firstLine;
    @ViewId(R.id.second_line)
    private ProgressBar secondLine;
    @ViewId(R.id.third_line)
    private ProgressBar thirdLine;
    @ViewId(R.id.prepare_edentifier_header_bar)
    private FlowHeaderBarView headerBar;
    @ViewId(R.id.accountNumberContainer)
    private ConstraintLayout accountContainer;

    private SigningFlowState data;
    private Signable flowAction;
    private UserProfile profile;
    private SessionFlags userToken;
    private String deviceId;
    /**
     * Always EDENTIFIER2, set in onCreate and passed on to the challenge activity.
     */
    private DeviceType deviceType;

    /**
     * Created only when null, so a view recreated on the same fragment instance reuses the
     * existing presenter and its profile.
     */
    private ToolItemInfo presenter;


    public static SigningPrepareEdentifierFragment newInstance(final Bundle args)
    {
        final SigningPrepareEdentifierFragment fragment = new SigningPrepareEdentifierFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static Bundle createArguments(final SigningFlowState data, Signable flowAction, final UserProfile profile, final SessionFlags userToken, final String deviceId)
    {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_DATA_KEY, data);
        arguments.putParcelable(ARG_FLOW_ACTION_KEY, flowAction);
        arguments.putParcelable(ARG_PROFILE_KEY, profile);
        arguments.putParcelable(ARG_USER_TOKEN_KEY, userToken);
        arguments.putString(ARG_DEVICE_ID_KEY, deviceId);
        return arguments;
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.signing_prepare_edentifier_layout;
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        data = arguments.getParcelable(ARG_DATA_KEY);
        flowAction = arguments.getParcelable(ARG_FLOW_ACTION_KEY);
        userToken = arguments.getParcelable(ARG_USER_TOKEN_KEY);
        deviceId = arguments.getString(ARG_DEVICE_ID_KEY);
        deviceType = DeviceType.EDENTIFIER2;
    }


    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The profile is read here rather than in onCreate, so it is present before the presenter
        // is built below.
        profile = (UserProfile) getArguments().getParcelable(ARG_PROFILE_KEY);
        if (presenter == null)
        {
            presenter = new SessionToolItemInfo(getActivity(), data, profile);
        }
        headerBar.setSuperTitle(presenter.getIdentifier());
        headerBar.setTitle(getString(R.string.core_label_getEdentifierTitle));
        titleView.setText(presenter.getSubtitle());
        // The description is hidden when the presenter's title is empty, but its text is set
        // either way.
        descriptionView.setVisibility(TextUtils.isEmpty(presenter.getTitle()) ? View.GONE : View.VISIBLE);
        descriptionView.setText(presenter.getTitle());
        sendLaterView.setVisibility(View.GONE);
        sendLaterView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        headerBar.setPrimaryActionButtonListener(this);
        // The primary header button is cleared when the presenter is not active.
        if (!presenter.isActive())
        {
            headerBar.setPrimaryActionButton(null);
        }

        // The account number is turned into a string and given its check code; the same
        // checkedCode feeds both the grouped display and the content description, so the spoken
        // text matches the shown number.
        final String checkedCode = CheckedCodes.buildCheckedCode(String.valueOf(presenter.getAccountNumber()));
        accountNumberView.setText(CardNumberFormatter.groupInFours(checkedCode));
        // The card number is padded to nine digits for display.
        cardPasNumberView.setText(DigitFormatter.padToNineDigits(presenter.getCardNumber()));
        accountContainer.setContentDescription(presenter.getAccountContentDescription(checkedCode));
        startAnimations();
    }


    private void startAnimations()
    {
        // A one-element array lets the anonymous listener assign the animator, because locals
        // captured by an inner class must be effectively final.
        final ObjectAnimator[] animators = new ObjectAnimator[1];
        ViewTreeObserver viewTreeObserver = cardView.getViewTreeObserver();
        // The card slide needs the measured height, so it is started just before the first draw
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // The listener removes itself on the first pre-draw, so the slide starts only
                // once; returning false cancels that one drawing pass.
                cardView.getViewTreeObserver().removeOnPreDrawListener(this);
                // The slide needs the measured height, which is known only once layout is done.
                // With a height of 300 the card moves from -300 to 200 (300 * 2 / 3 in integer
                // math), starting after 600 ms and lasting 200 ms.
                animators[0] = ObjectAnimator.ofFloat(cardView, "translationY", -cardView.getMeasuredHeight(), cardView.getMeasuredHeight() * 2 / 3);
                animators[0].setDuration(200);
                animators[0].setStartDelay(600);
                animators[0].setInterpolator(new LinearInterpolator());
                animators[0].start();
                return false;
            }
        });

        // The lines start fully transparent; they fade to 0.2 at 900 ms and fill over 300 ms
        // starting at 1000 ms, after the card slide has ended at 800 ms.
        firstLine.setAlpha(0);
        secondLine.setAlpha(0);
        thirdLine.setAlpha(0);
        Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.edentifier_bounce);
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.15, 10.0);
        bounce.setInterpolator(interpolator);
        backImageView.setVisibility(View.VISIBLE);
        frontImageView.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        backImageView.animate().setStartDelay(200).alpha(1);
        backImageView.animate().setStartDelay(400).translationY(-7f);
        frontImageView.animate().setStartDelay(200).alpha(1);
        frontImageView.animate().setStartDelay(400).translationY(-7f);
        cardView.animate().setStartDelay(600).alpha(1);
        ObjectAnimator firstAnimator = ObjectAnimator.ofInt(firstLine, "progress", 0, 100);
        firstLine.animate().setStartDelay(900).alpha(0.2f);
        firstAnimator.setDuration(300);
        firstAnimator.setStartDelay(1000);
        firstAnimator.setInterpolator(new LinearInterpolator());
        firstAnimator.start();

        ObjectAnimator secondAnimator = ObjectAnimator.ofInt(secondLine, "progress", 0, 100);
        secondLine.animate().setStartDelay(900).alpha(0.2f);
        secondAnimator.setDuration(300);
        secondAnimator.setStartDelay(1000);
        secondAnimator.setInterpolator(new LinearInterpolator());
        secondAnimator.start();

        ObjectAnimator thirdAnimator = ObjectAnimator.ofInt(thirdLine, "progress", 0, 100);
        thirdLine.animate().setStartDelay(900).alpha(0.2f);
        thirdAnimator.setDuration(300);
        thirdAnimator.setStartDelay(1000);
        thirdAnimator.setInterpolator(new LinearInterpolator());
        thirdAnimator.start();

        // The bounce starts at once on the edentifier image, using the damped cosine interpolator
        // set above.
        cardImageView.startAnimation(bounce);
    }


    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            // The header primary button and the next button are handled; clicks on any other id do
            // nothing.
            case R.id.header_bar_detailed_primary_button:
                onPrimaryAction();
                break;
            case R.id.sign_next:
                onFiltersSet();
                break;

        }
    }


    private void onFiltersSet()
    {
        // Passes the presenter's domain model where the profile goes, along with the fixed
        // EDENTIFIER2 device type.
        startActivity(SigningUserTokenEdentifierChallengeActivity.getStartIntent(getActivity(), data, flowAction, presenter.getDomainModel(), userToken, deviceId, deviceType));
    }


    private void onPrimaryAction()
    {
        // A read-only state asks yes/no first; otherwise the secondary intent opens directly.
        if (data.isReadOnly())
        {
            showConfirmDialog();
        } else
        {
            onMessageHidden();
        }

    }


    private void showConfirmDialog()
    {
        final MessageBoxBuilder builder = new MessageBoxBuilder();
        builder.setButtons(DialogButtonType.YES_NO).setTitle(data.getTitle()).setMessage(data.getSubtitle()).setCancelable(true).show(this, DIALOG_CODE_PAYMENT_CONFIRM, this);
    }


    private void onMessageHidden()
    {
        final Intent intent = data.getSecondaryIntent();
        intent.putExtra(EXTRA_RESULT_KEY, Activity.RESULT_CANCELED);
        startActivity(intent);
    }


    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data)
    {
        switch (requestCode)
        {
            case DIALOG_CODE_PAYMENT_CONFIRM:
                // Only YES opens the secondary intent; any other button leaves the screen as it
                // is.
                if (DialogButton.YES.equals(button))
                {
                    onMessageHidden();
                }
                break;
        }
    }


    /**
     * Opens the tertiary intent, if there is one.
     *
     * @return always <code>true</code>
     */
    @Override
    public boolean isActive()
    {
        openNextScreen();
        return true;
    }


    private void openNextScreen()
    {
        // When the flow has no tertiary intent, nothing is started, but isActive still returns
        // true.
        if (data.getTertiaryIntent() != null)
        {
            startActivity(data.getTertiaryIntent());
        }
    }


    /**
     * Cancelling the confirmation dialog does nothing, and the user stays on this screen.
     */
    @Override
    public void onCancelled(final int requestCode)
    {
    }
}
