/*
 * Lets the user enter a new card sequence number, then either returns the matching profile to the
 * calling activity or, when the number differs, offers to restart registration. onViewCreated
 * shows the selected account's number and wires the done button. submitCardNumber checks the
 * entry, and showRegisterAgainDialog chooses between returning a result and asking to register
 * again. onButtonClicked routes dialog answers by request code: 203 for save or exit, 204 for
 * warnings and 205 for registering again. The selected account is read into profile and shared by
 * the comparison, result and back-press paths.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import util.manager.AccountStore;
import util.network.CardService;
import util.device5.DigitFormatter;
import util.device5.StringChecks;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;

public class ChangeCardNumberFragment extends BaseFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback
{
	/**
	 * Bundle key for the UserProfile returned in the result intent; getNewProfile reads it back on
	 * the receiving side.
	 */
	private static final String ARG_NEW_PROFILE_KEY = "ARG_NEW_PROFILE_KEY";

	/** Shows the old (current) card number */
	@ViewId(R.id.manage_current_card_number)
	private TextView currentCardNumber;

	/** Gathers the user's new card number */
	@ViewId(R.id.manage_new_card_number)
	private EditText newCardNumber;

	/** Submit button */
	@ViewId(R.id.manage_change_card_number_button_done)
	private View doneButton;

	@ViewId(R.id.manage_root_content)
	private View rootContent;

	@ViewId(R.id.header_bar_detailed_title)
	private View headerTitle;

	@ViewId(R.id.header_bar_detailed_super_title)
	private View headerSuperTitle;

	@ViewId(R.id.header_bar_detailed_right_container)
	private View headerRightContainer;

	/** Header bar */
	@ViewId(R.id.manage_header)
	protected HeaderBarDetailed headerBar;

	/**
	 * Account selected in AccountStore when the view is created; isCardNumberChanged and isActive
	 * compare the entry against its sequenceNumber.
	 */
	private UserProfile profile;

    public ChangeCardNumberFragment()
    {
    }

    /**
     * Creates the fragment and stores the caller's arguments so they survive recreation.
     */
    public static androidx.fragment.app.Fragment newInstance(Bundle arguments)
    {
        final ChangeCardNumberFragment fragment = new ChangeCardNumberFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Get the newly selected card from the arguments
     *
     * @param arguments arguments with the key for the new selected card
     * @return the new selected card, null if the key is not present
     */
    public static UserProfile getNewProfile(final Bundle arguments)
    {
        return arguments.getParcelable(ARG_NEW_PROFILE_KEY);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.settings_change_card_number_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Read from AccountStore each time the view is created; the current number is shown as
        // profile.sequenceNumber formatted by padToNineDigits.
        profile = KoinJavaComponent.get(AccountStore.class).getSelectedAccount();

        final int sequenceNumber = profile.sequenceNumber;
        currentCardNumber.setText(DigitFormatter.padToNineDigits(sequenceNumber));

		setupHeader();

        doneButton.setOnClickListener(this);

		// focus the new card number field
		newCardNumber.requestFocus();

		// Fade-in the views when screen opens.
		if (!isRecreated())
		{
			fadeInViews(view);
		}
    }

	private void fadeInViews(View rootView)
	{
		// Waits for the first pre-draw pass, when the views are laid out, and removes the listener
		// so the fade runs once. The header parts and the content then go from alpha 0 to 1
		// together over 300 ms, and returning true lets that frame draw.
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

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.manage_change_card_number_button_done:
                submitCardNumber();
                break;

            default:
                break;
        }
    }

    /**
     * Validate the card number, if the card number is valid continue with the register again check
     */
    private void submitCardNumber()
    {
        // Two checks run in order: an empty entry gets the no-card-number warning, and an entry
        // that hasThreeOrFourChars rejects gets the not-enough-digits warning; only an entry that
        // passes both reaches showRegisterAgainDialog.
        final String cardNumber = newCardNumber.getText().toString();

        if (!StringChecks.isNotEmpty(cardNumber))
        {
            showErrorDialog(R.string.core_dialog_textErrorNoCardNumber);
            return;
        }

        if (!StringChecks.hasThreeOrFourChars(cardNumber))
        {
            showErrorDialog(R.string.core_dialog_textErrorNotEnoughDigitsCardNumber);
            return;
        }

        showRegisterAgainDialog();
    }

    private void showErrorDialog(final int message)
    {
        // Warning dialogs use request code 204, which onButtonClicked handles in its default
        // branch, so OK only closes the dialog.
        new MessageBoxBuilder().setTitle(R.string.core_dialog_titleWarning).setMessage(message).
                setCancelable(true).setButtons(DialogButtonType.OK).
                show(this, 204, this);
    }

    private void showRegisterAgainDialog()
    {
        // An unchanged number returns the profile at once; a changed one asks, with a YES_NO
        // dialog under request code 205, whether to register again.
        final String cardNumber = newCardNumber.getText().toString();
        if (!isCardNumberChanged(cardNumber))
        {
            returnSelectedProfile(cardNumber);
        } else
        {
            new MessageBoxBuilder().setTitle(R.string.core_dialog_titleWarning).
                    setMessage(R.string.profile_dialog_textRegisterAgain).setCancelable(true).
                    setButtons(DialogButtonType.YES_NO).show(this, 205, this);
        }
    }

    private boolean isCardNumberChanged(String cardNumber)
    {
        // Both numbers pass through extractMiddleDigits, the current one after padToNineDigits; a
        // null from either side counts as changed, so the number is unchanged only when both
        // results are non-null and equal.
        final String oldVal = DigitFormatter.extractMiddleDigits(DigitFormatter.padToNineDigits(profile.sequenceNumber));
        final String newVal = DigitFormatter.extractMiddleDigits(cardNumber);

        return (oldVal == null || newVal == null || !oldVal.equals(newVal));
    }

    /**
     * Looks up the card for the entered sequence number and returns it as the result of the activity
     */
    private void returnSelectedProfile(final String cardNumber)
    {
        // The entry is parsed as an int and looked up with getCard. The profile goes into the
        // result intent under ARG_NEW_PROFILE_KEY with RESULT_OK before the activity finishes. If
        // parsing throws NumberFormatException, no result is set and the screen stays open.
        CardService clientService = KoinJavaComponent.get(CardService.class);

        try
        {
            final int sequenceNumber = Integer.parseInt(cardNumber);
            UserProfile cardWithNewSequenceNumber = clientService.getCard(sequenceNumber);

            Bundle args = new Bundle();
            args.putParcelable(ARG_NEW_PROFILE_KEY, cardWithNewSequenceNumber);
            Intent i = new Intent();
            i.putExtras(args);
            getActivity().setResult(Activity.RESULT_OK, i);
            closeScreen();
        }
        catch(final NumberFormatException e)
        {
        }
    }

    private void closeScreen()
    {
        getActivity().finish();
    }

    @Override
    public boolean isActive()
    {
        // Handles leaving the screen and always returns true. It compares the parsed int directly
        // with sequenceNumber, not the middle digits that isCardNumberChanged uses. It closes at
        // once when the entry is not an int, when profile is null or when the values are equal;
        // otherwise a SAVE_EXIT dialog with code 203 asks first. Example: with sequenceNumber 12,
        // the entry "12" closes, "" throws and closes, and "34" shows the dialog.
        try
        {
            final int cardNumber = Integer.parseInt(newCardNumber.getText().toString());
            final UserProfile card = profile;
            if (card == null || card.sequenceNumber == cardNumber)
            {
                closeScreen();
            } else
            {
                new MessageBoxBuilder().setButtons(DialogButtonType.SAVE_EXIT).
                        setMessage(getString(R.string.profile_dialog_saveText)).
                        setCancelable(true).setTitle(getString(R.string.profile_dialog_saveTitle)).show(this, 203, this);
            }

        } catch (NumberFormatException e)
        {
            closeScreen();
        }

        return true;
    }

    @Override
    public void onCancelled(int requestCode)
    {
        // nothing to do
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data)
    {
        switch (requestCode)
        {
            // Save re-runs the same validation as the done button; exit closes the screen without
            // setting a result.
            case 203:
                if (button.equals(DialogButton.EXIT))
                {
                    closeScreen();
                }
                else if (button.equals(DialogButton.SAVE))
                {
                    submitCardNumber();
                }

                break;
            case 205:
                if (button.equals(DialogButton.YES))
                {
					// Yes restarts at the launcher with a cleared task, passing
					// LOGOUT_FORCED_NEEDS_REGISTRATION in the login screen's arguments.
					Bundle args = LoginFragment.createArguments(LogoutReason.LOGOUT_FORCED_NEEDS_REGISTRATION);
					startActivity(SaldoLauncherActivity.getStartIntentClearTask(getActivity(), args));
                }

                break;
            default:
                break;
        }
    }

	@Override
	protected void onResumed()
	{
		trackState(AnalyticsStateCase.SETTINGS_CHANGE_CARD_NUMBER_OVERVIEW);
	}

	private void setupHeader()
	{
		headerBar.setSuperTitle(getString(R.string.profileDetails_title));
		headerBar.setTitle(getString(R.string.profileDetail_cardNumber_title));
	}
}
