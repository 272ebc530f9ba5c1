package util.ui;

import android.widget.EditText;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.EdentifierCallType;

/**
 * configure accepts a device type, a text field, an error message, a call type, a user id and a
 * maximum length, and its body does nothing with them.
 */
public class FormFieldHelper {

	public static void configure(final DeviceType deviceType, final EditText editText,
			final String inputErrorMessage, final EdentifierCallType edentifierCallType, 
			final long userId, final int maxLength) {
	}

}
