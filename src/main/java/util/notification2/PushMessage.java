package util.notification2;

import util.json.JsonKey;

public class PushMessage {

    @JsonKey(name = "content")
    public String content;

    @JsonKey(name = "providerId")
    public String providerId;

    @JsonKey(name = "messageId")
    public String messageId;

    @JsonKey(name = "contentType")
    public String contentType;

    @JsonKey(name = "readNotificationRequested")
    public boolean readNotificationRequested;

    @JsonKey(name = "utcMessageExpireDate")
    public long utcMessageExpireDate;
}
