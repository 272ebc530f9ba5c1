/*
 * Provides the current theme animation state as LiveData.
 */
package util.themeapi

import androidx.lifecycle.LiveData
import util.lottie.AnimationState

interface ThemeSource {
    fun getTheme(): LiveData<AnimationState>
}
