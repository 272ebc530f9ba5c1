/*
 * Maps a contract's product code to the string resource for its card name. Any code not listed,
 * including an empty one, falls back to the Mastercard silver name.
 */
package util.cardname;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

public final class CardNameResolver {

    /**
     * The contract and its productCode must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public static int getCardNameResource(Contract contract) {
        switch (contract.productCode) {
            case "2320":
                return R.string.credit_cards_name_visa_silver;
            case "2322":
                return R.string.credit_cards_name_visa_gold;
            case "2328":
            // Several product codes share one name, so the cases fall through to a single return.
            case "2937":
            case "2945":
                return R.string.credit_cards_name_mastercard_gold;
            case "2939":
            case "2947":
                return R.string.credit_cards_name_meespierson_silver;
            case "2941":
            case "2949":
                return R.string.credit_cards_name_meespierson_gold;
            default:
                return R.string.credit_cards_name_mastercard_silver;
        }
    }
}
