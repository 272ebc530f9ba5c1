/*
 * Koin module that builds the debit card settings view model on request.
 */
package util.ags

import com.calrinor.nl.mobile.payments.modules.pim.settings.ui.PimDebitCardSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object SettingsModule {
    val module =
        module {
            viewModel {
                // The first injection parameter is required here; resolving this view model
                // without one fails at this call.
                params -> PimDebitCardSettingsViewModel(params.component1())
            }
        }
}
