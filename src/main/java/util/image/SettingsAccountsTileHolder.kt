/*
 * Binds a ContractItem.ProductItem to a settings accounts tile, working through the tile view held
 * by the binding. The accessibility strings switch on contract type: credit cards get their own
 * pair of strings, and other contracts get the full number. Checkbox toggles and pencil taps
 * report the item's contract id to the owning AccountsAdapter. The icon starts from iconResId
 * before any logo load.
 */
package util.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel.ContractItem.ProductItem
import util.accessibility3.separateValueForAnnouncement
import util.binding4.SettingsAccountsListTileBinding

class SettingsAccountsTileHolder private constructor(
    private val binding: SettingsAccountsListTileBinding
) : ImageViewHolder(binding.root) {

    /**
     * Any model other than a ProductItem fails the cast and throws ClassCastException.
     */
    override fun bind(model: SettingsAccountsItemUiModel) {
        (model as ProductItem).let { item ->
            binding.tile.apply {
                this@SettingsAccountsTileHolder.itemView.context.resources.also { resources ->
                    val itemName = item.name.resolveText()
                    if (item.contract.contractType == ContractType.CREDIT_CARD) {
                        // Credit cards announce only the last four digits of the number
                        val lastFourDigits = item.number.takeLast(4).separateValueForAnnouncement()
                        settingsAccountsTileTextContainer.contentDescription =
                            resources.getString(R.string.dashboard_edit_tile_creditcard_acc, itemName, lastFourDigits)
                        settingsAccountsTilePencil.contentDescription =
                            resources.getString(R.string.dashboard_edit_creditcard_edit_acc, itemName, lastFourDigits)
                    } else {
                        settingsAccountsTileTextContainer.contentDescription =
                            resources.getString(R.string.dashboard_edit_tiletitle_acc, itemName, item.number.separateValueForAnnouncement())
                        settingsAccountsTilePencil.contentDescription =
                            resources.getString(R.string.dashboard_edit_contract_edit_acc, itemName, item.number.separateValueForAnnouncement())
                    }
                    // The move handle description uses only the name, in both branches.
                    settingsAccountsTileMoveHandle.contentDescription =
                        resources.getString(R.string.dashboard_edit_move_acc, itemName)

                    settingsAccountsTileCheckbox.apply {
                        // Removing the listener before setting isChecked keeps the bind itself
                        // from reporting a toggle, which on a reused tile would send the previous
                        // contract id.
                        setOnCheckedChangeListener(null)
                        isChecked = item.isChecked
                        setOnCheckedChangeListener { _, isChecked ->
                            with(bindingAdapter as AccountsAdapter) {
                                notifyCheckedChanged(item.contract.id, isChecked)
                            }
                        }
                        contentDescription =
                            resources.getString(R.string.dashboard_edit_selection_acc, itemName)
                    }
                    settingsAccountsTileTitle.text = itemName
                    // The visible value always shows the full number, credit cards included.
                    settingsAccountsTileValue.text = item.number
                    // cancelImageLoad runs before the resource icon is set and before any new load
                    // starts, so a tile with no logoUrl keeps the iconResId image.
                    cancelImageLoad()
                    setIconResource(item.iconResId)
                    item.logoUrl?.let { url ->
                        loadImage(url) { drawable ->
                            setIconDrawable(drawable)
                        }
                    }
                    // The adapter cast happens at tap time, so the holder must belong to an
                    // AccountsAdapter when the pencil is clicked.
                    settingsAccountsTilePencil.setOnClickListener {
                        with(bindingAdapter as AccountsAdapter) {
                            notifyPencilClick(item.contract.id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tiles use 15 here, while both list-item holders in this package use 3.
     */
    override val dragFlags = 15

    companion object SettingsAccountsTileHolderFactory {
        fun create(parent: ViewGroup): SettingsAccountsTileHolder =
            SettingsAccountsListTileBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                SettingsAccountsTileHolder(it)
            }
    }
}
