package util.accounts2;

import android.content.res.Resources;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.cardname.CardNameResolver;
import util.masking.ContractMasking;

/**
 * Class for displaying product info in contract cards
 */
public class ContractTextFormatter
{
    /**
     * Obtain resource icon by contract.
     *
     * @param contract the contract.
     * @return the int value for resource icon, or -1.
     */
    public int getIconResId(Contract contract)
    {
        // Returns -1 when the contract or its productGroup is null, so callers must check for -1
        // before using it as a resource id.
        return contract != null && contract.productGroup != null ? ContractViewBinder.placeholderIconRes(contract) : -1;
    }

    /**
     * @param contract the contract
     * @return {@link LogoKey} for the contract
     */
    public LogoKey getContractType(Contract contract)
    {
        return ContractMasking.toProductKey(contract);
    }

    /**
     * Returns the display name of the contract.
     *
     * @param res localized text
     * @param contract the contract to get the display name from
     * @return {@code String} for text
     */
    public String getDisplayName(Resources res, Contract contract)
    {
        if (contract != null)
        {
            // For cards and payment services, the product number is shown instead of the masked
            // name.
            if (contract.isCreditCardOrPaymentService())
            {
                // TextUtils.isEmpty treats null and "" alike, so both show the generic credit card
                // label.
                return TextUtils.isEmpty(contract.productNumber) ? res.getString(R.string.creditcard_label_creditCard) : contract.productNumber;
            }
            else
            {
                return ContractMasking.getDisplayName(contract);
            }
        }
        // A null contract gives null rather than an empty string; callers must handle null.
        return null;
    }

    /**
     * @param contract the contract for card
     * @return the subtitle of view
     */
    public String getSubtitle(Contract contract)
    {
        return contract != null ? ContractMasking.getMaskedNumber(contract) : null;
    }

    /**
     * Return status text for contract card view.
     *
     * @param res localized text
     * @param contract the contract for status description
     * @return the {@link CharSequence} for some contract
     */
    public CharSequence getStatusText(Resources res, Contract contract)
    {
        if (contract != null)
        {
            // An expired contract shows the expired label instead of its balance, so a stale
            // balance is never shown in bold.
            return !contract.isExpired() ?
                    AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount) :
                    res.getString(R.string.accounts_label_expired);
        }
        return null;
    }

    /**
     * Return text label for the contract.
     *
     * @param res  localized text
     * @param contract the contract for label
     * @return label of object for view
     */
    public String getContractLabel(Resources res, Contract contract)
    {
        if (contract != null)
        {
            // Cards use the localized card name resource; every other contract shows its raw
            // productName, which may be null.
            return contract.isCreditCardOrPaymentService() ? res.getString(CardNameResolver.getCardNameResource(contract)) : contract.productName;
        }
        return null;
    }
}
