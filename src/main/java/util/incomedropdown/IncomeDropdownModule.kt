/*
 * Koin wiring for the income dropdown. The DropDownViewModel is an IncomeDropdownPresenter, and
 * the navigator is one shared ConfirmDropdownRouter.
 */
package util.incomedropdown

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownNavigator
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown.DropDownViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import util.onboardingscope.OnboardingScopeManager

object IncomeDropdownModule {
    val module = module {
        // The onboarding data arrives as a parameter. The sequencer and the tracker both come from
        // the OnboardingScopeManager's flow, and each is typed by the argument it fills.
        viewModel<DropDownViewModel> { (onboardingDataDomain: OnboardingDataDomain) ->
            IncomeDropdownPresenter(
                onboardingDataDomain,
                get<OnboardingScopeManager>().flow.get(),
                get<OnboardingScopeManager>().flow.get(),
            )
        }
        single<DropDownNavigator> { ConfirmDropdownRouter() }
    }
}
