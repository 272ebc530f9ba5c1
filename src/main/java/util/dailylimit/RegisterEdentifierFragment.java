/*
 * Plays the intro animation of the identifier welcome step and then moves on to first-time
 * identifier registration. Views are bound from the layout through the ViewId annotations.
 * onViewCreated wires the next and header buttons and starts the animations, while onCreate reads
 * the registration value that withRegistrationData stored under "registration_data". Clicking next
 * stamps the value with the EDENTIFIER2 device type, tracks the action and starts the first-time
 * activity with it. The header button starts the flow's finish intent instead.
 */
package util.dailylimit;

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
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterEdentifierFirstTimeActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationFlowEvents.RegistrationFlowActions.SelectEdentifierNextAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationFlowEvents.RegistrationFlowViews.SelectEdentifierView;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.inject.ViewId;
import util.paging.DampedCosineInterpolator;

/**
 * Fragment responsible for the Edentifier2 welcome screen.
 */
public class RegisterEdentifierFragment extends BaseFragment implements View.OnClickListener, DualLanguageSwitch.LanguageListener
{

    @ViewId(value = R.id.registration_header)
    private HeaderBarDetailed headerBar;
    @ViewId(value = R.id.register_user_edentifier_button_next)
    private TextView nextButton;
    @ViewId(value = R.id.register_user_edentifier_imageview)
    private ImageView edentifierImage;
    @ViewId(value = R.id.register_user_edentifier_back_imageview)
    private ImageView backImage;
    @ViewId(value = R.id.register_user_edentifier_front_imageview)
    private ImageView frontImage;
    @ViewId(value = R.id.register_user_edentifier_card)
    private ImageView cardImage;
    @ViewId(value = R.id.first_line)
    private ProgressBar firstLine;
    @ViewId(value = R.id.second_line)
    private ProgressBar secondLine;
    @ViewId(value = R.id.third_line)
    private ProgressBar thirdLine;

    /**
     * Set from the arguments in onCreate and replaced with the device-typed value in
     * onNextClicked.
     */
    private RegistrationValue registrationData;

    /**
     * Static method to return fragment instance to caller.
     *
     * @param args input argument.
     *
     * @return fragment instance.
     */
    public static RegisterEdentifierFragment newInstance(final Bundle args)
    {
        RegisterEdentifierFragment fragment = new RegisterEdentifierFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Start animation and sets up click listener.
     *
     * @param v               view object post instantiation.
     * @param savedInstanceState saved instance state if any.
     */
    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState)
    {
        super.onViewCreated(v, savedInstanceState);
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
        headerBar.setPrimaryActionButtonListener(this);
        // "1" and "7" fill the step format resource of the super title, where the daily limit step
        // passes "6" and "7".
        headerBar.setSuperTitle(getString(R.string.register_title_step_format_android, "1", "7"));

        startBounceAnimations();
    }

