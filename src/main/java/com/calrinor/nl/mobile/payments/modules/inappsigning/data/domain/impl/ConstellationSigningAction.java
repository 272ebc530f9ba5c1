/*
 * Signing action that reuses DirectSigningAction's parcel format and error handling but routes
 * logout and the finish screen to the Constellation enrolment entry activity. Its error info is a
 * ConstellationSigningError built from the same metadata.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentEntryActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.eldevex.framework.error.exception.ServerDataException;

import util.parcel.ContextUtils;
import org.koin.java.KoinJavaComponent;
import util.enrollment.ConstellationSigningError;
import util.enrollment.SigningMetadata;
import util.network.DeviceSessionService;

public class ConstellationSigningAction extends DirectSigningAction
{
	public ConstellationSigningAction( final SigningMetadata signingData )
	{
		super( signingData );
	}

	@Override
	public ErrorData createErrorInfo( final Activity activity, final ServerDataException serverException )
	{
		return new ConstellationSigningError( activity, serverException, signingData );
	}

	@Override
	public void logout( final Activity activity )
	{
		// The session is ended before the restart intent is fired, so the entry activity starts
		// without the old session but keeps the same signing metadata.
		KoinJavaComponent.get( DeviceSessionService.class ).logout();
		activity.startActivity( ConstellationEnrolmentEntryActivity.getRestartIntent( activity, null, signingData ) );
	}

	/**
	 * Reads only the metadata written by the parent's writeToParcel. This class adds no state of
	 * its own.
	 */
	protected ConstellationSigningAction( final Parcel in )
	{
		super( in );
	}

	@Override
	protected void openFinishScreen( final Activity activity )
	{
		if ( signingData != null )
		{
			// The url field is wrapped in an intent here, not passed as text. When the metadata
			// comes from ConstellationManagerImpl, that field holds the resolved fail URL. Without
			// metadata, the current activity simply finishes.
			activity.startActivity( ConstellationEnrolmentEntryActivity.getFinishIntent( activity, ContextUtils.createIntent( signingData.getUrl() ) ) );
		}
		else
		{
			activity.finish();
		}
	}

	/**
	 * This CREATOR is declared on the subclass so that unparcelling rebuilds a
	 * ConstellationSigningAction rather than the parent type.
	 */
	public static final Parcelable.Creator<DirectSigningAction> CREATOR = new Parcelable.Creator<DirectSigningAction>()
	{
		@Override
		public ConstellationSigningAction createFromParcel( Parcel source )
		{
			return new ConstellationSigningAction( source );
		}

		@Override
		public ConstellationSigningAction[] newArray( int size )
		{
			return new ConstellationSigningAction[size];
		}
	};
}
