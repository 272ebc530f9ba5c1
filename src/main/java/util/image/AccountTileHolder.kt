/*
 * Binds a SavingItem row into an editable tile: title, number, accessibility descriptions,
 * checkbox state and icon, and routes checkbox and pencil taps to the AccountsAdapter that
 * currently binds the holder. Instances come only from create, since the constructor is private,
 * and the tile reports all four drag directions so it can be moved any way in a grid.
 */
package util.image

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.SettingsEditableProductTile
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.accessibility3.separateValueForAnnouncement
import util.binding4.SettingsAccountsListTileBinding

class AccountTileHolder private constructor(
    private val binding: SettingsAccountsListTileBinding
) : ImageViewHolder(binding.root) {
    // used as drag flags: up, down, left and right
    override val dragFlags: Int
        get() = 15

    /**
     * The adapter gives this holder only SavingItem models (view type 5), so the cast holds for
     * the lists it receives.
     */
    override fun bind(model: SettingsAccountsItemUiModel) {
        val item = model as SettingsAccountsItemUiModel.ContractItem.SavingItem
        val tile = binding.tile
        val resources = itemView.context.resources
        val name = item.name.resolveText()
        // The text container and pencil descriptions carry both the name and the number; the move
        // handle and checkbox carry only the name.
        tile.settingsAccountsTileTextContainer.contentDescription =
            resources.getString(
                R.string.dashboard_edit_celltitle_acc,
                name,
                item.number.separateValueForAnnouncement(),
            )
        tile.settingsAccountsTilePencil.contentDescription = resources.getString(
            R.string.dashboard_edit_iban_edit_acc,
            name,
            item.number.separateValueForAnnouncement()
        )
        tile.settingsAccountsTileMoveHandle.contentDescription = resources.getString(R.string.dashboard_edit_move_acc, name)
        tile.settingsAccountsTileCheckbox.apply {
            // The listener is removed before isChecked is restored, so re-binding a recycled view
            // does not send the restored state to the adapter as a user change.
            setOnCheckedChangeListener(null)
            isChecked = item.isChecked
            setOnCheckedChangeListener(CheckedChangeListener(resources, name, this@AccountTileHolder, item, model))
            contentDescription =
                resources.getString(R.string.dashboard_edit_selection_acc, name)
        }
        tile.settingsAccountsTileTitle.text = name
        tile.settingsAccountsTileValue.text = item.number
        // The icon resource is applied first as the default; only when logoUrl is present does the
        // drawable delivered to DrawableCallback replace it.
        cancelImageLoad()
        tile.setIconResource(item.iconResId)
        item.logoUrl?.let { url ->
            loadImage(
                url,
                DrawableCallback(tile, this@AccountTileHolder, item, model)
            )
        }
        // Only the contract id goes to the adapter, which passes it on to its pencil callback.
        tile.settingsAccountsTilePencil.setOnClickListener {
            (bindingAdapter as AccountsAdapter).notifyPencilClick(item.contract.id)
        }
    }


    class CheckedChangeListener(
        private val resources: Resources,
        private val name: String,
        private val holder: AccountTileHolder,
        private val item: SettingsAccountsItemUiModel.ContractItem.SavingItem,
        private val model: SettingsAccountsItemUiModel
    ) : CompoundButton.OnCheckedChangeListener {
        /**
         * The adapter is looked up when the event fires, so the change reaches whichever
         * AccountsAdapter binds the holder then; only the contract id and new state are sent.
         */
        override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
            (holder.bindingAdapter as AccountsAdapter).notifyCheckedChanged(
                item.contract.id,
                checked
            )
        }
    }

    /**
     * Receives the loaded image and sets it on the tile as its icon.
     */
    class DrawableCallback constructor(
        private val tile: SettingsEditableProductTile,
        private val holder: AccountTileHolder,
        private val item: SettingsAccountsItemUiModel.ContractItem.SavingItem,
        private val model: SettingsAccountsItemUiModel
    ) : (Drawable) -> Unit {
        private fun setDrawable(drawable: Drawable) {
            tile.setIconDrawable(drawable)
        }

        override fun invoke(p1: Drawable) {
            setDrawable(p1)
        }
    }

    companion object {

        fun create(parent: ViewGroup): AccountTileHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = SettingsAccountsListTileBinding.inflate(inflater, parent, false)
            return AccountTileHolder(binding)
        }

    }
}
