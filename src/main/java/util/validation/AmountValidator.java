package util.validation;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

/**
 * Checks the amounts entered on the saving amount screen: an amount is valid when it is filled in
 * and not zero.
 */
public class AmountValidator {

    public boolean isValidAmount(Amount amount) {
        return amount != null && !amount.isZero();
    }

    public boolean isValidMaxAmount(Amount maxAmount) {
        return isValidAmount(maxAmount);
    }
}
