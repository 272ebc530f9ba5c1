/*
 * Collects a passcode during registration and forwards it to the daily-limit step. When
 * PasscodeSetupFragment reports the passcode as confirmed, the registration value is replaced by
 * one carrying the pending passcode, and that value is sent to RegisterSetDailyLimitActivity. The
 * header shows step 5 of 7, and its primary button asks before quitting. Both instruction texts
 * are read in the header's current language.
 */
package util.dailylimit;

import android.os.Bundle;
import android.view.View;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterSetDailyLimitActivity;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.PasscodeSetupFragment;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import java.util.HashSet;
import java.util.Set;

import util.inject.ViewId;
import util.parcel.ContextUtils;

/**
 * Fragment to set the password in the registration flow
 */
public class RegisterCreatePasswordFragment extends PasscodeSetupFragment
        implements View.OnClickListener, ButtonDialogFragment.DialogCallback {

    @ViewId(R.id.registration_header)
    private HeaderBarDetailed headerBar;

    /**
     * This is read from the arguments in onViewCreated and replaced in onPasscodeConfirmed by a
     * value that also holds the passcode.
     */
    private RegistrationValue registrationData;

    public static Bundle createArguments(RegistrationValue value) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_REGISTRATION_DATA", value);
        return arguments;
    }

    public static RegisterCreatePasswordFragment newInstance(Bundle arguments) {
        RegisterCreatePasswordFragment fragment = new RegisterCreatePasswordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registrationData = getArguments().getParcelable("ARG_REGISTRATION_DATA");
        // When no value is stored, the hosting activity is finished.
        if (registrationData == null) {
            getActivity().finish();
        }
        headerBar.setPrimaryActionButtonListener(this);
        headerBar.setSuperTitle(getString(R.string.register_title_step_format_android, "5", "7"));
        headerBar.setTitle(getString(R.string.register_label_security));
        passcodeInput.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_create_password_fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_bar_detailed_primary_button) {
            ContextUtils.hideKeyboard(view);
            // The quit dialog uses request code 0 and reports back to this fragment through its
            // DialogCallback.
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setMessage(getString(R.string.register_dialog_verifyRegisterQuitText))
                    .setCancelable(true)
                    .setTitle(getString(R.string.register_dialog_verifyQuitTitle))
                    .show(this, 0, this);
        }
    }

    @Override
    protected void onPasscodeConfirmed() {
        // withPassCode returns the updated value, so it must be assigned back. updateSubtitle
        // reads this field to build the next step's arguments.
        registrationData = registrationData.withPassCode(pendingPasscode);
        updateSubtitle();
    }

    @Override
    protected String onFiltersSet() {
        Set<Integer> idsList = new HashSet<>();
        idsList.add(R.string.register_content_security1);
        // Only one id is requested, so the returned map is read with that same id.
        return LocaleUtils.getLocalizedStrings(getActivity(), headerBar.getCurrentLanguage(), idsList, null).get(R.string.register_content_security1);
    }

    @Override
    protected String getConfirmText() {
        // The create-password page event is tracked each time the confirm text is requested.
        trackEvent(new AnalyticsEvents.Registration.Pages.CreatePasswordPageEvent());
        Set<Integer> idsList = new HashSet<>();
        idsList.add(R.string.register_content_security2);
        return LocaleUtils.getLocalizedStrings(getActivity(), headerBar.getCurrentLanguage(), idsList, null).get(R.string.register_content_security2);
    }

    public void updateSubtitle() {
        // onMessageHidden runs first. The daily-limit arguments are then built from
        // registrationData, which now holds the passcode.
        onMessageHidden();
        Bundle arguments = RegisterDailyLimitFragment.createArguments(registrationData);
        startActivity(RegisterSetDailyLimitActivity.getStartIntent(getActivity(), arguments));
    }

    @Override
    protected void onResumed() {
        trackEvent(new AnalyticsEvents.Registration.Pages.CreatePasswordNextEvent());
    }
}
