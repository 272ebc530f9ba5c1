package com.calrinor.nl.mobile.payments.modules.pushnotifications.job

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Class responsible for handling incoming Firebase push messages and enqueue the handling
 * of these push messages to a background worker thread.
 */
class AbnFcmMessagingService : FirebaseMessagingService() {
    /**
     * Method called when a new Firebase message is received.
     * It will enqueue the handling of the incoming message, so the work will be done on a background worker thread.
     *
     * @param remoteMessage The received Firebase message.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Handling runs later on a WorkManager background worker instead of inside this callback.
        FirebaseMessageWorker.enqueue(this, remoteMessage)
    }

    /**
     * Method called when a new Firebase token is generated.
     * It will enqueue the handling of the incoming token, so the work will be done on a background worker thread.
     *
     * @param firebaseToken The new Firebase token.
     */
    override fun onNewToken(firebaseToken: String) {
        super.onNewToken(firebaseToken)
        // The new token is not passed on. The worker only asks the provider whether push is
        // available.
        FirebaseTokenRefreshWorker.enqueue(this)
    }
}
