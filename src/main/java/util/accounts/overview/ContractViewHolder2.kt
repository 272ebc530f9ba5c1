/*
 * Binds an investment contract row into the same contract list item layout used for payment rows.
 * Name and customer name are resolved from the model, and the spoken description comes from the
 * investment formatter. The bundled icon is shown first and is swapped for a remote logo when one
 * loads. Number and amount are then filled in. A tap forwards the contract to
 * AccountsOverviewListAdapter; no long-press handler is set here.
 */
package util.accounts.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.appdynamics.eumagent.runtime.c_2
import util.accessibility5.AccessibilityTextFormatter
import util.binding4.AccountsOverviewContractListItemBinding

internal class ContractViewHolder2 private constructor(private val binding: AccountsOverviewContractListItemBinding) :
    ImageViewHolder(binding.view) {

    override fun bind(model: AccountItemUiModel) {
        // The model must be ContractItem.Investment, or the cast throws.
        val contract = model as AccountItemUiModel.ContractItem.Investment

        val view = binding.contractView

        val name = contract.nameCustomerName.name.resolve(view.context)
        val description = contract.nameCustomerName.customerName.resolve(view.context)
        val isDescriptionVisible = contract.nameCustomerName.showCustomerName

        view.contractName = name
        // A hidden customer name becomes an empty string, not a removed view.
        view.contractDescription = if (isDescriptionVisible) description else ""
        view.setContentDescription(AccessibilityTextFormatter.describeInvestment(view.context, contract.contractItemAccessibilityModel))

        // The bundled icon is set before the logo request, so a row without logoUrl keeps it.
        view.contractIcon = ContextCompat.getDrawable(requireNotNull(itemView.context), contract.iconResId)
        // A pending load from an earlier bind of this holder is cancelled before a new one is
        // requested.
        cancelImageLoad()
        val imageUrl = contract.logoUrl
        if (imageUrl != null) {
            loadDrawable(imageUrl, success = { view.contractIcon = it })
        }
        view.contractNumber = contract.number
        view.contractAmount = contract.amount.resolve(view.context)

        // The adapter is cast when the tap happens, so the holder only works inside
        // AccountsOverviewListAdapter.
        c_2.a(view, object : View.OnClickListener {
            override fun onClick(view: View) {
                (bindingAdapter as AccountsOverviewListAdapter).notifyContractClick(contract.contract)
            }
        })
    }

    companion object {

        fun create(parent: ViewGroup): ContractViewHolder2 {
            val binding =
                AccountsOverviewContractListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContractViewHolder2(binding)
        }
    }
}
