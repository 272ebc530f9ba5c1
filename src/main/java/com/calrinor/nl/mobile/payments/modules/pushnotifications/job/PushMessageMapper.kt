package com.calrinor.nl.mobile.payments.modules.pushnotifications.job

import androidx.work.Data
import com.calrinor.nl.mobile.payments.modules.pushnotifications.data.DecryptedPushMessage
import com.google.firebase.messaging.RemoteMessage

object PushMessageMapper {

    /**
     * Mapper that converts [RemoteMessage] instance to [Data] instance.
     *
     * @param remoteMessage The [RemoteMessage] instance to be converted.
     * @return The converted [Data] instance.
     */
    fun toWorkData(remoteMessage: RemoteMessage): Data {
        // Only these five keys reach the worker; every other key in the message is dropped. A key
        // missing from the message maps to null.
        val pushMessage = mapOf(
                "title" to remoteMessage.data["title"],
                "body" to remoteMessage.data["body"],
                "bchash" to remoteMessage.data["bchash"],
                "abndata" to remoteMessage.data["abndata"],
                "alerttype" to remoteMessage.data["alerttype"]
        )

        val workDataBuilder = Data.Builder()
        pushMessage.forEach {
            // Null values are stored as they are and read back as null by getString.
            workDataBuilder.put(it.key, it.value)
        }

        return workDataBuilder.build()
    }

    /**
     * Mapper that converts [Data] instance to [DecryptedPushMessage] instance.
     *
     * @param data The [Data] instance to be converted.
     * @return The converted [DecryptedPushMessage] instance.
     */
    fun toPushPayload(data: Data): DecryptedPushMessage {
        // Keys must match those written in toWorkData. An absent key gives a null field.
        return DecryptedPushMessage(
                defaultTitle = data.getString("title"),
                defaultBody = data.getString("body"),
                bcHash = data.getString("bchash"),
                abnData = data.getString("abndata"),
                alertType = data.getString("alerttype")
        )
    }
}
