/*
 * Binds an investment contract row in the editable accounts list. It builds spoken descriptions
 * for the text, edit, move and selection controls, restores the checkbox, shows the icon and
 * optional logo, and reports checkbox and edit taps to the owning AccountsAdapter by contract id.
 * Instances come only from create, which inflates the big list-item layout. Rows are reused, so
 * bind sets every view it uses again rather than relying on what an earlier item left.
 */
package util.image

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.accessibility3.separateValueForAnnouncement
import util.binding4.SettingsAccountsListItemBigBinding
import util.theme.getThemeAttributeValue

class AccountListItemAltViewHolder private constructor(private val binding: SettingsAccountsListItemBigBinding) :
    ImageViewHolder(binding.root) {
    override fun bind(model: SettingsAccountsItemUiModel) {
        // Any model other than an investment item throws ClassCastException here. The adapter must
        // route only that type to this holder.
        val modelItem = model as SettingsAccountsItemUiModel.ContractItem.InvestmentItem
        itemView.context.resources.let { resources ->

            modelItem.name.resolveText().let { name ->
                binding.textContainer.contentDescription = resources.getString(
                    R.string.dashboard_edit_tiletitle_acc,
                    name,
                    modelItem.number.separateValueForAnnouncement()
                )
                binding.pencil.contentDescription = resources.getString(
                    R.string.dashboard_edit_contract_edit_acc,
                    name,
                    modelItem.number.separateValueForAnnouncement()
                )
                binding.moveHandle.contentDescription =
                    resources.getString(R.string.dashboard_edit_move_acc, name)

                binding.checkBox.run {
                    // Detach the listener so restoring the checked state does not report a change
                    setOnCheckedChangeListener(null)
                    isChecked = modelItem.isChecked
                    // The callback captures this bind's contract id. A recycled row therefore
                    // reports for the item it now shows. The cast fails if the row is hosted by an
                    // adapter other than AccountsAdapter.
                    setOnCheckedChangeListener { _, isChecked ->
                        (bindingAdapter as AccountsAdapter).notifyCheckedChanged(modelItem.contract.id, isChecked)
                    }
                    contentDescription = resources.getString(R.string.dashboard_edit_selection_acc, name)
                    buttonTintList =
                        ColorStateList.valueOf(context.theme.getThemeAttributeValue(R.attr.emeraldColorG300))
                }

                // The resource icon is set first. A logo, when one is present, replaces it once
                // loaded.
                binding.icon.setImageDrawable(ContextCompat.getDrawable(requireNotNull(itemView.context), modelItem.iconResId))
                // Runs on every bind, even when there is no logo, and always before any new load
                // starts.
                cancelImageLoad()
                modelItem.logoUrl?.let { url ->
                    loadImage(url) { drawable -> binding.icon.setImageDrawable(drawable) }
                }

                binding.title.text = name
                // The visible number is the raw value. Only the descriptions above use the
                // announcement form from separateValueForAnnouncement.
                binding.iban.text = modelItem.number
            }

        }
        // Set outside the resources block, and replaced on each bind, so the click always carries
        // the current item's contract id.
        binding.pencil.setOnClickListener {
            (bindingAdapter as AccountsAdapter).notifyPencilClick(modelItem.contract.id)
        }
    }

    /**
     * Nonzero, unlike the header, info header, contract and title holders, which all return 0.
     */
    override val dragFlags: Int
        get() = 3

    companion object {
        /**
         * Inflates with attachToParent false so RecyclerView can attach the row itself. The also
         * block returns the new holder.
         */
        fun create(parent: ViewGroup): AccountListItemAltViewHolder {
            SettingsAccountsListItemBigBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
                .also {
                    return AccountListItemAltViewHolder(it)
                }
        }
    }
}
