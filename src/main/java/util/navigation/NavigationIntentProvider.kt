/*
 * Builds Context-to-Intent functions for the screens the personal details navigation can launch,
 * so the observer supplies its own Context when it consumes the destination. The change address,
 * phone and email builders each pass along an intent back to the personal details coordinator,
 * made by buildOverviewIntent with reload requested. Change address also passes a cancel intent
 * without reload. It picks the screen type from the BC number: 42 gives SelectedBcAddress(42),
 * while null gives the default screen type. The onboarding and web content builders only forward
 * their arguments.
 */
package util.navigation

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.COBIntroductionActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.PersonalDetailsCoordinatorActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.email.ui.ChangeEmailActivity
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ChangePhoneNumberActivity
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ScreenType
import util.phonemodels.ChangePhoneNumberModel

/**
 * Contains logic for creating necessary [Intent]s for the navigation targets exposed in
 * [PersonalDetailsNavigationViewModel]
 */
@Suppress("TooManyFunctions", "ComplexMethod")
internal class NavigationIntentProvider {
    /**
     * Creates a function producing an address change screen [Intent]
     */
    fun changeAddress(bcNumber: Long?): (Context) -> Intent = { context ->
        val personalDetailsOverviewIntent = buildOverviewIntent(context, reloadRequired = true)
        val cancelIntent = buildOverviewIntent(context)
        val screenType = bcNumber?.let { ScreenType.SelectedBcAddress(it) } ?: ScreenType.DefaultScreenType
        SettingsAddressOverviewActivity.createStartIntent(context, personalDetailsOverviewIntent, cancelIntent, screenType)
    }

    /**
     * Creates a function producing a phone number change screen [Intent]
     */
    fun changePhoneNumber(
        mobilePhoneNumber: ChangePhoneNumberModel?,
        landLinePhoneNumber: ChangePhoneNumberModel?,
        bcNumber: String
    ): (Context) -> Intent = { context ->
        ChangePhoneNumberActivity.getStartIntent(
            context,
            mobilePhoneNumber,
            landLinePhoneNumber,
            bcNumber,
            buildOverviewIntent(context, true)
        )
    }

    /**
     * Creates a function producing a COB introduction screen [Intent]
     */
    fun onboardingIntroduction(): (Context) -> Intent = { context ->
        COBIntroductionActivity.createIntent(context, CustomerOnboardingScope.PDR)
    }

    /**
     * Shared by the change address, phone and email builders. The reloadRequired default of false
     * is used only for the cancel intent in changeAddress.
     */
    private fun buildOverviewIntent(context: Context, reloadRequired: Boolean = false) =
        PersonalDetailsCoordinatorActivity.createIntent(context, reloadRequired).apply {
            // With clear top and single top, an existing coordinator in the task is reused: the
            // screens above it are closed and the intent is delivered to that instance, so no
            // second copy is stacked. Whether the reload flag takes effect then depends on how the
            // coordinator handles a new intent.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

    /**
     * Creates a function producing a change email screen [Intent]
     */
    fun changeEmail(
        organizationUnitId: Int,
        bcNumber: String,
        currentEmail: String
    ): (Context) -> Intent = { context ->
        ChangeEmailActivity.getStartIntent(
            context,
            organizationUnitId,
            bcNumber,
            currentEmail,
            buildOverviewIntent(context, true)
        )
    }

    /**
     * Creates a function producing a web content screen [Intent]
     */
    fun relevantWebContent(tcmId: String): (Context) -> Intent = { context ->
        RelevantWebContentActivity.createIntent(context, tcmId)
    }
}
