/*
 * Derives the logo key for a payment by passing its contract id to AccountKeys.ofIban.
 */
package util.payment.domain;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import util.masking.AccountKeys;

public final class PaymentDomainConverter {

    public static LogoKey toCoreAccount(Payment payment) {
        return AccountKeys.ofIban(payment.contractId);
    }

}
