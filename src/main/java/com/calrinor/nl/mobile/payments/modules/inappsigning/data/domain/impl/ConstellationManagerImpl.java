/*
 * Handles signing for the "grip" link type. parseSigningMetadata checks an incoming link and turns
 * it into SigningMetadata. loadSigningItem and requestSigningToken run their work through the
 * inherited fetchInstructionAsync and pass the result to the given handler. signItem runs on the
 * caller's thread. All of them read the subscription repository, and the session and registry
 * services are fetched from Koin at the moment of each call rather than kept.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.shared.analytics.domain.AppViUriResolver;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;

import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.log.Logger;
import org.koin.java.KoinJavaComponent;
import util.service2.TranslationService;
import util.device6.DeviceRegistration;
import util.enrollment.SigningApi;
import util.enrollment.SigningMetadata;
import util.network.DeviceRegistryService;
import util.network.DeviceSessionService;
import util.enrolmentresult.EnrolmentResult;
import util.result3.ServerIdResult;
import util.subscription.SubscriptionRepository;

/**
 * Implementation for Constellation signings
 */
public class ConstellationManagerImpl extends ThreadManager implements SigningApi
{
	private static final String TAG = "ConstellationManagerImpl";

	private SubscriptionRepository profileRepository;

	private final TranslationService cmsRepository;

	private final AppViUriResolver analyticsTracker;

	/**
	 * Lists the link hosts this manager accepts. isSupportedType compares them without regard to
	 * case, so "GRIP" also passes.
	 */
	private enum SupportedTypes
	{
		GRIP( "grip" );

		private final String type;


		SupportedTypes( final String type )
		{
			this.type = type;
		}

		public String getType( )
		{
			return type;
		}
	}

	public ConstellationManagerImpl( SubscriptionRepository profileRepository, TranslationService cmsRepository, AppViUriResolver analyticsTracker )
	{
		this.profileRepository = profileRepository;
		this.cmsRepository = cmsRepository;
		this.analyticsTracker = analyticsTracker;
	}

