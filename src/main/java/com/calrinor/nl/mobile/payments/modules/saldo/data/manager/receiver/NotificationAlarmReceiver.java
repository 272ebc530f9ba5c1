/*
 * Shows a notification when a broadcast arrives, for example from an alarm. createIntent writes
 * the notification content and an id as extras, and onReceive reads them back under the same keys
 * and passes them to a NotificationPresenter resolved from Koin.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.data.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushNotificationContent;

import org.koin.java.KoinJavaComponent;

import util.push.NotificationPresenter;

public class NotificationAlarmReceiver extends BroadcastReceiver {

	/**
	 * notificationId is stored under extra_request_code, and onReceive reads that same key back as
	 * the id to show.
	 */
	public static Intent createIntent(Context context, PushNotificationContent notificationData, int notificationId) {
		Intent intent = new Intent(context, NotificationAlarmReceiver.class);
		intent.putExtra("extra_notification_data", notificationData);
		intent.putExtra("extra_request_code", notificationId);

		return intent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PushNotificationContent data = intent.getExtras().getParcelable("extra_notification_data");
		// Intent extras return 0 for an int that is absent, so a broadcast without the request
		// code shows with id 0.
		int id = intent.getExtras().getInt("extra_request_code");

		// The presenter is looked up from the Koin container each time a broadcast arrives; the
		// receiver holds no field for it.
		KoinJavaComponent.get(NotificationPresenter.class).show(data, id);
	}
}
