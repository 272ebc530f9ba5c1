/*
 * Maps a contract to the values an accounts row shows: drawable icon, label, subtitle, name, and
 * balance or expiry text. Each method accepts a null contract and then returns null, false or -1
 * instead of failing. Labels and names branch on whether the contract is a credit card or payment
 * service. Masked numbers and display names come from ContractMasking.
 */
package util.accounts2

import android.content.res.Resources
import android.text.TextUtils
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.Contract.ProductGroup
import com.calrinor.nl.mobile.payments.R
import util.accountcard.AmountFormatter
import util.cardname.CardNameResolver
import util.masking.ContractMasking

class ContractPresenter2 {

    /**
     * A null contract and a null product group both land in the null branch and give -1, not a
     * drawable id; unlisted groups get the grey placeholder.
     */
    fun getProductIcon(contract: Contract?): Int = when (contract?.productGroup) {
        null -> -1
        ProductGroup.INVESTMENTS -> R.drawable.product_icon_investment

        ProductGroup.PAYMENT_ACCOUNTS -> R.drawable.product_icon_payment
        ProductGroup.SAVINGS_ACCOUNTS, ProductGroup.VARIABLE_SAVINGS_TOR_BONUS,
        ProductGroup.VARIABLE_SAVINGS_TOR_FLAT -> com.calrinor.nl.mobile.payments.R.drawable.pr_savings

        ProductGroup.CREDIT_CARDS_PRIVATE_AND_RETAIL, ProductGroup.PAYMENT_SERVICES -> R.drawable.product_icon_creditcard
        ProductGroup.CREDITS_ACBS, ProductGroup.CREDITS_MAHUKO_NON_REVOLVING_AAB,
        ProductGroup.CREDITS_MAHUKO_REVOLVING -> R.drawable.product_icon_credits


        ProductGroup.MORTGAGE -> R.drawable.product_icon_mortgage
        else -> com.calrinor.nl.mobile.payments.R.drawable.core_icon_placeholder_grey_layer_big
    }

    /**
     * Only an isMortgage of exactly true counts as pending, so false or null both return true.
     */
    fun isNotPending(contract: Contract?): Boolean = when (contract) {
        null -> false
        else -> contract.isMortgage != true
    }

    fun getProductDetails(contract: Contract?): LogoKey? {
        return ContractMasking.toProductKey(contract)
    }

    fun getProductLabel(res: Resources, contract: Contract?): String? {
        return when {
            contract == null -> null
            contract.isCreditCardOrPaymentService() -> {
                // A card with a null or empty product number falls back to the generic credit card
                // label string.
                if (TextUtils.isEmpty(contract.productNumber)) res.getString(com.calrinor.nl.mobile.payments.R.string.creditcard_label_creditCard)
                else contract.productNumber
            }
            else -> ContractMasking.getDisplayName(contract)
        }
    }

    fun getProductSubtitle(contract: Contract?): String? {
        return contract?.let {
            ContractMasking.getMaskedNumber(contract)
        }
    }

    fun getExpiryText(res: Resources, contract: Contract?): CharSequence? {
        return contract?.let {
            // A contract that is not expired shows its formatted balance; an expired one shows the
            // expired label instead.
            if (!it.isExpired) {
                AmountFormatter.format(it.balanceAmount)
            } else {
                res.getString(com.calrinor.nl.mobile.payments.R.string.accounts_label_expired)
            }
        }
    }

    fun getContractName(res: Resources, contract: Contract?): String? {
        return contract?.let {
            // This return exits getContractName itself, not just the let block.
            return if (contract.isCreditCardOrPaymentService()) {
                res.getString(CardNameResolver.getCardNameResource(contract))
            } else {
                contract.productName
            }
        }
    }
}
