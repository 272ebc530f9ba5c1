/*
 * Derives the theme animation state from the data source's entries. It keeps entries that have
 * both dates and a file, and takes the first whose period contains the current time. It translates
 * that entry's file through the same source and reports Success with the result, or Idle when
 * nothing fits.
 */
package util.themeimpl

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import java.util.Date
import util.notifications.NotificationDataSource
import util.lottie.AnimationState
import util.lottie.LottieFirebaseInfo
import util.themeapi.ThemeSource

class ThemeRepository(private val themeDao: NotificationDataSource) : ThemeSource {

    private var cachedTheme: LiveData<AnimationState> = MutableLiveData()

    override fun getTheme(): LiveData<AnimationState> {
        // Each call builds a new mapped LiveData over getItems. The mapping runs again on each
        // emission while the LiveData has an active observer, and it reads the current time at
        // that moment.
        val map: LiveData<AnimationState> =
            Transformations.map(themeDao.getItems()) { items: List<LottieFirebaseInfo> ->
                searchForValidPath(items)
            }
        cachedTheme = map
        return map
    }

    /**
     * Returns the state for the first complete entry whose period contains the current date.
     */
    private fun searchForValidPath(items: List<LottieFirebaseInfo>): AnimationState {
        val validAnimationName = items
            .filter { isCompleteEntry(it) }
            .firstOrNull { isWithinPeriod(it.initialDate!!, it.finalDate!!) }
            ?.file
            ?.let { themeDao.translate(it) }
            .orEmpty()

        return validAnimationName.toThemeState()
    }

    private fun String.toThemeState() = if (isBlank()) AnimationState.Idle else AnimationState.Success(this)

    private fun isCompleteEntry(entry: LottieFirebaseInfo): Boolean {
        return entry.initialDate != null && entry.finalDate != null && entry.file != null
    }

    private fun isWithinPeriod(initialDate: Date, finalDate: Date): Boolean {
        if (initialDate.after(finalDate)) return false

        // Both bounds are exclusive, so a time exactly at initialDate or finalDate falls outside
        // the period. A period that starts after it ends never matches.
        return Date().let { date ->
            date.after(initialDate) && date.before(finalDate)
        }
    }
}
