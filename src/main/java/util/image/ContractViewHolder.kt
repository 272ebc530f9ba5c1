/*
 * Binds an external account row into a contract view. The view gets a spoken description plus
 * name, number, icon and enabled state from the item. The row registers no click or checkbox
 * callbacks and reports drag flags of 0. create inflates the external account layout without
 * attaching it.
 */
package util.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.accessibility3.separateValueForAnnouncement
import util.binding4.ExternalAccountsItemBinding

class ContractViewHolder private constructor(private val binding: ExternalAccountsItemBinding) :
    ImageViewHolder(binding.root) {

    override fun bind(model: SettingsAccountsItemUiModel) {
        // Only external account items are accepted. Any other model type throws
        // ClassCastException.
        val modelItem = model as SettingsAccountsItemUiModel.ExternalAccountItem

        // Inside run, resources and context belong to the contract view, not to the holder.
        binding.contractView.run {
            contentDescription = resources.getString(
                R.string.dashboard_edit_multibankingaccount_acc,
                modelItem.name,
                modelItem.number.separateValueForAnnouncement()
            )
            contractName = modelItem.name
            contractNumber = modelItem.number
            contractIcon = ContextCompat.getDrawable(context, modelItem.iconResId)
            // Set on every bind, so a reused row does not keep the enabled state of an earlier
            // item.
            isEnabled = modelItem.isEnabled
        }
    }

    override val dragFlags: Int
        get() = 0

    companion object {
        fun create(parent: ViewGroup): ContractViewHolder {
            ExternalAccountsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also {
                    return ContractViewHolder(it)
                }
        }
    }
}
