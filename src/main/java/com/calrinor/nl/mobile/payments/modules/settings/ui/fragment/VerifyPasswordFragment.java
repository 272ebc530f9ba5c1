/*
 * Asks the user to re-enter their passcode on a software keyboard before allowing a password
 * change. onViewCreated connects the keyboard to passcodeInput, which hands the typed passcode to
 * onPasscodeEntered. submitPasscode locks the input and sends the passcode to
 * CardService.verifyPassword. On success it opens the change-password screen with the same buffer;
 * on error it unlocks the input and shows the error. The submitting flag and the request buffer
 * are shared across these steps, and the header's language switch changes the prompt's language.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsChangePasswordActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeInput;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.HashSet;
import java.util.Set;

import util.callback7.TaskCallback;
import util.network.CardService;
import util.handler.FragmentTaskHandler;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.password.SecureCharBuffer;

/**
 * Verifies the passcode typed on the software keyboard with verifyPassword. On success it
 * opens the change-password screen with that passcode.
 */
public class VerifyPasswordFragment extends ContentStateFragment implements PasscodeInput.PasscodeInputListener, DualLanguageSwitch.LanguageListener
{
    @ViewId(R.id.registration_softtoken_text)
    protected TextView softTokenText;

    /** Software keyboard for entering the passcode */
    @ViewId(R.id.core_software_keyboard)
    private KeyboardView keyboard;

    /** Passcode input */
    @ViewId(R.id.passcode)
    private PasscodeInput passcodeInput;

	@ViewId(R.id.manage_root_content)
	private View rootContent;

	@ViewId(R.id.header_bar_detailed_title)
	private View headerTitle;

	@ViewId(R.id.header_bar_detailed_super_title)
	private View headerSuperTitle;

	@ViewId(R.id.header_bar_detailed_right_container)
	private View headerRightContainer;

	@ViewId(R.id.manage_header)
	private HeaderBarDetailed headerBar;

    /** If the passcode is being verified */
    private boolean submitting;

    /** passcode to verify */
    private SecureCharBuffer request;

    public VerifyPasswordFragment()
    {
    }

    /**
     * Creates the fragment and stores the caller's arguments so they survive recreation.
     */
    public static VerifyPasswordFragment newInstance(Bundle arguments)
    {
        final VerifyPasswordFragment fragment = new VerifyPasswordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Starts false for a new instance; submitPasscode sets it true only while verifyPassword
        // is in flight.
        submitting = false;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_verify_password_fragment;
    }

    @Override
    public void onCancelRequested()
    {
        // nothing to do
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Keys pressed on the software keyboard go to passcodeInput, which reports a complete
        // passcode back to this fragment.
        keyboard.setOnKeyDownListener(passcodeInput);
        passcodeInput.setKeyboard(keyboard);
        passcodeInput.setPasscodeInputListener(this);
        // A view recreated while verification is running keeps the input as it is; otherwise the
        // input is cleared with feedback.
        if (!submitting)
        {
            passcodeInput.resetWithFeedback();
        }

		setupHeader();

		// Turns on the header's language switch and labels the prompt in the switch's current
		// language, so the text follows the switch and not only the app locale.
		headerBar.configureLanguageSwitch(true, this);
		setLabelText(headerBar.getCurrentLanguage());

		// Fade-in the views when screen opens.
		if (!isRecreated())
		{
			fadeInViews(view);
		}
    }

	@Override
	public void onLanguageChanged(Language language)
	{
		setLabelText(language);
	}

	/**
	 * Asks LocaleUtils for a single string, the enter-code prompt, in the given language, and
	 * shows the result in softTokenText.
	 */
	private void setLabelText(Language language)
	{
		Set<Integer> localizedStringsRequest = new HashSet<>();
		localizedStringsRequest.add(R.string.profile_content_enterCode);
		SparseArray<String> translatedStrings = LocaleUtils.getLocalizedStrings(getActivity(), language, localizedStringsRequest, null);

		softTokenText.setText(translatedStrings.get(R.string.profile_content_enterCode));
	}


	@Override
    public void onResume()
    {
        super.onResume();

        // Calls onTimeout on every resume, as both submit callbacks also do once a verification
        // ends.
        passcodeInput.onTimeout();
    }

	private void fadeInViews(View rootView)
	{
		ViewTreeObserver vto = rootView.getViewTreeObserver();

		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				rootView.getViewTreeObserver().removeOnPreDrawListener(this);

				ObjectAnimator headerTitleView = ObjectAnimator.ofFloat(headerTitle, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator headerSuperTitleView = ObjectAnimator.ofFloat(headerSuperTitle, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator headerRightContainerView = ObjectAnimator.ofFloat(headerRightContainer, View.ALPHA, 0.0f, 1.0f);
				ObjectAnimator mainContentView = ObjectAnimator.ofFloat(rootContent, View.ALPHA, 0.0f, 1.0f);

				AnimatorSet animSetContent = new AnimatorSet();
				animSetContent.playTogether(headerTitleView, headerSuperTitleView, headerRightContainerView, mainContentView);
				animSetContent.setDuration(300);
				animSetContent.start();

				return true;
			}
		});
	}


    protected void submitPasscode()
    {
        // Don't receive any clicks / keyboard interactions
        passcodeInput.failAndLock();

        // submitting is raised before the call, so a view recreated in the meantime skips the
        // reset in onViewCreated; FragmentTaskHandler delivers the outcome to the callback below
        // along with this fragment.
        submitting = true;
		CardService client = KoinJavaComponent.get(CardService.class);

        client.verifyPassword(request, new FragmentTaskHandler(this, new TaskCallback<Void>()
        {
            @Override
            public void onResult(Void result)
            {
                // Don't receive any clicks / keyboard interactions
                passcodeInput.disable();

                submitting = false;
                // openChangePasswordScreen reads request before the clear() below; moving clear()
                // above it would hand the change-password screen the buffer after clearing.
                openChangePasswordScreen();

                request.clear();

                passcodeInput.onTimeout();
            }

            @Override
            public void onError(ServerDataException error)
            {
                // On failure, the input is unlocked and reset, the buffer is cleared and the
                // server error is shown as GenericErrorData.
                passcodeInput.enable();
                submitting = false;

                // Passcode error
                passcodeInput.onTimeout();

                request.clear();

                showError(new GenericErrorData(getActivity(), error));
            }
        }));
    }

    private void openChangePasswordScreen()
    {
        // Passes null as the second argument and the verified passcode buffer as the third.
        Intent intent = SettingsChangePasswordActivity.getStartIntent(getActivity(), null, request);
        startActivity(intent);
    }

    @Override
    public void onPasscodeEntered(SecureCharBuffer passcode)
    {
        // Keeps the buffer in request, so whichever submitPasscode callback runs can clear it once
        // verification ends.
        this.request = passcode;

        submitPasscode();
    }

	@Override
	protected void onResumed()
	{
		trackState(AnalyticsStateCase.SETTINGS_CHANGE_PINCODE_OVERVIEW);
	}

	private void setupHeader()
	{
		headerBar.setSuperTitle(getString(R.string.profileDetails_title));
		headerBar.setTitle(getString(R.string.profileDetail_identificationcode_title));
	}
}
