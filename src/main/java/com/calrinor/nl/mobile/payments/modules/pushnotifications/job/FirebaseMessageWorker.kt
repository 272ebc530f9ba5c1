/*
 * Moves push-message handling off the receiving thread. enqueue copies the message fields into
 * WorkManager Data. doWork later rebuilds a DecryptedPushMessage from that Data and passes it to
 * the PushMessageApi taken from Koin's root scope. Every request shares one unique work name, so
 * messages are handled as a single chain.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.job

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.messaging.RemoteMessage
import org.koin.java.KoinJavaComponent
import util.push.PushMessageApi

/**
 * Firebase message worker responsible for the handling of the firebase message.
 */
class FirebaseMessageWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val pushData = PushMessageMapper.toPushPayload(inputData)
        val provider = KoinJavaComponent.getKoin()._scopeRegistry.rootScope
                .get<PushMessageApi>()
        provider.handlePush(pushData)

        // Success is reported whenever handlePush returns, so this worker never asks WorkManager
        // to retry.
        return Result.success()
    }

    companion object {
        private const val FIREBASE_MESSAGE_WORK = "FIREBASE_MESSAGE_WORK"

        fun enqueue(context: Context, message: RemoteMessage) {
            val workRequest = OneTimeWorkRequestBuilder<FirebaseMessageWorker>()
                    .setInputData(PushMessageMapper.toWorkData(message))
                    .build()

            // APPEND_OR_REPLACE queues the new request after any pending work with this name, so
            // messages run one after another. If the existing chain has failed or been cancelled,
            // it is replaced instead of passing that failure on.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    FIREBASE_MESSAGE_WORK,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest)
        }
    }
}
