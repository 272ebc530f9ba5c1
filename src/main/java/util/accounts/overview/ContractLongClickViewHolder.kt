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
 * Same row as the standard contract, plus a long press that is also reported to the adapter.
 */
internal class ContractLongClickViewHolder private constructor(private val binding: AccountsOverviewContractListItemBinding) :
    ImageViewHolder(binding.view) {

    override fun bind(model: AccountItemUiModel) {
        // The model must be ContractItem.LongClickable, or the cast throws.
        val contract = model as AccountItemUiModel.ContractItem.LongClickable

        val view = binding.contractView

        val name = contract.content.name.resolve(view.context)
        val description = contract.content.description.resolve(view.context)
        val isDescriptionVisible = contract.content.isDescriptionVisible

        view.setContractName(name)
        // An empty string rather than hiding, so a recycled row never keeps the previous
        // description.
        view.setContractDescription(if (isDescriptionVisible) description else "")
        view.setContentDescription(
            AccessibilityTextFormatter.describeAccount(view.context, contract.account)
        )

        // The placeholder icon is set on every bind; a successfully loaded image replaces it.
        view.setContractIcon(ContextCompat.getDrawable(requireNotNull(view.context), contract.iconRes))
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

        // Returning true consumes the long press, so the same gesture does not also trigger the
        // tap handler.
        view.setOnLongClickListener {
            (bindingAdapter as AccountsOverviewListAdapter).notifyContractLongClick(contract.contract)
            true
        }
    }

    companion object {

        fun create(parent: ViewGroup): ContractLongClickViewHolder {
            val binding =
                AccountsOverviewContractListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContractLongClickViewHolder(binding)
        }
    }
}
