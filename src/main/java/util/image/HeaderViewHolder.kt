/*
 * Binds a section header by putting the item's title into its text view. The row has no listeners
 * and reports drag flags of 0. create inflates the header layout without attaching it to the
 * parent.
 */
package util.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.binding4.SettingsAccountsHeaderItemBinding

class HeaderViewHolder private constructor(private val binding: SettingsAccountsHeaderItemBinding) :
    ImageViewHolder(binding.root) {
    override fun bind(model: SettingsAccountsItemUiModel) {
        // A model that is not a HeaderItem throws ClassCastException. The adapter must send only
        // header items here.
        val modelItem = model as SettingsAccountsItemUiModel.HeaderItem
        binding.header.setText(modelItem.title)
    }

    override val dragFlags: Int
        get() = 0

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            SettingsAccountsHeaderItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
                .also {
                    return HeaderViewHolder(it)
                }
        }
    }
}
