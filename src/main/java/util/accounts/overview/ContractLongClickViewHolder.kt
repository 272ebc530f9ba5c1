/*
 * Binds a payment contract row in the accounts overview into the shared contract list item view.
 * Name and customer-name texts are resolved against the view's context, and the row gets a spoken
 * description. The bundled icon is shown first, and a remote logo replaces it when one loads. A
 * tap or a long press hands the underlying contract back to the AccountsOverviewListAdapter that
 * owns the row. Instances come only from create.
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

internal class ContractLongClickViewHolder private constructor(private val binding: AccountsOverviewContractListItemBinding) :
    ImageViewHolder(binding.view) {

    override fun bind(model: AccountItemUiModel) {
        // The model must be ContractItem.Payment, or the cast throws.
        val contract = model as AccountItemUiModel.ContractItem.Payment

        val view = binding.contractView

        val name = contract.nameCustomerName.name.resolve(view.context)
        val description = contract.nameCustomerName.customerName.resolve(view.context)
        val isDescriptionVisible = contract.nameCustomerName.showCustomerName

        view.contractName = name
        // When showCustomerName is false, the description gets an empty string, so the view always
        // receives a value.
        view.contractDescription = if (isDescriptionVisible) description else ""
        view.setContentDescription(
            AccessibilityTextFormatter.describeAccount(view.context, contract.contractItemAccessibilityModel)
        )

        // The bundled icon is set before any logo request, so it shows when logoUrl is null or
        // while the logo is loading.
        view.contractIcon = ContextCompat.getDrawable(requireNotNull(view.context), contract.iconResId)
        // Any earlier image load for this holder is cancelled before a new one starts.
        cancelImageLoad()
        val imageUrl = contract.logoUrl
        if (imageUrl != null) {
            loadDrawable(imageUrl, success = { view.contractIcon = it })
        }

        view.contractNumber = contract.number
        view.contractAmount = contract.amount.resolve(view.context)

        // bindingAdapter is cast on every tap. If the holder sits in any other adapter, or in
        // none, the cast throws.
        c_2.a(view, object : View.OnClickListener {
            override fun onClick(view: View) {
                (bindingAdapter as AccountsOverviewListAdapter).notifyContractClick(contract.contract)
            }
        })

        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same gesture.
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
