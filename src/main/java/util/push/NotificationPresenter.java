/*
 * Contract for showing push content as a notification under an id and for cancelling that id.
 */
package util.push;

import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.PushNotificationContent;

public interface NotificationPresenter {

    void cancel2(int id);

    void show(PushNotificationContent pushNotificationContent, int id);
}
