/*
 * Binds one payment account, given as a ContractItem.PaymentItem, into the big list-item layout of
 * the settings accounts list. Each bind sets the accessibility descriptions, the title and number
 * text, the checkbox state and the icon. It then wires the checkbox and the pencil to report this
 * item's contract id to the owning AccountsAdapter.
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
import util.binding4.SettingsAccountsListItemBigBinding
import util.theme.getThemeAttributeValue

class SettingsAccountsItemAltHolder private constructor(private val binding: SettingsAccountsListItemBigBinding) :
    ImageViewHolder(binding.root) {

    /**
     * Only a PaymentItem is accepted; passing any other model type makes the cast throw
     * ClassCastException.
     */
    override fun bind(model: SettingsAccountsItemUiModel) {
        (model as ContractItem.PaymentItem).let { item ->
            binding.apply {
                this@SettingsAccountsItemAltHolder.itemView.context.resources.also { resources ->
                    val itemName = item.name.resolveText()
                    textContainer.contentDescription =
                        resources.getString(R.string.dashboard_edit_celltitle_acc, itemName, item.number.separateValueForAnnouncement())
                    pencil.contentDescription =
                        resources.getString(R.string.dashboard_edit_iban_edit_acc, itemName, item.number.separateValueForAnnouncement())
                    moveHandle.contentDescription =
                        resources.getString(R.string.dashboard_edit_move_acc, itemName)

                    checkBox.apply {
                        // Clearing the listener before assigning isChecked stops a recycled row
                        // from firing its old listener with the previous item's contract id while
                        // the state is restored.
                        setOnCheckedChangeListener(null)
                        isChecked = item.isChecked
                        // This listener captures the current item's contract id and is replaced on
                        // each bind.
                        setOnCheckedChangeListener { _, isChecked ->
                            with(bindingAdapter as AccountsAdapter) {
                                notifyCheckedChanged(item.contract.id, isChecked)
                            }
                        }
                        contentDescription =
                            resources.getString(R.string.dashboard_edit_selection_acc, itemName)
                        buttonTintList = ColorStateList.valueOf(
                            context.theme.getThemeAttributeValue(
                                R.attr.emeraldColorG300
                            )
                        )
                    }
                    // The icon from iconResId is shown first and stays when logoUrl is null; a
                    // loaded logo replaces it only when the callback runs.
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireNotNull(this@SettingsAccountsItemAltHolder.itemView.context),
                            item.iconResId
                        )
                    )
                    cancelImageLoad()
                    item.logoUrl?.let { url ->
                        loadImage(url) { drawable ->
                            icon.setImageDrawable(drawable)
                        }
                    }
                    title.text = itemName
                    // The number is shown as given here, while the descriptions above pass it
                    // through separateValueForAnnouncement.
                    iban.text = item.number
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

    companion object SettingsAccountsItemAltHolderFactory {
        /**
         * This is the only way to build the holder, since its constructor is private; the view is
         * inflated without being attached to the parent.
         */
        fun create(parent: ViewGroup): SettingsAccountsItemAltHolder =
            SettingsAccountsListItemBigBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
                SettingsAccountsItemAltHolder(it)
            }
    }
}
