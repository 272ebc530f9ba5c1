/*
 * Gson maps the JSON keys of a push message onto public fields with matching names;
 * utcMessageExpireDate is a long and readNotificationRequested a boolean, keeping 0 and false when
 * absent.
 */
package util.notification2;

import com.google.gson.annotations.SerializedName;

public class PushMessage {

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "providerId")
    public String providerId;

    @SerializedName(value = "messageId")
    public String messageId;

    @SerializedName(value = "contentType")
    public String contentType;

    @SerializedName(value = "readNotificationRequested")
    public boolean readNotificationRequested;

    @SerializedName(value = "utcMessageExpireDate")
    public long utcMessageExpireDate;
}
