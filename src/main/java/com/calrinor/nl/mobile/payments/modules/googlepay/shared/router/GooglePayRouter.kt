package com.calrinor.nl.mobile.payments.modules.googlepay.shared.router

import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.activity.GooglePayCardDetailsActivity
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.activity.GooglePayErrorActivity
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.success.activity.GooglePaySuccessActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.NavigationIntent
import util.vm.CardModel

/**
 * Router class responsible for navigation within the Google Pay module.
 */
class GooglePayRouter {

    companion object

    /**
     * Generates a navigation intent for the error screen.
     *
     * @param errorType The type of error to be displayed.
     * @return NavigationIntent for the error screen.
     */
    fun errorScreen(errorType: GooglePayErrorUIModel.ErrorType): NavigationIntent<GooglePayErrorActivity> =
        when (errorType) {
            // This when has no else branch, so adding an ErrorType value fails compilation until
            // it is mapped here.
            GooglePayErrorUIModel.ErrorType.NO_NFC -> ActivityNavigationForResultIntent(
                GooglePayErrorActivity::class,
                errorType,
                0,
                9,
                null
            )

            // Differs from NO_NFC only in the fourth constructor argument.
            GooglePayErrorUIModel.ErrorType.NO_ELIGIBLE_CARDS -> ActivityNavigationForResultIntent(
                GooglePayErrorActivity::class,
                errorType,
                0,
                16,
                null
            )
        }

    /**
     * Generates a navigation intent for the card details screen.
     *
     * @param card The card model containing details.
     * @return NavigationIntent for the card details screen.
     */
    fun cardDetailsScreen(card: CardModel): NavigationIntent<GooglePayCardDetailsActivity> {
        // The card model is the only data the details screen receives from this call.
        return ActivityNavigationForResultIntent(
            GooglePayCardDetailsActivity::class,
            card,
            0,
            3,
            null
        )
    }

    /**
     * Generates a navigation intent for the success screen.
     *
     * @param success When true the screen is opened with a cleared back stack, otherwise it is opened for a result.
     * @return NavigationIntent for the success screen.
     */
    fun successScreen(success: Boolean): NavigationIntent<GooglePaySuccessActivity> {
        return when (success) {
            // Only this path uses ActivityNavigationIntent rather than the for-result variant, so
            // callers that wait for a result must pass false.
            true -> ActivityNavigationIntent(
                GooglePaySuccessActivity::class,
                null,
                null,
                0,
                true
            )

            false -> ActivityNavigationForResultIntent(
                GooglePaySuccessActivity::class,
                null,
                0,
                5,
                null
            )
        }
    }

    /**
     * Generates a navigation intent to the personal details screen.
     *
     * @return NavigationIntent for the personal details screen.
     */
    fun personalDetailsScreen(): NavigationIntent<PersonalDetailsCoordinatorActivity> =
        ActivityNavigationForResultIntent(
            PersonalDetailsCoordinatorActivity::class,
            null,
            0,
            6,
            null
        )
}
