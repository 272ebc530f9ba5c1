package com.calrinor.nl.mobile.payments.shared.ui.component.passcode;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;

import com.calrinor.nl.mobile.payments.R;
import util.password.SecureCharBuffer;

/**
 * <p>Implementation of the {@link PasscodeSupportInput.PasscodeValidator} interface needed to check whether a
 * user-chosen passcode is valid. The passcode must meet the following requirements:</p>
 * <ul>
 * <li>no digit may appear four or more times</li>
 * <li>the digits may not all increase by one at a time (9 followed by 0 counts as an increase)</li>
 * <li>the digits may not all decrease by one at a time (0 followed by 9 counts as a decrease)</li>
 * </ul>
 */
public abstract class AbstractPasscodeValidator implements PasscodeSupportInput.PasscodeValidator {

	/**
	 * Verifies the given passcode.
	 * 
	 * @param passcode
	 *            the passcode
	 * @return true if it is allowed
	 */
	@Override
	public boolean isValid(final SecureCharBuffer passcode) throws NumberFormatException {
		char[] passCodeArray = null;
		try {
			// This copy is wiped in the finally block, also when a check throws.
			passCodeArray = passcode.toCharArray();
			// The non-short-circuit & runs all three checks every time. The passcode is valid only
			// if all three pass.
			return checkRepeats(passCodeArray) & checkAscendingRuns(passCodeArray) & checkDescendingRuns(passCodeArray);
		}
		finally {
			// Wipe the digits from memory
			SecureCharBuffer.wipe(passCodeArray);
		}
	}

	/**
	 * <p>Checks whether no digit of the passcode appears four or more times. If one does, this is interpreted as an
	 * invalid passcode<p>
	 * 
	 * @param passCodeArray
	 *            the passcode digits
	 * @return true if no digit appears more than three times
	 * @throws NumberFormatException
	 *             if a character is not a decimal digit.
	 */
	private static boolean checkRepeats(final char[] passCodeArray) throws NumberFormatException {
		final int numDigits = passCodeArray.length;
	
		// Counts include the digit itself, so "1112" passes with three 1s and "1111" fails. An
		// empty passcode passes.
		for (int pos1 = 0; pos1 < numDigits; pos1++) {
			final int digit1 = digitAt(passCodeArray, pos1);
	
			int repeats = 0;
			for (int pos2 = 0; pos2 < numDigits; pos2++) {
				int digit2 = digitAt(passCodeArray, pos2);
	
				if (digit1 == digit2) {
					repeats++;
				}
			}
	
			if (repeats >= 4) {
				return false;
			}
		}
	
		return true;
	}

	/**
	 * <p>Checks whether the digits of the passcode do not all increase by one at a time. If they do, this is
	 * interpreted as an invalid passcode</p>
	 * 
	 * @param passCodeArray
	 *            the passcode digits
	 * @return true if at least one digit is not one more than the digit before it
	 */
	private static boolean checkAscendingRuns(final char[] passCodeArray) {
		final int numDigits = passCodeArray.length;
	
		int lastDigit = 0;
		for (int pos = 0; pos < numDigits; pos++) {
			final int digit = digitAt(passCodeArray, pos);
	
			// Returns at the first digit that is not the previous one plus one, with 9 then 0
			// counted as plus one. "7890" is rejected; "1235" is accepted at the 5. A passcode of
			// zero or one digit is rejected.
			if ((pos != 0) && ((lastDigit != 9) || (digit != 0)) && (++lastDigit != digit)) {
				return true;
			}
	
			lastDigit = digit;
		}
	
		return false;
	}

	/**
	 * <p>Checks whether the digits of the passcode do not all decrease by one at a time. If they do, this is
	 * interpreted as an invalid passcode</p>
	 * 
	 * @param passCodeArray
	 *            the passcode digits
	 * @return true if at least one digit is not one less than the digit before it
	 */
	private static boolean checkDescendingRuns(final char[] passCodeArray) {
		final int numDigits = passCodeArray.length;
	
		int lastDigit = 0;
		for (int pos = 0; pos < numDigits; pos++) {
			final int digit = digitAt(passCodeArray, pos);
	
			// Mirror of the ascending check, with 0 then 9 counted as minus one, so "2109" is
			// rejected.
			if ((pos != 0) && ((lastDigit != 0) || (digit != 9)) && (--lastDigit != digit)) {
				return true;
			}
	
			lastDigit = digit;
		}
	
		return false;
	}

	/**
	 * Retrieves a digit from a password character array.
	 * 
	 * @param passCodeArray
	 *            the passcode digits
	 * @param position
	 *            a digit position
	 * @return the digit at the given position
	 * @throws NumberFormatException
	 *             if the character is not a decimal digit.
	 */
	private static int digitAt(final char[] passCodeArray, final int position) throws NumberFormatException {
		final char digit = passCodeArray[position];
		final int digitValue = Character.getNumericValue(digit);
	
		// getNumericValue is negative for characters with no non-negative integer value; those
		// throw here.
		if (digitValue < 0) {
			throw new NumberFormatException("Expected a digit but got a character: " + digit);
		}
	
		return digitValue;
	}

	/**
	 * Creates and shows an error dialog.
	 *
	 * @param fragment
	 *            the host that shows the dialog.
	 * @param requestCode
	 *            a request code so the callback knows what request it is getting.
	 * @param callbackTarget
	 *            the dialogs callback, which must implement {@link ButtonDialogFragment.DialogCallback}.
	 */
	public <T extends Fragment & ButtonDialogFragment.DialogCallback> void showErrorDialog (final Fragment fragment, final int requestCode, final T callbackTarget) {

		new MessageBoxBuilder()
				.setMessage(R.string.passcode_error_message)
				.setTitle(R.string.passcode_error_title)
				.setButtons(DialogButtonType.OK)
				.show(fragment, requestCode, callbackTarget);

	}

}
