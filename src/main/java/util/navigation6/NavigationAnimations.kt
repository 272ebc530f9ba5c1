package util.navigation6

import androidx.annotation.AnimRes
import com.calrinor.nl.mobile.payments.R

/**
 * The four animations of a fragment transaction, in the order setCustomAnimations takes them.
 */
data class NavigationAnimations(
    @AnimRes val enterAnimation: Int,
    @AnimRes val exitAnimation: Int,
    @AnimRes val popEnterAnimation: Int,
    @AnimRes val popExitAnimation: Int
) {
    companion object {
        /** Forward slides in from the right, back slides out to the right. */
        @JvmField
        val DEFAULT = NavigationAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
    }
}
