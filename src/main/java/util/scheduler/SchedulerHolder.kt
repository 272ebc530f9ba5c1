/*
 * ServiceMarker that keeps references to RxJava's shared io scheduler and to the Android
 * main-thread scheduler.
 */
package util.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerHolder : ServiceMarker {
    private val ioScheduler: Scheduler = Schedulers.io()
    private val mainScheduler = AndroidSchedulers.mainThread()
}
