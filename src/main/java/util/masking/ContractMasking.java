/*
 * Derives logo keys and display strings from a Contract. toProductKey picks a key kind from the
 * contract's type checks and delegates to the account, portfolio or credit-card builders,
 * returning null when none applies. The masking helpers produce display text from the IBAN or the
 * contract number, and getDisplayName chooses between the product number and the holder name.
 */
package util.masking;

import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.lib.utils.NumberFormatter;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.device5.DigitFormatter;

public final class ContractMasking {

    public static LogoKey toProductKey(Contract contract) {
        LogoKey key = null;
        // A null contract, or one that matches none of the three checks, leaves the key null; the
        // checks are tried in order and the first match wins.
        if (contract != null) {
            if (contract.isPaymentCreditOrSavings() || contract.isGarnishment()) {
                key = toAccountKey(contract);
            } else if (contract.isInvestment()) {
                key = toPortfolioKey(contract);
            } else if (contract.isCreditCardOrPaymentService()) {
                key = toCreditCardKey(contract);
            }
        }
        return key;
    }

    private static LogoKey toAccountKey(final Contract contract) {
        String iban = contract.contractIban;
        // For contracts in the INVESTMENTS product group, the key is built from the contract
        // number formatted by DigitFormatter instead of from the IBAN.
        if (contract.productGroup == Contract.ProductGroup.INVESTMENTS) {
            iban = DigitFormatter.padToNineDigits(contract.contractNumber);
        }
        return AccountKeys.ofIban(iban);
    }

    private static LogoKey toPortfolioKey(final Contract contract) {
        return new LogoKey("PORTFOLIO", contract.contractId);
    }

    private static LogoKey toCreditCardKey(final Contract contract) {
        final String contractNumberString = String.valueOf(contract.contractNumber);
        LogoKey key = null;
        // The last five digits are dropped, so 1234567890 gives the key "12345"; numbers of five
        // digits or fewer give null.
        if (contractNumberString.length() > 5) {
            key = new LogoKey(
                    "CREDITCARDS",
                    contractNumberString.substring(0, contractNumberString.length() - 5)
            );
        }
        return key;
    }

    public static String getMaskedNumber(final Contract contract) {
        String maskedValue;
        // A non-empty IBAN takes priority over the credit-card check, so card masking applies only
        // when the IBAN is null or empty.
        if (!TextUtils.isEmpty(contract.contractIban)) {
            maskedValue = CardNumberFormatter.groupInFours(contract.contractIban);
        } else if (contract.isCreditCardOrPaymentService()) {
            maskedValue = maskAllButLast4(String.valueOf(contract.contractNumber));
        } else {
            maskedValue = NumberFormatter.formatNumber(contract.contractNumber);
        }

        return maskedValue;
    }

    public static String maskAllButLast4(final String contractNumberString) {
        String maskedValue;

        //Create "**** **** **** " followed by the last 4 characters
        if (TextUtils.isEmpty(contractNumberString)) {
            maskedValue = "";
        } else if (contractNumberString.length() <= 4) {
            maskedValue = contractNumberString;
        } else {
            maskedValue = "**** **** **** " + contractNumberString.substring(contractNumberString.length() - 4);
        }

        return maskedValue;
    }

    public static String maskFully(final String creditCard16digits) {
        final String maskedCreditCard;

        // A null or empty input gives an empty string rather than the bare prefix.
        if (TextUtils.isEmpty(creditCard16digits)) {
            maskedCreditCard = "";
        } else {
            maskedCreditCard = "**** **** **** " + creditCard16digits;
        }

        return maskedCreditCard;
    }

    public static String getDisplayName(Contract contract) {
        String holderName;
        // The product number is preferred, and the holder name is used only when the product
        // number is null or empty.
        if (TextUtils.isEmpty(contract.productNumber)) {
            holderName = contract.accountHolderName;
        } else {
            holderName = contract.productNumber;
        }
        return holderName;
    }
}
