/*
 * Shows a start screen with two choices: start the registration flow, or add a profile built from
 * the registration data passed in the arguments. Adding a profile first checks the account store.
 * If no more accounts can be added, an OK dialog is shown. If exactly one existing profile has a
 * signature, a YES/NO warning is shown. Otherwise the profile is created at once. Dialog answers
 * come back through onButtonClicked, matched by request code. Creating a profile stores it and
 * restarts SaldoLauncherActivity in a cleared task.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterFlowActivity;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterUserEdentifier2Activity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Registration.Actions.AddUserAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Registration.Actions.RegisterAction;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Registration.States.RegistrationScreenView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import util.manager.AccountStore;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;

import java.util.List;

/**
 * This class is used to display the register page.
 */
public class AddUserFragment extends BaseFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback
{
    /**
     * Request code for the limit dialog; onButtonClicked has no case for it, so its OK button only
     * closes the dialog.
     */
    private static final int MAXIMUM_NUMBER_OF_USERS_DIALOG_REQUEST_CODE = 101;

    /**
     * Request code for the signature warning; only a YES answer on this dialog goes on to
     * registerNewProfile.
     */
    private static final int CREATE_NEW_PROFILE_DIALOG_REQUEST_CODE = 102;


    @ViewId(value = R.id.register_user_button)
    private TextView registerUserButton;

    @ViewId(value = R.id.add_user_button)
    private TextView addUserButton;

    /**
     * creates instance of the class
     * @param data passed data
     * @return AddUserFragment instance
     */
    public static AddUserFragment newInstance(RegistrationValue data)
    {
        AddUserFragment fragment = new AddUserFragment();
        Bundle args = new Bundle();

        // The same key is read back by registerNewProfile and createRegisterIntent, so the
        // fragment must be built through this method for either button to work.
        args.putParcelable("registration_data", data);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        com.appdynamics.eumagent.runtime.c_2.a(this.registerUserButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(this.addUserButton, this);
    }

    /**
     * called when the fragment is clicked
     *
     * @param v view
     */
    @Override
    public void onClick(View v)
    {
        // Both buttons share this listener and are told apart by view id; each one logs its click
        // event before acting.
        switch (v.getId())
        {
            case R.id.register_user_button:
                trackEvent(new RegisterAction());
                startRegisterFlow();
                break;
            case R.id.add_user_button:
                trackEvent(new AddUserAction());
                checkUserLimit();
                break;
            default:
                break;
        }
    }

    private void checkUserLimit()
    {
        // The store is fetched from Koin on each check, so the list and the limit reflect the
        // accounts at the moment of the click.
        AccountStore accountStore = KoinJavaComponent.get(AccountStore.class);
        List<UserProfile> userProfiles = accountStore.getAccountList();
        boolean canCreateNewUserProfiles = accountStore.canAddAccount();

        // The limit check comes first, so a full store shows the limit dialog even when the
        // signature warning would also apply.
        if (!canCreateNewUserProfiles)
        {
            MessageBoxBuilder messageBoxBuilder = new MessageBoxBuilder().setTitle(R.string.core_dialog_titleMaximumAmountOfUsers).setMessage(R.string.core_dialog_textMaximumAmountOfUsers);

            messageBoxBuilder.setCancelable(true).setButtons(DialogButtonType.OK).show(this, MAXIMUM_NUMBER_OF_USERS_DIALOG_REQUEST_CODE, this);
        }
        else if (userProfiles != null && userProfiles.size() == 1 && userProfiles.get(0).hasSignature())
        {
            // Reached only when the list holds exactly one profile and that profile has a
            // signature: one signed profile gives this YES/NO dialog, two profiles or a null list
            // fall through to registerNewProfile.
            MessageBoxBuilder messageBoxBuilder = new MessageBoxBuilder().setTitle(R.string.core_dialog_titleWarning).setMessage(R.string.fingerprint_dialog_confirmMultipleProfiles);

            messageBoxBuilder.setCancelable(true).setButtons(DialogButtonType.YES_NO).show(this, CREATE_NEW_PROFILE_DIALOG_REQUEST_CODE, this);
        }
        else
        {
            registerNewProfile();
        }
    }

    /**
     * Reached directly from checkUserLimit or after YES on the warning dialog, so the login action
     * is tracked only when a profile is really created.
     */
    private void registerNewProfile()
    {
        trackLoginAction();

        UserProfile user = new UserProfile();
        // Requires arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        RegistrationValue registerData = getArguments().getParcelable("registration_data");
        // Only the account number and card number are copied into the new profile, as its
        // baseNumber and sequenceNumber.
        user.baseNumber = registerData.getAccountNumber();
        user.sequenceNumber = registerData.getCardNumber();
        KoinJavaComponent.get(AccountStore.class).updateAccount(user, false);

        // The launcher starts with its task cleared, so this screen is not left on the back stack
        // after the profile is added.
        startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), null));
    }

    /**
     * starts register Flow
     */
    private void startRegisterFlow()
    {
        trackRegisterAction();

        Intent startIntent = createRegisterIntent();

        // The intent for RegisterUserEdentifier2Activity is built first and handed to
        // RegisterFlowActivity, which receives it wrapped in its own start intent.
        startActivity(RegisterFlowActivity.getStartIntent(getActivity(), startIntent));
    }

    private Intent createRegisterIntent()
    {
        return RegisterUserEdentifier2Activity.getStartIntent(getActivity(), getArguments().getParcelable("registration_data"));
    }

    @Override
    public boolean isActive()
    {
        // Every call launches SaldoLauncherActivity as the root of a new, cleared task and then
        // reports the fragment as inactive.
        Intent launchIntent = new Intent(requireActivity(), SaldoLauncherActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchIntent);

        return false;
    }

    /**
     * Dismissing either dialog without a button does nothing, so no profile is created.
     */
    @Override
    public void onCancelled(int requestCode)
    {
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data)
    {
        // Only the create-profile request code is handled; NO on that dialog and OK on the limit
        // dialog fall through and do nothing.
        switch (requestCode)
        {
            case CREATE_NEW_PROFILE_DIALOG_REQUEST_CODE:
                if (button == DialogButton.YES)
                {
                    registerNewProfile();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResumed()
    {
        // The registration screen view is reported on each resume, not only the first time.
        reportEvent(new RegistrationScreenView());
    }

    private void trackRegisterAction()
    {
        trackAction(AnalyticsActionCase.REGISTRATION_REGISTER_BUTTON_ACTION);
    }

    private void trackLoginAction()
    {
        trackAction(AnalyticsActionCase.REGISTRATION_LOGIN_BUTTON_ACTION);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.start_add_user_fragment;
    }
}