    private void startBounceAnimations()
    {
        //setup propertyAnimator
        final ObjectAnimator[] animators = new ObjectAnimator[1];
        cardImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removing the listener first makes the callback run only once rather than before
                // every draw.
                cardImage.getViewTreeObserver().removeOnPreDrawListener(this);
                // The card's measured height is known only after layout, so the animator is built
                // in the pre-draw callback. The card slides from one height above its place to two
                // thirds of a height below it, using integer arithmetic: a 100 px card moves from
                // -100 to 66.
                animators[0] = ObjectAnimator.ofFloat(cardImage, "translationY", -cardImage.getMeasuredHeight(), cardImage.getMeasuredHeight() * 2 / 3);
                animators[0].setDuration(200);
                animators[0].setStartDelay(600);
                animators[0].setInterpolator(new LinearInterpolator());
                animators[0].start();
                // Returning false cancels the current draw pass, so the card is not drawn at its
                // resting place before the animator moves it.
                return false;
            }
        });

        // The three lines start invisible and later fade to 0.2 alpha after a 900 ms delay.
        firstLine.setAlpha(0f);
        secondLine.setAlpha(0f);
        thirdLine.setAlpha(0f);

        final Animation bounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.edentifier_bounce);
        bounceAnimation.setInterpolator(new DampedCosineInterpolator(0.15, 10.0));
        backImage.setVisibility(View.VISIBLE);
        frontImage.setVisibility(View.VISIBLE);
        cardImage.setVisibility(View.VISIBLE);
        backImage.animate().setStartDelay(200).alpha(1);
        backImage.animate().setStartDelay(400).translationY(-7);

        frontImage.animate().setStartDelay(200).alpha(1);
        frontImage.animate().setStartDelay(400).translationY(-7);

        cardImage.animate().setStartDelay(600).alpha(1);
        //fill the three progress lines
        ObjectAnimator firstLineFill = ObjectAnimator.ofInt(firstLine, "progress", 0, 100);
        firstLine.animate().setStartDelay(900).alpha(0.2f);
        firstLineFill.setDuration(300);
        firstLineFill.setStartDelay(1000);
        firstLineFill.setInterpolator(new LinearInterpolator());
        firstLineFill.start();
        ObjectAnimator secondLineFill = ObjectAnimator.ofInt(secondLine, "progress", 0, 100);
        secondLine.animate().setStartDelay(900).alpha(0.2f);
        secondLineFill.setDuration(300);
        secondLineFill.setStartDelay(1000);
        secondLineFill.setInterpolator(new LinearInterpolator());
        secondLineFill.start();
        ObjectAnimator thirdLineFill = ObjectAnimator.ofInt(thirdLine, "progress", 0, 100);
        thirdLine.animate().setStartDelay(900).alpha(0.2f);
        thirdLineFill.setDuration(300);
        thirdLineFill.setStartDelay(1000);
        thirdLineFill.setInterpolator(new LinearInterpolator());
        thirdLineFill.start();
        edentifierImage.startAnimation(bounceAnimation);
    }

    /**
     * Static method to return the bundle setup for this fragment.
     *
     * @param existing a bundle to fill.
     * @param data     input argument.
     *
     * @return bundle object.
     */
    public static Bundle withRegistrationData(final Bundle existing, final RegistrationValue data)
    {
        // A given bundle is filled in place and returned, so its other arguments are kept. A null
        // bundle is replaced by a new one.
        final Bundle bundle = existing != null ? existing : new Bundle();
        bundle.putParcelable("registration_data", data);

        return bundle;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Expects the key written by withRegistrationData, not the "extra_registration_data" key
        // used by the daily limit step.
        registrationData = getArguments().getParcelable("registration_data");
    }

    @Override
    public void onClick(final View view)
    {
        // Each handled case returns at once, and clicks on any other view id are ignored.
        switch (view.getId())
        {
            case R.id.register_user_edentifier_button_next:
                onNextClicked();
                return;

            case R.id.header_bar_detailed_primary_button:
                openFinishFlow();
                return;
        }
    }

    /**
     * Unlike the daily limit step, this quit path starts the finish intent straight away, without
     * a confirmation dialog.
     */
    private void openFinishFlow()
    {
        startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
    }

    /**
     * Call from button 'Next'.
     */
    private void onNextClicked()
    {
        // The result replaces the field, so the intent built in openFirstTimeRegistration carries
        // the EDENTIFIER2 device type.
        registrationData = registrationData.withDeviceType(DeviceType.EDENTIFIER2);

        trackEvent(new SelectEdentifierNextAction());
        openFirstTimeRegistration();
    }

    public void openFirstTimeRegistration()
    {
        // Uses whatever value the field holds. When this is called directly rather than through
        // onNextClicked, the device type is not set.
        startActivity(RegisterEdentifierFirstTimeActivity.getStartIntent(getActivity(), registrationData));
    }

    @Override
    protected void onResumed()
    {
        // Tracks the view event on every resume.
        trackEvent(new SelectEdentifierView());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.register_user_edentifier2_fragment;
    }

    @Override
    public void onLanguageChanged(final Language language)
    {
    }
}
