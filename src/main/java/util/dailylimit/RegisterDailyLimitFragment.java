/*
 * Shows the registration step where the user picks a daily limit, reusing the base daily limit
 * screen and feeding it the registration value from the fragment arguments. Loading goes through
 * loadContent, which asks RegistrationService to fetch the session with a handler wrapping this
 * fragment, and the selectable ranges are built by PageBuilder. The header's primary button opens
 * a yes/no quit dialog with request code 0, which onButtonClicked answers. When onMessageHidden
 * runs, the chosen range and index are written into the registration value, and that value is
 * passed to the second-time identifier activity.
 */
package util.dailylimit;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterEdentifierSecondTimeActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.BaseDailyLimitFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationFlowEvents.RegistrationFlowActions.SetDailyLimitNextAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationFlowEvents.RegistrationFlowViews.SetDailyLimitView;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.IntegerListResult;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import util.handler.FragmentTaskHandler;
import org.koin.java.KoinJavaComponent;
import util.paging.PageBuilder;
import util.parcel.ContextUtils;
import util.registration.RegistrationService;

/**
 * Daily limit selection step of the registration flow.
 * <p/>
 * Pass the registration data in the fragment arguments using {@link #createArguments}
 */
public class RegisterDailyLimitFragment extends BaseDailyLimitFragment
{
    /**
     * Read from the arguments in onCreate and replaced in onMessageHidden with the chosen limit
     * data. onMessageHidden dereferences it, so it must be non-null by then.
     */
    private RegistrationValue registrationData;

    @Override
    protected boolean shouldAnimateIn()
    {
        return false;
    }

    /**
     * Static method to return the bundle setup for this fragment.
     *
     * @param input input argument.
     *
     * @return bundle object.
     */
    public static Bundle createArguments(final RegistrationValue input)
    {
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads. The identifier fragment stores its value
        // under "registration_data", so bundles from the two fragments cannot be swapped.
        bundle.putParcelable("extra_registration_data", input);
        return bundle;
    }

    /**
     * Static method to return fragment instance to caller.
     *
     * @param args input bundle argument.
     *
     * @return fragment instance.
     */
    public static RegisterDailyLimitFragment newInstance(final Bundle args)
    {
        RegisterDailyLimitFragment fragment = new RegisterDailyLimitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //check if the registration data argument was set
        registrationData = getArguments().getParcelable("extra_registration_data");

        // Without registration data the step cannot go on, so the hosting activity is finished.
        if (registrationData == null)
        {
            getActivity().finish();
        }

    }

    @Override
    protected boolean onFiltersSet()
    {
        return false;
    }

    @Override
    protected void fetchDailyLimit()
    {
        // Fetching the daily limit and loading content are the same operation here, so both a
        // refresh and the first load end in a session fetch.
        loadContent();
    }

    @Override
    protected IntegerListResult createRangeSelector(final AmountBundle bundle)
    {
        return PageBuilder.buildAllPages(bundle);
    }

    @Override
    protected void configureHeader()
    {
        headerBar.setPrimaryActionButtonListener(this);
        // The strings "6" and "7" fill the step format resource of the super title.
        headerBar.setSuperTitle(getString(R.string.register_title_step_format_android, "6", "7"));
        headerBar.setTitle(getString(R.string.register_label_setDailyLimit));

        nextButton.setText(R.string.core_button_next);
    }

    @Override
    protected void loadContent()
    {
        super.loadContent();

        // The handler wraps this fragment and is passed to the session fetch. The fetch starts
        // only after the base class has begun its own loading.
        FragmentTaskHandler fragmentTaskHandler = new FragmentTaskHandler<>(this, this);
        KoinJavaComponent.get(RegistrationService.class).fetchSession(fragmentTaskHandler);
    }

    @Override
    public void onClick(final View view)
    {
        super.onClick(view);

        switch (view.getId())
        {
            // Ask for confirmation before quitting the registration
            case R.id.header_bar_detailed_primary_button:
                ContextUtils.hideKeyboard(view);

                // Request code 0 is the value that onButtonClicked and onCancelled test for. The
                // fragment itself is passed twice to show.
                new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO)
                        .setMessage(getString(R.string.register_dialog_verifyRegisterQuitText))
                        .setCancelable(true).setTitle(getString(R.string.register_dialog_verifyQuitTitle))
                        .show(RegisterDailyLimitFragment.this, 0, RegisterDailyLimitFragment.this);

                break;
        }
    }

    @Override
    public void onCancelled(final int requestCode)
    {
        // Only non-zero request codes finish the activity, so cancelling the quit dialog (code 0)
        // leaves this step open. The isAdded check means getActivity() is only used while the
        // fragment is attached.
        if (requestCode != 0 && isAdded())
        {
            getActivity().finish();
        }
    }

    @Override
    public void onButtonClicked(final int requestCode, final DialogButton button, final Bundle extras)
    {
        // Only YES on the quit dialog leaves the flow, by starting the flow activity's finish
        // intent. NO does nothing.
        if (requestCode == 0 && button.equals(DialogButton.YES))
        {
            startActivity(RegisterFlowActivity.getFinishIntent(getActivity()));
        }
    }

    @Override
    protected void onMessageHidden()
    {
        trackEvent(new SetDailyLimitNextAction());
        // The range values are stored first and the picker index second. Both must be in the value
        // before the start intent below is built from it.
        registrationData = registrationData.withRangeDailyLimits(rangeSelector.getValues());
        registrationData = registrationData.withIndexChosenDailyLimit(dailyLimitPicker.getCurrentIndex());

        startActivity(RegisterEdentifierSecondTimeActivity.getStartIntent(getActivity(), registrationData));
    }

    @Override
    protected void onResumed()
    {
        // This runs on every resume, so returning to this step records the state and the view
        // event again.
        trackState(AnalyticsStateCase.REGISTRATION_SET_DAILY_LIMIT);
        trackEvent(new SetDailyLimitView());
    }
}
