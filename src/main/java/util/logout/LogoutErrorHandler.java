/*
 * Logout handler with no state. Parceling writes and reads nothing, handleError does nothing,
 * server exceptions become generic error data, and logout starts the launcher activity with login
 * arguments that carry the interaction-timer reason.
 */
package util.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.error.data.GenericErrorData;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.eldevex.framework.error.exception.ServerDataException;

public class LogoutErrorHandler implements LogoutHandler
{
	@SuppressWarnings("unused")
	public static final Parcelable.Creator<LogoutErrorHandler> CREATOR = new Parcelable.Creator<LogoutErrorHandler>()
	{
		@Override
		public LogoutErrorHandler createFromParcel(Parcel source)
		{
			return new LogoutErrorHandler(source);
		}

		@Override
		public LogoutErrorHandler[] newArray(int size)
		{
			return new LogoutErrorHandler[size];
		}
	};

	public LogoutErrorHandler()
	{
	}

	private LogoutErrorHandler(Parcel in)
	{
		// Currently no state so nothing to read
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Currently no state so nothing to write
	}

	@Override
	public void handleError(Activity activity, int errorCode)
	{
		// Nothing extra to handle here
	}

	@Override
	public ErrorData createErrorInfo(Activity activity, ServerDataException e)
	{
		return new GenericErrorData(activity, e);
	}

	@Override
	public void logout(Activity activity)
	{
		// The intent comes from the launcher's clear-task factory with login arguments for the
		// interaction-timer logout; the calling activity only starts it and is not finished here.
		Intent intent = SaldoLauncherActivity.getStartIntentClearTask(activity, LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER));

		activity.startActivity(intent);
	}
}
