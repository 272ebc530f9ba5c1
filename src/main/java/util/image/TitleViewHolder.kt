/*
 * Binds an action row whose title, subtitle and navigation icon come from resource ids on the
 * ActionItem. A tap anywhere on the row goes to the owning AccountsAdapter with the item's action
 * type. The holder reports drag flags of 0 and is built only through create.
 */
package util.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.binding4.SettingsAccountsListActionItemBinding

class TitleViewHolder private constructor(private val binding: SettingsAccountsListActionItemBinding) : ImageViewHolder(binding.root) {
    override fun bind(model: SettingsAccountsItemUiModel) {
        // Any model other than an ActionItem throws ClassCastException.
        val actionItem = model as SettingsAccountsItemUiModel.ActionItem

        itemView.context.resources.let { resources ->
            binding.title.title = resources.getString(actionItem.title)
            binding.title.subtitle = resources.getString(actionItem.subtitle)

            binding.title.navigationIcon =
                ContextCompat.getDrawable(
                    requireNotNull(itemView.context),
                    actionItem.icon
                )
        }

        // Replaced on every bind and captures this bind's action type. The cast fails if the row
        // is hosted by another adapter type.
        binding.root.setOnClickListener {
            (bindingAdapter as AccountsAdapter).notifyActionClick(actionItem.actionType)
        }
    }

    override val dragFlags: Int
        get() = 0

    companion object {
        fun create(parent: ViewGroup): TitleViewHolder {
            SettingsAccountsListActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also {
                    return TitleViewHolder(it)
                }
        }
    }
}
