/*
 * Declares a source of LottieFirebaseInfo items observed as LiveData, with refresh and translate
 * operations.
 */
package util.notifications

import androidx.lifecycle.LiveData

import util.lottie.LottieFirebaseInfo

interface NotificationDataSource {

    fun translate(fileName: String): String

    fun refresh()

    fun getItems(): LiveData<List<LottieFirebaseInfo>>
}
