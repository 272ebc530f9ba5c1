/*
 * String resource ids for a progress screen's text: title, subtitle, three bullet lines, bottom
 * title and subtitle, and two button labels.
 */
package util.onboarding4

import androidx.annotation.StringRes

data class ProgressMessages(
    @StringRes val title: Int,
    @StringRes val subTitle: Int,
    @StringRes val bulletOneText: Int,
    @StringRes val bulletTwoText: Int,
    @StringRes val bulletThreeText: Int,
    @StringRes val bottomTittle: Int,
    @StringRes val bottomSubtitle: Int,
    @StringRes val leftButtonText: Int,
    @StringRes val rightButtonText: Int
)
