package com.calrinor.nl.mobile.payments.shared.error.data;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.activity.ActivityCallback;
import com.calrinor.nl.mobile.payments.R;
import util.error.ErrorResources;
import org.koin.java.KoinJavaComponent;
import util.parcel.ParcelUtils;
import util.text2.StringProvider;

/**
 * Class holding data to create error dialogs.
 * Converts error information from different sources to interface information that is stored in this class.
 * Server error messages are turned into different interface messages.
 * Functions are available to be used for specialised error information.
 */
public class ErrorData implements Parcelable
{
	/**
	 * Matches one digit in braces, {0} to {9}; {10} is left unmatched.
	 */
	private static final Pattern placeholderPattern = Pattern.compile("\\{[0-9]\\}");

	public static final Parcelable.Creator<ErrorData> CREATOR = new Parcelable.Creator<ErrorData>()
	{
		public ErrorData createFromParcel(Parcel source) { return new ErrorData(source); }

		public ErrorData[] newArray(int size) { return new ErrorData[size]; }
	};

	/**
	 * Set only for network failures and not written to the parcel, so it is false after a parcel
	 * round trip.
	 */
	public boolean handled = false;
	public int failureType;

	public String title;
	public String message;
	public String actionText;
	public String secondaryText;

	protected boolean dismissible = true;
	protected boolean registrationRequired = false;

	public ErrorActionType primaryAction;
	public ErrorActionType secondaryAction;
	/**
	 * Stays -1 when the error carries no server error.
	 */
	public int errorCode = -1;
	public int category;

	/**
	 * Empty constructor
	 */
	protected ErrorData()
	{
	}

	/**
	 * Create error data based on contents of the error
	 *
	 * @param activity the calling activity
	 * @param unknownError the error
	 */
	public ErrorData(Activity activity, ServerDataException unknownError)
	{
		// With a null activity no mapping runs: both actions stay null and errorCode stays -1.
		if (activity!=null) {
			applyUnknownActivityError(activity, unknownError);
		}
	}

	/**
	 * Fields are read in the exact order writeToParcel writes them; subclasses read their own
	 * fields after these.
	 */
	protected ErrorData(Parcel in)
	{
		category = in.readInt();
		title = in.readString();
		message = in.readString();
		actionText = in.readString();
		secondaryText = in.readString();
		primaryAction = ParcelUtils.readEnum(in, ErrorActionType.class);
		secondaryAction = ParcelUtils.readEnum(in, ErrorActionType.class);
		dismissible = ParcelUtils.readBoolean(in);
		registrationRequired = ParcelUtils.readBoolean(in);
		errorCode = in.readInt();
		failureType = in.readInt();
	}

	/**
	 * Apply activity error based on the exception
	 *
	 * @param activity the context activity
	 * @param error the contents of the error
	 */
	protected void applyUnknownActivityError(Activity activity, ServerDataException error)
	{
		// By default, ignore errors
		primaryAction = ErrorActionType.IGNORE;
		secondaryAction = ErrorActionType.IGNORE;

		category = ErrorResources.Category.DEFAULT;

		// error.code is treated as a failure type for network errors and as a status for server
		// errors.
		switch (error.type)
		{

		default:
			applyFallbackActivityError(activity, error.serverError);
			break;

		case NETWORK:
			handleFailureType(activity, error.code, error.serverError);
			break;

		case CLIENT:
			applyClientActivityError(activity, error.serverError);
			break;

		case SERVER:
			dispatchByStatus(activity, error.code, error.serverError);
			break;
		}

		// Set after the mapping; without a server error errorCode keeps its previous value, -1 for
		// a new instance.
		if (error.serverError != null)
		{
			errorCode = error.serverError.code;
		}

	}

	/**
	 * Handle a failure type.
	 *
	 * @param activity    the context activity
	 * @param failureType type of failure
	 * @param error       the contents of the error
	 */
	protected void handleFailureType(Activity activity, int failureType, AbnServerError error)
	{
		this.failureType = failureType;
		this.handled = true;

		category = ErrorResources.Category.OTHER;

		// Failure type 1 shows the wrong-date message; every other type shows the server message
		// or the unknown-error text. Both offer retry and cancel.
		if (failureType == 1)
		{
			resolveTitle(activity, error, activity.getString(R.string.error_node_wrong_date_title));
			message = activity.getString(R.string.error_node_wrong_date);
			this.applyRetryAction(activity);
		}
		else
		{
			applyErrorMessage(activity, error);
			resolveMessage(activity, error, activity.getString(R.string.error_node_unknown_error));
			this.applyRetryAction(activity);
		}
	}

	/**
	 * Dispatch by status and server error code to apply the matching error data.
	 *
	 * @param activity the context activity
	 * @param status the status of the error
	 * @param serverError service error
	 */

