/*
 * Bundles the content, icons, colour and priority of a notification together with the id, name and
 * importance of the channel it is posted on.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.data

data class ChannelNotificationData(
    val contentTitle: String,
    val contentBody: String,
    val smallIconResId: Int,
    val largeIconResId: Int,
    val backgroundColor: Int,
    val priority: Int,
    val channelId: String,
    val channelName: String,
    val channelImportance: Int
)
