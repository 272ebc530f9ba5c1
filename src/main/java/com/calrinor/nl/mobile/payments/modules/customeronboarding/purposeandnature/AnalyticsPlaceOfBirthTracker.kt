/*
 * Turns each screen event of the purpose-and-nature onboarding flow into the navigation intent
 * that carries it out. Plain routes swap fragments with the default animations, finishing pops the
 * back stack, and the remaining routes open the confirm, dropdown or answer-selection activities,
 * show the logout dialog, or let the error navigator pick a destination. Events whose data the
 * next screen needs carry the onboarding domain along with them.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.COBDropDownActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection.AnswersSelectionActivity
import util.logoutdialog.LogoutDialogFragment
import util.navigation13.DomainErrorNavigator
import util.navigation6.ActivityNavigationForResultIntent
import util.navigation6.ActivityNavigationIntent
import util.navigation6.DialogFragmentNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.FragmentNavigationIntent2
import util.navigation6.NavigationAnimations
import util.navigation6.PopBackIntent
import util.navigation6.createFlow
import util.purposeandnature.PurposeAndNatureFragment
import util.selectedanswers.SelectedAnswersFragment

/**
 * Builds the flow with a mapping that `createFlow` applies to every emitted route. The `when` is
 * exhaustive over the sealed `ViewEvent`, so adding a subclass fails to compile until it gets a
 * branch here. The error branch hands over the application context rather than the event's own
 * context.
 */
fun createViewEventFlow(errorIntentProvider: DomainErrorNavigator): EventChannelFlow<ViewEvent> =
    createFlow { route ->
        when (route) {
            is ViewEvent.ContinueRoute -> FragmentNavigationIntent2(
                PurposeAndNatureFragment::class,
                null,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            is ViewEvent.BackRoute -> FragmentNavigationIntent2(
                SelectedAnswersFragment::class,
                null,
                false,
                NavigationAnimations.DEFAULT.enterAnimation,
                NavigationAnimations.DEFAULT.exitAnimation,
                NavigationAnimations.DEFAULT.popEnterAnimation,
                NavigationAnimations.DEFAULT.popExitAnimation
            )
            is ViewEvent.FinishRoute -> PopBackIntent()
            is ViewEvent.DoneQuestioning -> ActivityNavigationIntent(
                ConfirmActivity::class,
                null,
                ConfirmActivity.createArguments(route.onboardingDataDomain),
                0,
                false
            )
            is ViewEvent.ErrorAction -> errorIntentProvider.resolveDestination(
                route.context.applicationContext,
                route.error,
                route.onboardingDataDomain
            )
            is ViewEvent.Cancel -> DialogFragmentNavigationIntent(
                LogoutDialogFragment::class,
                route.onboardingDataDomain,
                tag = route.tag
            )
            is ViewEvent.AnswersSelection -> ActivityNavigationForResultIntent(
                AnswersSelectionActivity::class,
                Bundle().also { bundle ->
                    bundle.putString("CURRENT_QUESTION", route.questionId)
                    // This runs after `putString`, so a caller bundle that also holds
                    // "CURRENT_QUESTION" overrides `questionId`. For example, a route with id "q2"
                    // and a bundle holding CURRENT_QUESTION="q5" opens the activity on "q5".
                    bundle.putAll(route.bundle)
                },
                0,
                1,
                null
            )
            is ViewEvent.ExpatQuestion -> ActivityNavigationIntent(
                COBDropDownActivity::class,
                null,
                Bundle().also { bundle ->
                    bundle.putParcelable("ONBOARDING_DATA_DOMAIN", route.onboardingDataDomain)
                },
                0,
                false
            )
        }
    }
