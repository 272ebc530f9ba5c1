/*
 * Binds the same investment contract row as AccountListItemAltViewHolder, but into the standard
 * list-item layout. It sets descriptions for the text, edit, move and checkbox controls and
 * restores the checked state. It shows the resource icon, then the logo if there is a URL, and
 * forwards checkbox and pencil taps to the owning AccountsAdapter keyed by contract id. create is
 * the only way to build one.
 */
package util.image

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.accessibility3.separateValueForAnnouncement
import util.binding4.SettingsAccountsListItemBinding
import util.theme.getThemeAttributeValue

class AccountListItemViewHolder private constructor(private val binding: SettingsAccountsListItemBinding) :
    ImageViewHolder(binding.root) {
    override fun bind(model: SettingsAccountsItemUiModel) {
        // Only investment items are accepted. Any other model type throws ClassCastException.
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
                    // Attached only after isChecked is restored, and it captures this item's
                    // contract id. The bindingAdapter cast requires the host to be
                    // AccountsAdapter.
                    setOnCheckedChangeListener { _, isChecked ->
                        (bindingAdapter as AccountsAdapter).notifyCheckedChanged(modelItem.contract.id, isChecked)
                    }
                    contentDescription = resources.getString(R.string.dashboard_edit_selection_acc, name)
                    buttonTintList =
                        ColorStateList.valueOf(context.theme.getThemeAttributeValue(R.attr.emeraldColorG300))
                }

                // Placeholder from the item's icon resource. The optional logo below overwrites it
                // when its load delivers a drawable.
                binding.icon.setImageDrawable(ContextCompat.getDrawable(requireNotNull(itemView.context), modelItem.iconResId))
                // Called on every bind before any new load, whether or not the item has a logo
                // URL.
                cancelImageLoad()
                modelItem.logoUrl?.let { url ->
                    loadImage(url) { drawable -> binding.icon.setImageDrawable(drawable) }
                }

                binding.title.text = name
                // Shows the number unchanged. The spoken descriptions above use
                // separateValueForAnnouncement instead.
                binding.iban.text = modelItem.number
            }

        }
        // Rebound each time so the edit tap reports the contract currently shown.
        binding.pencil.setOnClickListener {
            (bindingAdapter as AccountsAdapter).notifyPencilClick(modelItem.contract.id)
        }
    }

    /**
     * Nonzero, while the header, info header, contract and title holders return 0.
     */
    override val dragFlags: Int
        get() = 3

    companion object {
        /**
         * attachToParent is false because RecyclerView adds the view itself. The holder is
         * returned from inside also.
         */
        fun create(parent: ViewGroup): AccountListItemViewHolder {
            SettingsAccountsListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
                .also {
                    return AccountListItemViewHolder(it)
                }
        }
    }
}
