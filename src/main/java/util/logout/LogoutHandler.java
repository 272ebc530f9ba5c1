/*
 * Defines logout, error-code handling and error-data creation for an activity; as a Parcelable, an
 * implementation can be put into intents or bundles.
 */
package util.logout;

import android.app.Activity;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.eldevex.framework.error.exception.ServerDataException;

public interface LogoutHandler extends Parcelable
{
	void logout(Activity activity);

	void handleError(Activity activity, int errorCode);

	ErrorData createErrorInfo(Activity activity, ServerDataException e);
}
