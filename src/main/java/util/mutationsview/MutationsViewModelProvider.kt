/*
 * Gets the MutationsOverviewHeaderViewModel from Koin, scoped to the given activity, with no
 * qualifier and with the Contract parcelable under "extra_param_contract" as its parameter. The
 * bundle is read inside the parameters lambda, so it is read when Koin invokes that lambda rather
 * than when this method runs. A missing key passes null.
 */
package util.mutationsview

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.MutationsOverviewHeaderViewModel
import com.calrinor.nl.mobile.payments.shared.models.Contract
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MutationsViewModelProvider {

    fun provideViewModel(from: FragmentActivity, args: Bundle): MutationsOverviewHeaderViewModel {
        val viewModelOwner = from

        val qualifier = null
        val parameters: () -> DefinitionParameters = {
            parametersOf(
                args.getParcelable<Contract>(
                    "extra_param_contract"
                )
            )
        }

        return viewModelOwner.getViewModel(MutationsOverviewHeaderViewModel::class,
            qualifier,
            parameters
        )
    }
}
