/*
 * Posts and removes Android system notifications for push content. show builds a notification from
 * the content's colour, icons, title and message, attaches the optional start intent as its tap
 * action, reports the content's analytics state tag if there is one, and then posts it under the
 * caller's id. cancel2 uses the same id to cancel a pending alarm aimed at
 * NotificationAlarmReceiver and to remove any notification already posted, so one id should stand
 * for one notification.
 */
package util.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushNotificationContent;
import com.calrinor.nl.mobile.payments.modules.saldo.data.manager.receiver.NotificationAlarmReceiver;

import util.tracker.StateTracker;

public class AndroidNotificationPresenter implements NotificationPresenter {

    private final Context context;
    private final StateTracker tracker;

    public AndroidNotificationPresenter(Context context,
                                        StateTracker tracker
    ) {
        this.context = context;
        this.tracker = tracker;
    }

    @Override
    public void cancel2(int id) {
        AlarmManager am = (AlarmManager) context.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        Intent gpsTrackerIntent = new Intent(context.getApplicationContext(),
                NotificationAlarmReceiver.class);
        // The id is used as the request code, so this only matches an alarm scheduled with the
        // same id and an equal intent to the same receiver. With flags 0, a matching pending
        // intent is returned, or a new one is created.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context.getApplicationContext(),
                        id,
                        gpsTrackerIntent,
                        0);
        am.cancel(pendingIntent);
        // The pending intent is cancelled as well as the alarm, so the matching pending intent is
        // withdrawn too.
        pendingIntent.cancel();

        //cancel notification if posted
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void show(PushNotificationContent pushNotificationContent, int id) {
        // prepare notification data
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder
                .setAutoCancel(true)
                .setColor(pushNotificationContent.getBackgroundColor())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(),
                        pushNotificationContent.getLargeIconResource()))
                .setSmallIcon(pushNotificationContent.getSmallIconResource())
                .setContentTitle(pushNotificationContent.getContentTitle())
                .setContentText(pushNotificationContent.getContentMessage());

        Intent startIntent = pushNotificationContent.getStartIntent();
        if (startIntent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means an existing pending intent that
            // matches this start intent is reused, and its extras are replaced by this intent's
            // extras.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(pendingIntent);
        }

        // Tracking happens before the notification is posted. Content without a tag skips it.
        if(pushNotificationContent.getAnalyticsStateTag() != null) {
            tracker.trackState(pushNotificationContent.getAnalyticsStateTag().getKey(), null);
        }

        // show notification
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notificationBuilder.build());
    }
}
