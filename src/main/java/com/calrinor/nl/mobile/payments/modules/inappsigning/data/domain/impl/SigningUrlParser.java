/*
 * Turns signing links into SigningMetadata and serves the signing flow: it loads the task list
 * item for the request, builds the document link, and chooses the intent to open afterwards.
 * Redirect URLs are built from a fixed base, resolved, and then matched against a host pattern.
 * The two lookups run through the inherited fetchInstructionAsync, which passes their result to
 * the handler.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.data.domain.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListFilter;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AppViUriResolver;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.regex.Pattern;

import util.tasklistview.TaskListView;
import util.network.DocumentUriProvider;
import util.threading.ThreadManager;
import util.task2.ExceptionlessTask;
import util.handler.StandardResultHandler;
import util.parcel.ContextUtils;
import util.enrollment.DocumentUri;
import util.enrollment.SigningMetadata;
import util.enrollment.SigningRouter;

public class SigningUrlParser extends ThreadManager implements SigningRouter
{

	protected static String baseUrl = "https://www.bank.example/";

	/**
	 * Accepts only https URLs whose host is bank.example, optionally after labels made of letters,
	 * digits, '-' or '_' and each ending in a dot, followed by a slash and any path.
	 */
	protected static Pattern urlPattern = Pattern.compile( "^https:\\/\\/([a-zA-Z0-9\\-_]+\\.)*bank\\.example\\/.*$" );

	private final TaskListView signBasketRepository;

	private final DocumentUriProvider signingUriBuilder;

	private final AppViUriResolver analyticsTracker;

	public SigningUrlParser( final TaskListView signBasketRepository, final DocumentUriProvider signingUriBuilder, AppViUriResolver analyticsTracker )
	{
		this.signBasketRepository = signBasketRepository;
		this.signingUriBuilder = signingUriBuilder;
		this.analyticsTracker = analyticsTracker;
	}

	@Override
	public SigningMetadata parseSigningMetadata( final Uri uri ) throws ServerDataException
	{
		if ( uri == null )
		{
			throw new ServerDataException( IceException.IceExceptionType.CLIENT );
		}

		return parseSigningRequest( uri );

	}

	/**
	 * Kept protected so a subclass can supply a different base for the redirect URLs.
	 */
	protected String getBaseUrl( )
	{
		return baseUrl;
	}

	/**
	 * sourceid becomes the name and itemid the title, and both are required. successurl and
	 * failurl are optional, but each one given must pass validateUrl. A bad URL throws 601 before
	 * the required-fields check runs.
	 */
	private SigningMetadata parseSigningRequest( final Uri uri ) throws ServerDataException
	{
		SigningMetadata data = new SigningMetadata();
		data.setName( uri.getQueryParameter( "sourceid" ) );
		data.setTitle( uri.getQueryParameter( "itemid" ) );

		String successUrl = uri.getQueryParameter( "successurl" );
		if ( !TextUtils.isEmpty( successUrl ) )
		{
			String url = analyticsTracker.resolveUriString( getBaseUrl() + successUrl );

			validateUrl( url );
			data.setDescription( url );
		}

		String failUrl = uri.getQueryParameter( "failurl" );
		if ( !TextUtils.isEmpty( failUrl ) )
		{
			String url = analyticsTracker.resolveUriString( getBaseUrl() + failUrl );

			validateUrl( url );
			data.setUrl( url );
		}

		if ( TextUtils.isEmpty( data.getName() ) || TextUtils.isEmpty( data.getTitle() ) )
		{
			throw new ServerDataException( IceException.IceExceptionType.CLIENT );
		}

		return data;
	}

	private void validateUrl( final String url ) throws ServerDataException
	{
		if ( !urlPattern.matcher( url ).matches() )
		{
			// 601: invalid redirect url
			throw new ServerDataException( IceException.IceExceptionType.CLIENT, 601 );
		}
	}

	@Override
	public void loadSigningResult( final SigningMetadata requestData, StandardResultHandler<TaskListObject> resultHandler )
	{
		// The request's title, which is the itemid query value, is looked up in the sign-basket
		// filter of the task list.
		fetchInstructionAsync( new ExceptionlessTask()
		{
			@Override
			public Object execute( ) throws Exception
			{
				return loadTaskListObject();
			}

			public TaskListObject loadTaskListObject( ) throws ServerDataException
			{
				return signBasketRepository.getItem( requestData.getTitle(), TaskListFilter.SIGN_BASKET );
			}
		}, resultHandler );

	}

	@Override
	public void fetchSigningItem( final TaskListObject item, final String sourceId, final Boolean alreadySigned, StandardResultHandler<DocumentUri> resultHandler )
	{
		fetchInstructionAsync( () -> buildSigningLink( alreadySigned, item, sourceId ), resultHandler );

	}

	/**
	 * Asks the builder for the signed-document URI when alreadySigned is true, and otherwise for
	 * the unsigned one. Either way the URI is returned together with the source id.
	 */
	private DocumentUri buildSigningLink( final Boolean alreadySigned, final TaskListObject item, final String sourceId ) throws ServerDataException
	{
		final Uri documentGatewayUri;
		if ( alreadySigned )
		{
			documentGatewayUri = signingUriBuilder.getSignedDocumentUri( item, sourceId );
		}
		else
		{
			documentGatewayUri = signingUriBuilder.getDocumentUri( item, sourceId );
		}

		return new DocumentUri( documentGatewayUri, sourceId );
	}

	/**
	 * A null or empty url opens the launcher with the task cleared. Any other url is turned into
	 * an intent.
	 */
	@Override
	public Intent buildSigningIntent( Context context, final String url )
	{
		Intent intent;
		if ( TextUtils.isEmpty( url ) )
		{
			intent = SaldoLauncherActivity.getStartIntentClearTask( context, null );
		}
		else
		{
			intent = ContextUtils.createIntent( url );
		}
		return intent;
	}
}
