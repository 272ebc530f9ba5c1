/*
 * Keeps the NotificationDataSource refreshed at most once an hour through WorkManager. schedule
 * enqueues one unique one-time request that waits for a network connection; doWork reads the
 * last-run time from default shared preferences, refreshes if due, then stores the current time.
 * An exception skips the timestamp write, so the next run tries again.
 */
package com.calrinor.nl.mobile.payments.modules.login.data.dao.work

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Calendar
import org.koin.java.KoinJavaComponent
import util.notifications.NotificationDataSource

class ThemeBackgroundWorkService(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    private val themeService = KoinJavaComponent.get(NotificationDataSource::class.java)
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun getLastRunTime(): Long {
        return preferences.getLong("ThemeBackgroundWorkService", 0L)
    }

    fun saveLastRunTime() {
        preferences.edit()
            .putLong("ThemeBackgroundWorkService", Calendar.getInstance().timeInMillis)
            .apply()
    }

    fun isRefreshDue(lastRunTime: Long): Boolean {
        // A stored 0 means no run has been recorded yet, so the first run always refreshes.
        if (lastRunTime == 0L) {
            return true
        }

        // Example: last run at 10:00 and now 10:59 gives 3,540,000 ms, under the 3,600,000 ms
        // interval, so no refresh happens.
        val timeDifference = Calendar.getInstance().timeInMillis - lastRunTime
        return timeDifference >= refreshIntervalMillis
    }

    override fun doWork(): Result {
        return try {
            if (isRefreshDue(getLastRunTime())) {
                themeService.refresh()
                saveLastRunTime()
            }
            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            // Failure rather than retry, so WorkManager does not rerun this request by itself.
            Result.failure()
        }
    }

    companion object WorkScheduler {
        private const val refreshIntervalMillis = 3_600_000L

        fun schedule() {

            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(ThemeBackgroundWorkService::class.java).apply {
                setConstraints(constraints)
            }.build()

            // REPLACE cancels any pending request of the same name, so only one stays queued.
            WorkManager.getInstance()
                .enqueueUniqueWork("ThemeBackgroundWorkService", ExistingWorkPolicy.REPLACE, listOf(request))
        }
    }
}
