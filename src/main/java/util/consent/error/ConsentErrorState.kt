/*
 * Holds the single render state of the consent error screen: animation, title, an optional
 * subtitle and the address its button opens.
 */
package util.consent.error

import androidx.annotation.RawRes
import androidx.annotation.StringRes

sealed class ConsentErrorState {
    data class Shown(
        @RawRes val lottieRawId: Int,
        @StringRes val titleResId: Int,
        @StringRes val subtitleResId: Int?,
        val subtitleString: String?,
        val redirectionURL: String,
    ) : ConsentErrorState()
}
