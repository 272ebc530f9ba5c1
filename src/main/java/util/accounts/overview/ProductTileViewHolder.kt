/*
 * Binds a product contract, credit card or other, into a product tile. Title and description come
 * from the name model. The spoken description depends on the contract type. Leftover tile state
 * from a recycled tile is cleared before the number is shown. An optional remote logo fills the
 * image, and the bundled icon appears only when that load fails. A tap forwards the contract to
 * AccountsOverviewListAdapter.
 */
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

internal class ProductTileViewHolder private constructor(private val binding: AccountsOverviewProductTileBinding) :
    ImageViewHolder(binding.root) {

    override fun bind(model: AccountItemUiModel) {
        // The model must be ContractItem.Product, or the cast throws.
        val contract = model as AccountItemUiModel.ContractItem.Product

        val view = binding.productTile

        val name = contract.nameCustomerName.name.resolve(view.context)
        val description = contract.nameCustomerName.customerName.resolve(view.context)
        val isDescriptionVisible = contract.nameCustomerName.showCustomerName

        view.title = name
        view.description = if (isDescriptionVisible) description else ""
        // Only CREDIT_CARD uses the credit-card wording; every other contract type is described as
        // a mortgage tile.
        view.setContentDescription(
            if (contract.contract.contractType == ContractType.CREDIT_CARD) {
                AccessibilityTextFormatter.describeCreditCardTile(view.context, contract.contractItemAccessibilityModel)
            } else AccessibilityTextFormatter.describeMortgageTile(view.context, contract.contractItemAccessibilityModel)
        )

        view.value = contract.number
        // Progress, icon and image are cleared on every bind, so values from a previously bound
        // contract do not stay on a reused tile.
        view.progressBarMax = null
        view.progressBarValue = null
        view.icon = null
        view.image = null

        val imageUrl = contract.logoUrl
        // A pending load from an earlier bind is cancelled before a new one starts.
        cancelImageLoad()
        // When logoUrl is null, neither image nor icon is set, so the tile shows no picture at
        // all.
        if (imageUrl != null) {
            // On success the logo goes into image; on failure the bundled icon goes into icon
            // instead.
            loadDrawable(imageUrl,
                success = { view.image = it },
                failure = { view.icon = ContextCompat.getDrawable(requireNotNull(view.context), contract.iconResId) }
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
