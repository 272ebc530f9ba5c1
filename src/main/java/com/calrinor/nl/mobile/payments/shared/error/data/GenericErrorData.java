/*
 * Variant of ErrorData whose generic server errors produce a non-dismissible dialog with one Close
 * button bound to a CUSTOM action. Every other error path is inherited unchanged. Its own CREATOR
 * makes parcelled instances come back as GenericErrorData.
 */
package com.calrinor.nl.mobile.payments.shared.error.data;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.eldevex.framework.error.exception.ServerDataException;

import com.calrinor.nl.mobile.payments.R;

/**
 * Class holding data for generic error dialogs.
 */
public class GenericErrorData extends ErrorData
{

	public static final Parcelable.Creator<GenericErrorData> CREATOR = new Parcelable.Creator<GenericErrorData>()
	{
		public GenericErrorData createFromParcel(Parcel source) { return new GenericErrorData(source); }

		public GenericErrorData[] newArray(int size) { return new GenericErrorData[size]; }
	};

	/**
	 * Lets subclasses such as DeviceErrorData build the object without running the error dispatch.
	 */
	protected GenericErrorData()
	{
		super();
	}

	/**
	 * Create error data based on contents of the error
	 *
	 * @param activity the calling activity
	 * @param unknownError the error
	 */
	public GenericErrorData(Activity activity, ServerDataException unknownError)
	{
		super(activity, unknownError);
	}

	protected GenericErrorData(Parcel in)
	{
		super(in);
	}

	@Override
	protected void applyGenericError(Context context, AbnServerError serverError)
	{
		// The parent call resolves the title, message and dismiss label first; the lines below
		// then override the button and remove the secondary one.
		super.applyGenericError(context, serverError);

		dismissible = false;

		primaryAction = ErrorActionType.CUSTOM;
		actionText = context.getString(R.string.action_close);
		secondaryAction = ErrorActionType.IGNORE;
		secondaryText = null;
	}

}
