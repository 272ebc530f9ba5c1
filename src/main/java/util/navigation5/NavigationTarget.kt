/*
 * Defines a closed, parcelable set of navigation destinations, each with a readable label built
 * from its key.
 */
package util.navigation5

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * label is the only public property. For the data classes, it includes the private key, for
 * example "FAQ with key: abc".
 */
sealed class NavigationTarget(val label: String) : Parcelable {

    @Parcelize
    data class DeepLink(val notificationLaunch: Boolean) : NavigationTarget("Deep Link")

    @Parcelize
    data class MoccaPopup(private val ivrId: String) : NavigationTarget("Mocca with key: $ivrId")

    @Parcelize
    data class PathfinderAnswer(private val answerUiTitle: String) : NavigationTarget("PathfinderAnswer with title: $answerUiTitle")

    @Parcelize
    data class FaqAnswer(private val faqTag: String) : NavigationTarget("FAQ with key: $faqTag")

    @Parcelize
    object ProActiveChat : NavigationTarget("Pro-active chat")

    @Parcelize
    object HelpInApp : NavigationTarget("Help In App")

    @Parcelize
    object Mortgages : NavigationTarget("Mortgages")

    @Parcelize
    object SelfDirectedInvestments : NavigationTarget("SelfDirectedInvestments")
}
