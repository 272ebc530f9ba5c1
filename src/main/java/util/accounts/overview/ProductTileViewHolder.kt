package util.accounts.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.shared.domain.ContractType
import com.calrinor.nl.mobile.payments.modules.accounts.redesign.ui.uimodel.AccountItemUiModel
import com.appdynamics.eumagent.runtime.c_2
import util.accessibility5.AccessibilityTextFormatter
import util.binding4.AccountsOverviewProductTileBinding

/**
 * Binds a product tile; a tap reports the contract to the adapter.
 */
internal class ProductTileViewHolder private constructor(private val binding: AccountsOverviewProductTileBinding) :
    ImageViewHolder(binding.root) {

    override fun bind(model: AccountItemUiModel) {
        // The model must be ContractItem.ProductTile, or the cast throws.
        val contract = model as AccountItemUiModel.ContractItem.ProductTile

        val view = binding.root

        val name = contract.content.name.resolve(view.context)
        val description = contract.content.description.resolve(view.context)
        val isDescriptionVisible = contract.content.isDescriptionVisible

        view.setTitle(name)
        view.setDescription(if (isDescriptionVisible) description else "")
        view.setContentDescription(
            if (contract.contract.type == ContractType.CREDIT_CARD) {
                AccessibilityTextFormatter.describeCreditCardTile(view.context, contract.account)
            } else AccessibilityTextFormatter.describeMortgageTile(view.context, contract.account)
        )

        view.setValue(contract.number)
        // Progress, icon and image are cleared on every bind, so a recycled tile never shows the
        // previous tile's values. The progress bar stays empty.
        view.setProgressBarMax(null)
        view.setProgressBarValue(null)
        view.setIcon(null)
        view.setImage(null)

        val imageUrl = contract.imageUrl
        if (imageUrl != null) {
            // The bundled icon appears only if the image fails to load. Without a URL, the tile
            // shows neither image nor icon.
            loadDrawable(imageUrl,
                onResource = { view.setImage(it) },
                onLoadFailed = { view.setIcon(ContextCompat.getDrawable(requireNotNull(view.context), contract.iconRes)) }
            )
        }

        c_2.a(view, object : View.OnClickListener {
            override fun onClick(view: View) {
                (bindingAdapter as AccountsOverviewListAdapter).notifyContractClick(contract.contract)
            }
        })
    }

    companion object {

        fun create(parent: ViewGroup): ProductTileViewHolder {
            val binding =
                AccountsOverviewProductTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductTileViewHolder(binding)
        }
    }
}
