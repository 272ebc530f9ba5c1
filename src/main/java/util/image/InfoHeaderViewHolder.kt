package util.image

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsAccountsItemUiModel
import util.binding4.SettingsAccountsInfoHeaderItemBinding

/**
 * Like HeaderViewHolder, but bound into the info header layout from an InfoHeaderItem. The holder
 * sets only the title text, registers no listeners and reports drag flags of 0. create inflates
 * without attaching to the parent.
 */
class InfoHeaderViewHolder private constructor(private val binding: SettingsAccountsInfoHeaderItemBinding) :
    ImageViewHolder(binding.root) {
    override fun bind(model: SettingsAccountsItemUiModel) {
        // Only InfoHeaderItem models fit here. Any other type throws ClassCastException.
        val modelItem = model as SettingsAccountsItemUiModel.InfoHeaderItem
        binding.header.setText(modelItem.title)
    }

    override val dragFlags: Int
        get() = 0

    companion object {
        fun create(parent: ViewGroup): InfoHeaderViewHolder {
            SettingsAccountsInfoHeaderItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
                .also {
                    return InfoHeaderViewHolder(it)
                }
        }
    }
}
