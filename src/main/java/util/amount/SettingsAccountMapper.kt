/*
 * Converts a single Contract2 into the model for the edit-account settings screen. The contract
 * itself is kept, the icon is chosen from its product group, and the name comes from the injected
 * ContractDisplayResolver.
 */
package util.amount

import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.Contract2
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsEditAccountUiModel
import util.converter.Converter
import util.contract3.ContractDisplayResolver
import util.format.productGroupIcon

class SettingsAccountMapper(
    private val otherProductNameOrAliasUseCase: ContractDisplayResolver
) : Converter<Contract2, SettingsEditAccountUiModel> {
    override fun convert(input: Contract2) =
        with(input) {
            SettingsEditAccountUiModel(
                contract = this,
                iconResId = productGroupIcon(productGroup),
                name = otherProductNameOrAliasUseCase.getContractDisplay(this)
            )
        }
}
