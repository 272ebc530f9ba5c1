package com.calrinor.nl.mobile.payments.modules.welcome.presentation;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.modules.customeronboarding.blocked.COBBlockedActivity;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.JointAccountReferenceIdActivity;
import com.calrinor.nl.mobile.payments.modules.customeronboarding.unavailable.presentation.UnavailableActivity;
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeFlowActivity;
import com.calrinor.nl.mobile.payments.modules.qr.ui.activity.QrCodeReaderActivity;
import com.calrinor.nl.mobile.payments.shared.models.QrScanProcess;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmMessage;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;

import util.onboarding.SystemInformationCheck;
import util.text2.Translations;
import util.tracking.ScreenTracker;
import util.validation.OnboardingValidator;

/**
 * The presentation component of the Welcome module.
 */
public class WelcomeNavigator
{

	/**
	 * Session status, tracker and text provider may be null and are checked on use; statusProvider
	 * is used without a check.
	 */
	private SystemInformationCheck sessionStatus;
	private ScreenTracker flowListener;
	private Translations textProvider;
	private final WelcomeMessageRule statusProvider;

	public WelcomeNavigator(SystemInformationCheck sessionStatus, ScreenTracker flowListener, Translations textProvider, WelcomeMessageRule statusProvider)
	{
		this.sessionStatus = sessionStatus;
		this.flowListener = flowListener;
		this.textProvider = textProvider;
		this.statusProvider = statusProvider;
	}

	/**
	 * @return True, if session is active
	 */
	public boolean isSessionActive()
	{
		// False when no session status was given.
		return sessionStatus != null && sessionStatus.isReady();
	}

	/**
	 * @return True, if the app is blocked for customer onboarding
	 */
	public boolean isBlocked(CustomerOnboardingScope scope)
	{
		// The result comes straight from statusProvider for the given scope.
		return statusProvider.shouldShowWelcome(scope);
	}

	/**
	 * @return True, if onboarding is available
	 */
	public boolean isOnboardingAvailable()
	{
		// Available only outside the onboarding maintenance window, checked against the current
		// calendar.
		return OnboardingValidator.isOutsideMaintenanceWindow(DateUtils2.getCalendar());
	}

	/**
	 * Should be called from the View-layer under the corresponding conditions.
	 */
	public void onViewStart()
	{
		// Tracking is skipped when no tracker was given; the same holds for the other view
		// callbacks.
		if (flowListener != null)
		{
			flowListener.trackStartup();
		}
	}

	/**
	 * Should be called from the View-layer under the corresponding conditions.
	 */
	public void onViewStop()
	{
		if (flowListener != null)
		{
			flowListener.trackSettings();
		}
	}

	/**
	 * Should be called from the View-layer under the corresponding conditions.
	 */
	public void onViewResume()
	{
		if (flowListener != null)
		{
			flowListener.trackPayments();
		}
	}

	/**
	 * Should be called from the View-layer under the corresponding conditions.
	 */
	public void onViewPause()
	{
		if (flowListener != null)
		{
			flowListener.trackProfile();
		}
	}

	/**
	 * Retrieve the translated text for the 'open a new account' button.
	 *
	 * @return the translated text for the 'open a new account' button or an empty string if no translations are available
	 */
	public String getOpenNewAccountLabel()
	{
		String result = "";
		if (textProvider != null)
		{
			result = textProvider.getCurrentLanguageString("REGISTRATION_OPEN_NEW_ACCOUNT");
		}
		return result;
	}

	/**
	 * Create the intent to start the customer onboarding flow.
	 *
	 * @param context the context
	 * @return the resulting intent
	 */
	public Intent createCustomerOnboardingIntent(Context context)
	{
		CustomerOnboardingScope scope = CustomerOnboardingScope.COB;
		// The blocked check comes first, so a blocked scope shows the blocked screen whether or
		// not onboarding is available.
		if (isBlocked(scope))
		{
			SdmMessage sdmMessage = statusProvider.getSdmMessage(scope);
			return COBBlockedActivity.Companion.createIntent(context, sdmMessage, scope);
		}
		if (isOnboardingAvailable())
		{
			return COBIntroductionActivity.Companion.createIntent(context, scope, null);
		}
		else
		{
			return UnavailableActivity.Companion.createIntent(context, scope);
		}
	}

	/**
	 * Create the intent to start the joint account flow.
	 *
	 * @param context the context
	 * @return the resulting intent
	 */
	public Intent createJointAccountIntent(Context context)
	{
		CustomerOnboardingScope scope = CustomerOnboardingScope.JOINT;
		// Same order as the onboarding flow: blocked first, then available, then unavailable.
		if (isBlocked(scope))
		{
			SdmMessage sdmMessage = statusProvider.getSdmMessage(scope);
			return COBBlockedActivity.Companion.createIntent(context, sdmMessage, scope);
		}
		if (isOnboardingAvailable())
		{
			return JointAccountReferenceIdActivity.Companion.createIntent(context, scope);
		}
		else
		{
			return UnavailableActivity.Companion.createIntent(context, scope);
		}
	}

	/**
	 * Create the intent to start the qr code scan process
	 *
	 * @param activity the context
	 * @return the resulting intent
	 */
	public Intent createQrCodeIntent(Context activity)
	{
		// The reader intent, set up for the welcome scan process, is passed inside the flow
		// activity's start intent.
		return QrCodeFlowActivity.getStartIntent(activity, QrCodeReaderActivity.getStartIntent(activity, QrScanProcess.WELCOME_QR_CODE_SCAN));
	}
}
