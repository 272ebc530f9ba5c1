package util.accounts.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.appdynamics.eumagent.runtime.c_2
import util.accessibility5.AccessibilityTextFormatter
import util.binding4.AccountsOverviewContractListItemBinding

/**
 * Binds a standard contract row; a tap reports the contract to the adapter.
 */
internal class ContractViewHolder2 private constructor(private val binding: AccountsOverviewContractListItemBinding) :
    ImageViewHolder(binding.view) {

    override fun bind(model: AccountItemUiModel) {
        // The model must be ContractItem.Standard, or the cast throws.
        val contract = model as AccountItemUiModel.ContractItem.Standard

        val view = binding.contractView

        val name = contract.content.name.resolve(view.context)
        val description = contract.content.description.resolve(view.context)
        val isDescriptionVisible = contract.content.isDescriptionVisible

        view.setContractName(name)
        // A hidden description is set to an empty string, so a recycled row never keeps the
        // previous text.
        view.setContractDescription(if (isDescriptionVisible) description else "")
        view.setContentDescription(AccessibilityTextFormatter.describeInvestment(view.context, contract.account))

        // The bundled icon is set on every bind as a placeholder. When a URL is present, a loaded
        // image replaces it.
        view.setContractIcon(ContextCompat.getDrawable(requireNotNull(itemView.context), contract.iconRes))
        val imageUrl = contract.imageUrl
        if (imageUrl != null) {
            loadDrawable(imageUrl, onResource = { view.setContractIcon(it) })
        }
        view.setContractNumber(contract.number)
        view.setContractAmount(contract.amount.resolve(view.context))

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
