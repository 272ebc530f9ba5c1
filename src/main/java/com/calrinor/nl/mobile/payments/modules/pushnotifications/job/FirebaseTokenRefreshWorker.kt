/*
 * Defers token-refresh handling to a background worker. The work request carries no input data.
 * doWork only asks the PushMessageApi from Koin's root scope whether it is available, then reports
 * success.
 */
package com.calrinor.nl.mobile.payments.modules.pushnotifications.job

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.java.KoinJavaComponent
import util.push.PushMessageApi

/**
 * Firebase worker responsible for the handling of the firebase token refresh.
 */
class FirebaseTokenRefreshWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val pushMessageProvider = KoinJavaComponent.getKoin()._scopeRegistry.rootScope
                .get<PushMessageApi>()
        // The return value of isAvailable is discarded; only the call itself matters here.
        pushMessageProvider.isAvailable()

        return Result.success()
    }

    companion object {
        private const val FIREBASE_TOKEN_REFRESH_WORK = "FIREBASE_TOKEN_REFRESH_WORK"

        fun enqueue(context: Context) {
            val workRequest = OneTimeWorkRequestBuilder<FirebaseTokenRefreshWorker>().build()
            // REPLACE cancels any pending or running refresh with the same name. A burst of token
            // events therefore ends in a single run for the latest one.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    FIREBASE_TOKEN_REFRESH_WORK,
                    ExistingWorkPolicy.REPLACE,
                    workRequest)
        }
    }
}
