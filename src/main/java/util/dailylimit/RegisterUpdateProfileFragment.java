/*
 * Shows the profile overview at the end of registration, reusing AbstractUpdateProfileFragment for
 * loading and saving. The done button tracks the ready event and then asks the base class to save.
 * Once the profile is saved, or when the base class closes the screen, the dashboard activity is
 * started with no after-login action. Analytics state and view events are recorded on each resume.
 */
package util.dailylimit;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationFlowEvents.RegistrationFlowActions.YourProfileReadyAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.RegistrationFlowEvents.RegistrationFlowViews.YourProfileView;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractUpdateProfileFragment;
import util.inject.ViewId;

/**
 * RegisterUpdateProfileFragment.
 *
 * Profile overview step of the registration; leaving it opens the dashboard.
 */
public class RegisterUpdateProfileFragment extends AbstractUpdateProfileFragment
{
    @ViewId(value = R.id.registration_header)
    protected HeaderBarDetailed headerBar;

    @ViewId(value = R.id.register_update_profile_button_done)
    protected View doneButton;

    /**
     * Operates fragment instantiation, injecting corresponding bundle for easy recreation.
     *
     * @param args bundle to inject.
     *
     * @return desired fragment with injected bundle properly.
     */
    public static RegisterUpdateProfileFragment newInstance(final Bundle args)
    {
        RegisterUpdateProfileFragment fragment = new RegisterUpdateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle ensureBundle(final Bundle bundle, final boolean dbs, final boolean skipGoals)
    {
        // Only guarantees a non-null bundle. A given bundle is returned as it is, and null yields
        // a new empty one.
        return (bundle == null) ? new Bundle() : bundle;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        headerBar.setPrimaryActionButtonListener(this);
        com.appdynamics.eumagent.runtime.c_2.a(doneButton, this);
    }

    @Override
    public void onClick(final View v)
    {
        // super.onClick runs for every click before the done button case below is checked.
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.register_update_profile_button_done:
                // The ready event is tracked before the save is requested, so it is recorded
                // whether or not saving succeeds.
                onMessageHidden();
                onSaveRequested();
                return;
        }
    }

    @Override
    protected void onProfileSaved()
    {
        // A saved profile and closeScreen both lead to the dashboard.
        setResultOk();
    }

    @Override
    protected void closeScreen()
    {
        setResultOk();
    }

    /**
     * No activity result is set here. The method starts the dashboard with a null second argument
     * and only AfterLoginAction.NONE.
     */
    private void setResultOk()
    {
        startActivity(DashboardMainActivity.getStartIntent(
                getActivity(), null, java.util.EnumSet.of(AfterLoginAction.NONE)
        ));
    }

    @Override
    protected void onResumed()
    {
        // Runs on every resume, recording the view event before the profile overview state.
        trackEvent(new YourProfileView());
        trackState(AnalyticsStateCase.REGISTRATION_SET_PROFILE_OVERVIEW);
    }

    private void onMessageHidden()
    {
        trackEvent(new YourProfileReadyAction());
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.register_update_profile_fragment;
    }
}