	private boolean isSupportedType( String type )
	{
		if ( type == null )
		{
			return false;
		}

		for ( SupportedTypes supportedType : SupportedTypes.values() )
		{
			if ( supportedType.getType().equalsIgnoreCase( type ) )
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * The checks run in a fixed order: null link, unsupported host, missing values, then URL
	 * prefix. Each failure logs and throws a CLIENT ServerDataException.
	 */
	@Override
	public SigningMetadata parseSigningMetadata( Uri uri ) throws ServerDataException
	{

		if ( uri == null )
		{
			Logger.error( TAG, "uri was null" );
			throw new ServerDataException( IceException.IceExceptionType.CLIENT );
		}

		String successUrl = uri.getQueryParameter( "successurl" );
		// Stays "" when the parameter is absent or empty. The required-params check below then
		// rejects the link.
		String successUrlFinal = "";

		if ( !TextUtils.isEmpty( successUrl ) )
		{
			successUrlFinal = analyticsTracker.resolveUriString( successUrl );
		}

		String failUrl = uri.getQueryParameter( "failurl" );
		String failUrlFinal = "";
		if ( !TextUtils.isEmpty( failUrl ) )
		{
			failUrlFinal = analyticsTracker.resolveUriString( failUrl );
		}

		String target = uri.getHost();
		String itemId = uri.getQueryParameter( "id" );

		if ( !isSupportedType( target ) )
		{
			Logger.error( TAG, "Type " + target + " is not supported" );
			throw new ServerDataException( IceException.IceExceptionType.CLIENT );
		}

		if ( TextUtils.isEmpty( successUrlFinal ) || TextUtils.isEmpty( failUrlFinal ) || TextUtils.isEmpty( itemId ) )
		{
			Logger.error( TAG, "Missing required params" );
			throw new ServerDataException( IceException.IceExceptionType.CLIENT );
		}

		// The prefix is checked on the resolved URLs, after resolveUriString has run, not on the
		// raw parameters.
		if ( !successUrlFinal.startsWith( "grip://" ) || !failUrlFinal.startsWith( "grip://" ) )
		{
			Logger.error( TAG, "Urls should start with grip://" );
			throw new ServerDataException( IceException.IceExceptionType.CLIENT );
		}

		SigningMetadata data = new SigningMetadata();
		// The resolved success URL goes into the description, the fail URL into url, and the item
		// id into title. Readers of this metadata must use the same mapping.
		data.setDescription( successUrlFinal );
		data.setUrl( failUrlFinal );
		data.setTitle( itemId );

		return data;
	}

	@Override
	public void loadSigningItem( String itemId, StandardResultHandler<DeviceRegistration> resultHandler )
	{
		// The itemId argument is not read. The task only looks up the subscription for the current
		// session.
		fetchInstructionAsync( new ExceptionlessTask<DeviceRegistration>()
		{
			@Override
			public DeviceRegistration execute( ) throws ServerDataException
			{
				return getDeviceRegistration();
			}

			public DeviceRegistration getDeviceRegistration( ) throws ServerDataException
			{
				// The push token of the current session is the key for the subscription lookup.
				String deviceSessionToken = KoinJavaComponent.get( DeviceSessionService.class ).getSession().getPushToken();
				ServerIdResult subscription;
				subscription = profileRepository.getSubscription( deviceSessionToken );
				final DeviceRegistryService registryService = KoinJavaComponent.get( DeviceRegistryService.class );
				// The request carries exactly one key-value pair, keyed "PFM" and holding the
				// subscription id.
				SigningKeyValue[] registrationItems = new SigningKeyValue[1];
				registrationItems[0] = new SigningKeyValue( "PFM", subscription.getId() );
				return registryService.buildRequest( registrationItems );
			}
		}, resultHandler );
	}

	@Override
	public void requestSigningToken( String subscriptionId, StandardResultHandler<String> resultHandler )
	{
		fetchInstructionAsync( new ExceptionlessTask<String>()
		{
			@Override
			public String execute( ) throws ServerDataException
			{
				return buildConsentText();
			}

			// Loads the consent template from the CMS and the phone number from the enrolment,
			// then merges them. A missing template, a missing enrolment or an empty phone number
			// each throws a SERVER ServerDataException.
			public String buildConsentText( ) throws ServerDataException
			{
				final String CMS_CONSENT_TEXT_KEY = "pfmconsenttext";

				List<String> cmsKeys = new ArrayList<String>();
				cmsKeys.add( CMS_CONSENT_TEXT_KEY );

				Map<?, ?> cmsTexts = cmsRepository.loadTextsDefault( cmsKeys, false );
				String consentTextForm = (String) cmsTexts.get( CMS_CONSENT_TEXT_KEY );
				if ( TextUtils.isEmpty( consentTextForm ) )
				{
					throw new ServerDataException( IceException.IceExceptionType.SERVER, "CMS key '" + CMS_CONSENT_TEXT_KEY + "' not found" );
				}

				EnrolmentResult profileResult = profileRepository.getEnrolment( subscriptionId );
				if ( profileResult == null || TextUtils.isEmpty( profileResult.getPhoneNumber() ) )
				{
					throw new ServerDataException( IceException.IceExceptionType.SERVER );
				}

				String userPhoneNumber = profileResult.getPhoneNumber();

				String text;
				try
				{
					// The phone number fills the first format argument and is wrapped in bold
					// tags. "Code sent to %s" with 0612345678 becomes "Code sent to
					// <b>0612345678</b>". A template whose specifier doesn't fit a string, such as
					// %d, throws IllegalFormatException, which is rethrown as a SERVER error.
					text = String.format( consentTextForm, "<b>" + userPhoneNumber + "</b>" );
				}
				catch ( IllegalFormatException e )
				{
					throw new ServerDataException( IceException.IceExceptionType.SERVER, e );
				}

				return text;
			}
		}, resultHandler );
	}

	@Override
	public void signItem( String subscriptionId ) throws ServerDataException
	{
		// Runs on the caller's thread. It links the subscription id to the current session's push
		// token.
		String sessionToken = KoinJavaComponent.get( DeviceSessionService.class ).getSession().getPushToken();
		profileRepository.updateSubscription( sessionToken, subscriptionId );
	}
}
