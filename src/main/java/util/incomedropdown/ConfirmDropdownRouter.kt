/*
 * Sends the dropdown flow to the confirm screen by posting an intent, built from the onboarding
 * data, to the inherited navigationEvents instead of starting it directly.
 */
package util.incomedropdown

import android.content.Context
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.ConfirmActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownNavigator

class ConfirmDropdownRouter: DropDownNavigator() {
    override fun navigate(context: Context, onboardingDataDomain: OnboardingDataDomain) {
        navigationEvents.postValue(ConfirmActivity.createIntent(context, onboardingDataDomain))
    }
}
