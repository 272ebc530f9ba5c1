package com.calrinor.nl.mobile.payments.modules.saldo.data.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.modules.saldo.data.model.NotificationData;
import com.calrinor.nl.mobile.payments.modules.saldo.services.SaldoServices;

/**
 * Shows a local notification when its broadcast arrives, using the extras packed by createIntent.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {

	public static Intent createIntent(Context context, NotificationData notificationData, int notificationId) {
		Intent intent = new Intent(context, NotificationAlarmReceiver.class);
		intent.putExtra("extra_notification_data", notificationData);
		// Stored under "extra_request_code" and read back as the notification id.
		intent.putExtra("extra_request_code", notificationId);

		return intent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationData data = intent.getExtras().getParcelable("extra_notification_data");
		// Bundle.getInt returns 0 when this key is absent.
		int id = intent.getExtras().getInt("extra_request_code");

		SaldoServices.getLocalNotificationManager().showNotification(data, id);
	}
}
