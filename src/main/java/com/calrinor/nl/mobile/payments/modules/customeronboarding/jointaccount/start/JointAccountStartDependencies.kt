/*
 * Turns each joint-account start route into a navigation intent through createFlow: Back becomes a
 * back press, MoreInfo opens the reference-id more-info activity with no extras, and
 * IntroductionPages opens the onboarding introduction activity with a Bundle.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import util.extensions.identity
import util.navigation6.ActivityNavigationIntent
import util.navigation6.BackPressNavigationIntent
import util.navigation6.EventChannelFlow
import util.navigation6.createFlow

fun routeFlow(): EventChannelFlow<JointAccountStartRoute> = createFlow { jointAccountStartRoute ->
    when (jointAccountStartRoute) {
        JointAccountStartRoute.Back -> BackPressNavigationIntent()
        JointAccountStartRoute.MoreInfo -> ActivityNavigationIntent(
            JointAccountReferenceIdMoreInfoActivity::class,
            null,
            null,
            0,
            false,
        )

        is JointAccountStartRoute.IntroductionPages -> ActivityNavigationIntent(
            COBIntroductionActivity::class,
            null,
            Bundle().apply {
                putParcelable("ONBOARDING_DATA_DOMAIN", jointAccountStartRoute.onboardingData)
                putSerializable("SCOPE_NAME_VIEWMODEL", CustomerOnboardingScope.JOINT)
            },
            0,
            false,
        )
    }.identity()
}
