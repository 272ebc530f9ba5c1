/*
 * Specialises GenericErrorData for errors tied to a security device. The device type given at
 * construction decides which title, message and buttons the inherited error dispatch fills in.
 * Only the public constructor runs that dispatch, because the implicit base constructor it calls
 * does nothing. The device type is parcelled after all base fields and read back in the same
 * order.
 */
package com.calrinor.nl.mobile.payments.shared.error.data;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.eldevex.framework.error.exception.ServerDataException;

import com.calrinor.nl.mobile.payments.R;
import util.parcel.ParcelUtils;

/**
 * Class holding data for device related error dialogs.
 */
public class DeviceErrorData extends GenericErrorData
{
	/**
	 * Parcel reconstruction uses the concrete class's CREATOR, so this one is needed for instances
	 * to come back as DeviceErrorData with their device type.
	 */
	public static final Parcelable.Creator<DeviceErrorData> CREATOR = new Parcelable.Creator<DeviceErrorData>()
	{
		public DeviceErrorData createFromParcel(Parcel source) { return new DeviceErrorData(source); }

		public DeviceErrorData[] newArray(int size) { return new DeviceErrorData[size]; }
	};

	private final DeviceType deviceType;

	/**
	 * Create error data based on device type and contents of the error
	 *
	 * @param activity the calling activity
	 * @param error the error
	 * @param deviceType the device on which the error occurred
	 */
	public DeviceErrorData(Activity activity, ServerDataException error, DeviceType deviceType)
	{
		// This must come before the dispatch, because applyRegisterError and the other overrides
		// read deviceType.
		this.deviceType = deviceType;
		applyUnknownActivityError(activity, error);
	}

	protected DeviceErrorData(Parcel in)
	{
		super(in);
		// Reads the enum at the same position that writeToParcel writes it, after every base
		// field.
		deviceType = ParcelUtils.readEnum(in, DeviceType.class);
	}

	@Override
	protected void applyRegisterError(Context context, AbnServerError serverError)
	{
		dismissible = false;
		registrationRequired = true;

		title = context.getResources().getString(R.string.device_error_title);
		// The message can be null. For example, a 430 error on a SOFTTOKEN device reaches
		// getDeviceErrorMessage through applyLogoutError and matches none of its codes.
		message = getDeviceErrorMessage(context, serverError);

		// based on connected device read message from resources
		if (deviceType == DeviceType.EDENTIFIER1 || deviceType == DeviceType.EDENTIFIER2)
		{
			// eDentifier devices get a single Close button with a CUSTOM action; the secondary
			// fields keep the IGNORE set by applyUnknownActivityError. Every other device type
			// gets Register plus Logout.
			actionText = context.getString(R.string.action_close);
			primaryAction = ErrorActionType.CUSTOM;
		}
		else
		{
			actionText = context.getString(R.string.action_register);
			primaryAction = ErrorActionType.REGISTER;

			secondaryText = context.getString(R.string.action_logout);
			secondaryAction = ErrorActionType.LOGOUT;
		}
	}

	@Override
	protected void applyLogoutError(Context context, AbnServerError serverError)
	{
		dismissible = false;
		registrationRequired = true;

		title = context.getResources().getString(R.string.device_error_title);
		// Same rules as applyRegisterError. A 411 error on a bound device shows the shared 410
		// message, and a 430 error gives null.
		message = getDeviceErrorMessage(context, serverError);

		// based on connected device read message from resources
		if (deviceType == DeviceType.EDENTIFIER1 || deviceType == DeviceType.EDENTIFIER2)
		{
			actionText = context.getString(R.string.action_close);
			primaryAction = ErrorActionType.CUSTOM;
		}
		else
		{
			actionText = context.getString(R.string.action_register);
			primaryAction = ErrorActionType.REGISTER;

			secondaryText = context.getString(R.string.action_logout);
			secondaryAction = ErrorActionType.LOGOUT;
		}
	}

	@Override
	protected void applyDefaultError(Context context, AbnServerError serverError)
	{
		dismissible = false;
		registrationRequired = true;

		applyErrorMessage(context, serverError);

		// The device message is only the fallback for a null serverError; when a serverError is
		// present, its resolved text wins.
		resolveMessage(context, serverError, getDeviceErrorMessage(context, serverError));

		actionText = context.getString(R.string.action_close);
		// The button reads Close but triggers LOGOUT, and the secondary button is cleared.
		primaryAction = ErrorActionType.LOGOUT;
		secondaryText = null;
		secondaryAction = ErrorActionType.IGNORE;
	}

	/**
	 * Get the device specific error message
	 *
	 * @param context the context object
	 * @param serverError information about the message
	 * @return the message, or null if the device type and error code have none
	 */
	protected String getDeviceErrorMessage(Context context, AbnServerError serverError)
	{
		String errorMessage = null;
		// Device types not listed in the switch leave the message null.
		switch (deviceType)
		{
		case EDENTIFIER1:
		case EDENTIFIER2:
			errorMessage = context.getString(R.string.edentifier_error_message);
			break;

		case SOFTTOKEN:
		case BOUNDDEVICE_USERPIN:
		case BOUNDDEVICE_FINGERPRINT:

			// The two checks exclude each other: 412 has its own text, while 410 and 411 share one
			// message.
			if (serverError.code == 412)
			{
				errorMessage = context.getString(R.string.error_412_message);
			}
			if (serverError.code == 410 || serverError.code == 411)
			{
				errorMessage = context.getString(R.string.error_410_message);
			}

			break;
		}
		return errorMessage;
	}

	@Override
	protected void applyGenericError(Context context, AbnServerError serverError)
	{
		// The parent call has already set a Close button with CUSTOM and cleared the secondary
		// button; the codes below adjust that setup, and any other code keeps it.
		super.applyGenericError(context, serverError);

		dismissible = false;

		switch (serverError.code)
		{
		case 464:
			// For 464 the server text wins when present, and the fixed 464 message is used only
			// when serverError is null.
			resolveMessage(context, serverError, context.getString(R.string.error_464_message));
			primaryAction = ErrorActionType.CUSTOM;
			actionText = context.getString(R.string.action_close);
			break;

		case 554:
			// For 554 the fixed message replaces any server text; the Register label triggers
			// CUSTOM and the Logout label triggers IGNORE.
			message = context.getString(R.string.error_554_message);
			primaryAction = ErrorActionType.CUSTOM;
			actionText = context.getString(R.string.action_register);
			secondaryAction = ErrorActionType.IGNORE;
			secondaryText = context.getString(R.string.action_logout);
			break;

		case 572:
			// For 572 the title is resolved again, and the label changes to Dismiss while the
			// action stays CUSTOM.
			applyErrorMessage(context, serverError);
			applyDismissAction(context);
			primaryAction = ErrorActionType.CUSTOM;
			break;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		// Written last to match the read order in the Parcel constructor.
		ParcelUtils.writeEnum(dest, deviceType);
	}
}
