/*
 * Base signing action holding one SigningMetadata. It supplies the error info, routes every error
 * to the finish screen, and on logout ends the session and restarts the direct signing entry. Its
 * parcel holds only the metadata, so subclasses that add no fields can reuse its constructor and
 * writeToParcel.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.SoftTokenBlockedError;
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.eldevex.framework.error.exception.ServerDataException;

import org.koin.java.KoinJavaComponent;
import util.enrollment.SigningMetadata;
import util.logout.LogoutHandler;
import util.network.DeviceSessionService;

/** Base action used for single signing. Defines the default error, logout and finish behaviour. */
@Deprecated
public class DirectSigningAction implements LogoutHandler
{

	/**
	 * May be null. openFinishScreen checks for that and finishes the activity instead of opening a
	 * screen.
	 */
	protected SigningMetadata signingData;


	public DirectSigningAction( final SigningMetadata signingData )
	{
		this.signingData = signingData;
	}


	@Override
	public ErrorData createErrorInfo( final Activity activity, final ServerDataException serverException )
	{
		return new SoftTokenBlockedError( activity, serverException, signingData );
	}


	/**
	 * The command id is ignored. Every error leads to the same finish behaviour.
	 */
	@Override
	public void handleError( final Activity activity, final int commandId )
	{
		openFinishScreen( activity );
	}


	@Override
	public void logout( final Activity activity )
	{
		KoinJavaComponent.get( DeviceSessionService.class ).logout();
		activity.startActivity( DirectSigningEntryActivity.getRestartIntent( activity, null, signingData ) );
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// The only value written. The Parcel constructor reads it back in the same position, so
		// the two must stay in step.
		dest.writeParcelable( signingData, flags );
	}

	protected DirectSigningAction( final Parcel in )
	{
		// The SigningMetadata class loader is passed so the framework can find the concrete class
		// when reading.
		signingData = in.readParcelable( SigningMetadata.class.getClassLoader() );
	}

	protected void openFinishScreen( final Activity activity )
	{

		if ( signingData != null )
		{
			// The url field is passed as a string to the direct signing finish intent.
			activity.startActivity( DirectSigningEntryActivity.getFinishIntent( activity, signingData.getUrl() ) );
		}
		else
		{
			activity.finish();
		}

	}

	public static final Parcelable.Creator<DirectSigningAction> CREATOR = new Parcelable.Creator<DirectSigningAction>()
	{
		@Override
		public DirectSigningAction createFromParcel( Parcel source )
		{
			return new DirectSigningAction( source );
		}

		@Override
		public DirectSigningAction[] newArray( int size )
		{
			return new DirectSigningAction[size];
		}
	};
}
