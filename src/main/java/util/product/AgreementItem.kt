/*
 * Wraps a possibly null Agreement for display. It exposes the agreement's product name, holder
 * name and identification number, and picks a drawable for its category. toContract builds a fresh
 * Contract from an agreement's category, identification number and contract id, then passes it to
 * ContractMasking to get a LogoKey. getContract does this for the wrapped agreement on every call.
 */
package util.product

import android.content.Context
import android.graphics.drawable.Drawable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory
import util.extensions.doNothing
import androidx.core.content.res.ResourcesCompat
import util.masking.ContractMasking

class AgreementItem(val data: Agreement?) {

    /**
     * Yields -1 when there is no agreement or its category is null.
     */
    val iconRes: Int get() = data?.category?.let {
        when (it) {
            AgreementCategory.INVESTMENT -> R.drawable.product_icon_investment
            AgreementCategory.CREDITCARDS -> R.drawable.product_icon_creditcard
            AgreementCategory.PAYMENTACCOUNT -> R.drawable.product_icon_payment
            AgreementCategory.MORTGAGES -> R.drawable.product_icon_mortgage
            AgreementCategory.INSURANCES -> R.drawable.product_icon_insurances
            AgreementCategory.LOANS -> R.drawable.product_icon_loan
            AgreementCategory.SAVINGSACCOUNT -> R.drawable.pr_savings
        }
    } ?: -1

    fun getContract(): LogoKey? = toContract(data)
    fun getProductName(): String? = data?.product?.productName
    fun getHolderName(): String? = data?.agreementHolderName
    fun getIdentificationNumber(): String? = data?.identificationNumber

    fun toContract(agreement: Agreement?): LogoKey? =
        agreement?.let { a ->
            val contract = Contract()
            // LOANS, INSURANCES and a null category fall through to else, which leaves
            // productGroup unset.
            when (a.category) {
                AgreementCategory.PAYMENTACCOUNT -> contract.productGroup =
                    Contract.ProductGroup.PAYMENT_ACCOUNTS
                AgreementCategory.SAVINGSACCOUNT -> contract.productGroup =
                    Contract.ProductGroup.SAVINGS_ACCOUNTS
                AgreementCategory.INVESTMENT -> contract.productGroup =
                    Contract.ProductGroup.INVESTMENTS
                AgreementCategory.MORTGAGES -> contract.productGroup =
                    Contract.ProductGroup.MORTGAGE
                AgreementCategory.CREDITCARDS -> contract.productGroup =
                    Contract.ProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL
                else -> doNothing()
            }
            contract.contractIban = CardNumberFormatter.removeSpaces(a.identificationNumber)
            val contractId = CardNumberFormatter.removeSpaces(a.agreementId?.contractId)
            // The contract number is set only when an agreement id exists and its cleaned contract
            // id is non-empty. toLong then needs that id to be digits within Long range, so "1234"
            // becomes 1234.
            if (a.agreementId != null && !contractId.isNullOrEmpty()) {
                contract.contractNumber = contractId.toLong()
            }
            ContractMasking.toProductKey(contract)
        }

    fun loadIcon(context: Context): Drawable? {
        // The theme is null, so the drawable is resolved without theme attributes.
        return ResourcesCompat.getDrawable(context.resources, iconRes, null)
    }
}