	private void dispatchByStatus(Activity activity, int status, AbnServerError serverError)
	{
		// Status 2 only hands the activity to the login callback and sets no texts or button
		// labels.
		if (status == 2)
		{
			openLogin(activity);
		}
		else if (serverError != null)
		{
			// 410 maps to the default error, 411 and 430 to logout, 412 to register, and every
			// other code to the generic error.
			switch (serverError.code)
			{
			case 410:
				applyDefaultError(activity, serverError);
				break;
			case 411:
			case 430:
				applyLogoutError(activity, serverError);
				break;
			case 412:
				applyRegisterError(activity, serverError);
				break;
			default:
				applyGenericError(activity, serverError);
				break;
			}
		}
		else
		{
			// Reached only with a null server error, so title and message come from the generic
			// unknown-error strings.
			applyUnknownError(activity, serverError);
		}

	}

	/**
	 * Pass the activity on to the registered activity callback
	 *
	 * @param activity current activity
	 */
	protected void openLogin(Activity activity)
	{
		if (activity != null)
		{
			// Relies on an ActivityCallback being registered with the service locator.
			ActivityCallback loginHandler = KoinJavaComponent.get(ActivityCallback.class);
			loginHandler.onActivityReady(activity);
		}
	}

	/**
	 * Open error dialog configured for a specific registration error
	 *
	 * @param context context
	 * @param serverError message related to registration error
	 */
	protected void applyRegisterError(Context context, @SuppressWarnings("unused") AbnServerError serverError)
	{
		// Server error content is ignored; all texts come from resources.
		dismissible = false;
		registrationRequired = true;

		title = context.getResources().getString(R.string.register_error_title);
		message = context.getResources().getString(R.string.register_error_message);

		actionText = context.getString(R.string.action_register);
		primaryAction = ErrorActionType.REGISTER;

		secondaryText = context.getString(R.string.action_logout);
		secondaryAction = ErrorActionType.LOGOUT;
	}

	/**
	 * Open error dialog configured for a specific logout error
	 *
	 * @param context context
	 * @param serverError message related to logout error
	 */
	protected void applyLogoutError(Context context, @SuppressWarnings("unused") AbnServerError serverError)
	{
		dismissible = false;
		registrationRequired = true;

		title = context.getResources().getString(R.string.register_error_title);
		message = context.getResources().getString(R.string.logout_error_message);

		actionText = context.getString(R.string.action_register);
		primaryAction = ErrorActionType.REGISTER;

		secondaryText = context.getString(R.string.action_logout);
		secondaryAction = ErrorActionType.LOGOUT;
	}

	/**
	 * Open default error dialog
	 *
	 * @param context context
	 * @param serverError message related to default error
	 */
	protected void applyDefaultError(Context context, AbnServerError serverError)
	{
		dismissible = false;
		registrationRequired = true;

		applyErrorMessage(context, serverError);

		resolveMessage(context, serverError, context.getString(R.string.error_unknown));

		// The primary action logs out although its label reads dismiss.
		actionText = context.getString(R.string.action_dismiss);
		primaryAction = ErrorActionType.LOGOUT;
		secondaryText = null;
		secondaryAction = ErrorActionType.IGNORE;
	}

	/**
	 * Open error dialog configured for a generic error
	 *
	 * @param context context
	 * @param serverError message related to generic error
	 */
	protected void applyGenericError(Context context, AbnServerError serverError)
	{
		applyUnknownError(context, serverError);
	}

	/**
	 * Open error dialog configured for unknown error
	 *
	 * @param context context
	 * @param serverError message related to generic error
	 */
	private void applyUnknownError(Context context, AbnServerError serverError)
	{
		applyErrorMessage(context, serverError);

		resolveMessage(context, serverError, context.getString(R.string.error_unknown));

		applyDismissAction(context);
	}

	private void applyClientActivityError(Activity activity, AbnServerError error)
	{
		applyErrorMessage(activity, error);
		resolveMessage(activity, error, activity.getString(R.string.error_unknown));
		applyDismissAction(activity);
	}

	private void applyFallbackActivityError(Activity activity, AbnServerError error)
	{
		applyErrorMessage(activity, error);
		resolveMessage(activity, error, activity.getString(R.string.error_unknown));
		applyDismissAction(activity);
	}

	/**
	 * Apply basic error data setup
	 *
	 * @param context the context object
	 * @param serverError information about the message
	 */
	protected void applyErrorMessage(Context context, AbnServerError serverError)
	{
		resolveTitle(context, serverError, context.getString(R.string.error_title));
	}

