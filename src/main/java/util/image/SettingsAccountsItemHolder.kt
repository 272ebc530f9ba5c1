/*
 * Fills the standard settings accounts list row from a ContractItem.PaymentItem. The text
 * container and pencil descriptions combine the resolved name with the number passed through
 * separateValueForAnnouncement, and the move handle description uses the name alone. Checkbox
 * toggles and pencil taps go back to the AccountsAdapter, keyed by contract id.
 */
package util.image

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel.ContractItem
import util.accessibility3.separateValueForAnnouncement
import util.binding4.SettingsAccountsListItemBinding
import util.theme.getThemeAttributeValue

class SettingsAccountsItemHolder private constructor(private val binding: SettingsAccountsListItemBinding) :
    ImageViewHolder(binding.root) {

    /**
     * The model must be a PaymentItem; any other subtype fails the cast with a ClassCastException
     * at bind time.
     */
    override fun bind(model: SettingsAccountsItemUiModel) {
        (model as ContractItem.PaymentItem).let { item ->
            binding.apply {
                this@SettingsAccountsItemHolder.itemView.context.resources.also { resources ->
                    val itemName = item.name.resolveText()
                    textContainer.contentDescription =
                        resources.getString(R.string.dashboard_edit_celltitle_acc, itemName, item.number.separateValueForAnnouncement())
                    pencil.contentDescription =
                        resources.getString(R.string.dashboard_edit_iban_edit_acc, itemName, item.number.separateValueForAnnouncement())
                    moveHandle.contentDescription =
                        resources.getString(R.string.dashboard_edit_move_acc, itemName)

                    checkBox.apply {
                        // Detaching the listener first keeps the isChecked assignment from
                        // reporting a change, which on a recycled row would carry the previously
                        // bound contract id.
                        setOnCheckedChangeListener(null)
                        isChecked = item.isChecked
                        setOnCheckedChangeListener { _, isChecked ->
                            with(bindingAdapter as AccountsAdapter) {
                                notifyCheckedChanged(item.contract.id, isChecked)
                            }
                        }
                        contentDescription =
                            resources.getString(R.string.dashboard_edit_selection_acc, itemName)
                        // One color is taken from the theme attribute and applied to every
                        // checkbox state.
                        buttonTintList = ColorStateList.valueOf(
                            context.theme.getThemeAttributeValue(
                                R.attr.emeraldColorG300
                            )
                        )
                    }
                    // requireNotNull throws IllegalArgumentException if the item view has no
                    // context; the default icon comes from iconResId.
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireNotNull(this@SettingsAccountsItemHolder.itemView.context),
                            item.iconResId
                        )
                    )
                    // This runs on every bind, even when logoUrl is null, and always before
                    // loadImage.
                    cancelImageLoad()
                    item.logoUrl?.let { url ->
                        loadImage(url) { drawable ->
                            icon.setImageDrawable(drawable)
                        }
                    }
                    title.text = itemName
                    iban.text = item.number
                    // The cast to AccountsAdapter is done when the pencil is tapped, not at bind
                    // time, so the holder must still belong to that adapter then.
                    pencil.setOnClickListener {
                        with(bindingAdapter as AccountsAdapter) {
                            notifyPencilClick(item.contract.id)
                        }
                    }
                }
            }
        }
    }

    override val dragFlags = 3

    companion object SettingsAccountsItemHolderFactory {
        /**
         * The view is inflated with attachToRoot false, and the parent supplies only the layout
         * parameters.
         */
        fun create(parent: ViewGroup): SettingsAccountsItemHolder =
            SettingsAccountsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            SettingsAccountsItemHolder(it)
        }
    }
}
