package util.notifications

import androidx.lifecycle.LiveData

import util.lottie.LottieFirebaseInfo

interface NotificationDataSource {

    fun getValue(key: String): String

    fun load()

    fun getItems(): LiveData<List<LottieFirebaseInfo>>
}