	/**
	 * Resolve the title of the error
	 *
	 * @param context the context object
	 * @param serverError information about the message
	 * @param unknownErrorMessage message to use if the error is unknown
	 */
	protected void resolveTitle(Context context, AbnServerError serverError, final String unknownErrorMessage)
	{
		// Error, warning and info all yield the same title; the fallback is used only for a null
		// server error or one with none of these severities.
		if (serverError != null)
		{
			if (serverError.isError())
			{
				title = context.getString(R.string.error_title);
			}
			else if (serverError.isWarning())
			{
				title = context.getString(R.string.error_title);
			}
			else if (serverError.isInfo())
			{
				title = context.getString(R.string.error_title);
			}
			else
			{
				title = unknownErrorMessage;
			}
		}
		else
		{
			title = unknownErrorMessage;
		}
	}

	/**
	 * Resolve the message of the error
	 *
	 * @param context the context object
	 * @param serverError information about the message
	 * @param unknownErrorMessage message to use if the error is unknown
	 */
	protected void resolveMessage(Context context, AbnServerError serverError, final String unknownErrorMessage)
	{
		if (serverError != null)
		{
			// The server message is used as a key for the string provider; the fallback applies
			// only when there is no server error.
			if (context != null)
			{
				message = KoinJavaComponent.get(StringProvider.class).getString(serverError.message, context);
			}
			else
			{
				message = KoinJavaComponent.get(StringProvider.class).getString(serverError.message);
			}
			message = fillPlaceholders(message, serverError.params);
		}
		else
		{
			message = unknownErrorMessage;
		}
	}

	/**
	 * Replace the {n} placeholders in the given string message, in order, with the specified parameters.
	 *
	 * @param message the message with placeholders
	 * @param parameters the parameters to fill in the message
	 * @return the filled message
	 */
	public String fillPlaceholders(String message, List<String> parameters)
	{
		// Placeholders are filled by position, not by their digit: "{1} of {0}" with [a, b]
		// becomes "a of b". Placeholders beyond the parameter count stay as written, extra
		// parameters are dropped, and a null message or list returns the message unchanged.
		if (parameters != null && message != null)
		{
			Matcher m = placeholderPattern.matcher(message);
			StringBuilder messageBuilder = new StringBuilder();
			int parameterIndex = 0;
			int previousEnd = 0;
			while (m.find())
			{
				String placeholder = message.substring(m.start(), m.end());
				messageBuilder.append(message.substring(previousEnd, m.start()));
				if (parameterIndex < parameters.size())
				{
					messageBuilder.append(parameters.get(parameterIndex++));
				}
				else
				{
					messageBuilder.append(placeholder);
				}
				previousEnd = m.end();
			}
			// Appends the text after the last placeholder, or the whole message if none matched.
			message = messageBuilder.append(message.substring(previousEnd)).toString();
		}
		return message;
	}

	/**
	 * Apply a dismiss action
	 *
	 * @param context the context object
	 */
	protected void applyDismissAction(Context context)
	{
		actionText = getDismissText(context);
	}

	/**
	 * Apply a retry action
	 *
	 * @param context the context object
	 */
	protected void applyRetryAction(Context context)
	{
		// Only the labels and primary action change; secondaryAction keeps its earlier value,
		// IGNORE on the constructor path.
		actionText = getRetryText(context);
		secondaryText = getCancelText(context);
		primaryAction = ErrorActionType.RETRY;
	}

	/**
	 * Get dismiss message
	 *
	 * @param context the context object
	 * @return message to dismiss the error screen
	 */
	protected String getDismissText(Context context)
	{
		return context.getString(R.string.action_dismiss);
	}

	/**
	 * Get retry message
	 *
	 * @param context the context object
	 * @return message to retry the last action
	 */
	protected String getRetryText(Context context)
	{
		return context.getString(R.string.action_retry);
	}

	/**
	 * Get cancel message
	 *
	 * @param context the context object
	 * @return message to cancel the last action
	 */
	protected String getCancelText(Context context)
	{
		return context.getString(R.string.action_cancel);
	}

	/**
	 * Can the error be dismissed
	 *
	 * @return true is the error can be dismissed
	 */
	public boolean isDismissible()
	{
		return dismissible;
	}

	/**
	 * Is this error about the registration device
	 *
	 * @return true if the error is about the registration device
	 */
	public boolean isRegistrationRequired()
	{
		return registrationRequired;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Order must match the Parcel constructor; handled is not written.
		dest.writeInt(category);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(actionText);
		dest.writeString(secondaryText);
		ParcelUtils.writeEnum(dest, primaryAction);
		ParcelUtils.writeEnum(dest, secondaryAction);
		ParcelUtils.writeBoolean(dest, dismissible);
		ParcelUtils.writeBoolean(dest, registrationRequired);
		dest.writeInt(errorCode);
		dest.writeInt(failureType);
	}
}
